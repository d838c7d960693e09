/*
 * Renders buyer experience posts as rows and wires each row's taps to a static
 * ExperienceActionListener or straight to page navigation and statistics logging.
 * ExperienceCreator maps every view type to CrmExperienceItemHolder. That holder finds its views
 * once in onViewCreated and fills them from one CrmExperienceInfo.Experience in onBindViewHolder.
 * Share and poster taps go through the listener, while avatar, dynamic and order taps open pages
 * themselves through the boostbus service or the hybrid bridge. The listener field is static, so
 * setListener and clearListener affect every adapter instance.
 */
package com.fenvolin.jalbelor.customer.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmExperienceInfo;
import com.fenvolin.jalbelor.customer.ui.view.CollapseTextLayout;
import com.fenvolin.jalbelor.customer.ui.view.CustomerImagesLayout;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.qualator.framework.Framework;

import java.util.ArrayList;

public class CrmSingleExperienceAdapter extends AbsAdapter<CrmExperienceInfo.Experience> {
    public static class ExperienceCreator implements ViewHolderCreator<CrmExperienceInfo.Experience>{

        @Override
        public int getItemViewType(int position, CrmExperienceInfo.Experience i) {
            return getItemType(position, i);
        }

        /**
         * Always returns 0, so the list uses one row type; getItemViewHolder ignores the type it
         * receives.
         */
        public int getItemType(int position, CrmExperienceInfo.Experience i) {
            return 0;
        }

        @Override
        public Class<? extends ItemViewHolder<? extends CrmExperienceInfo.Experience>> getItemViewHolder(int viewType) {
            return CrmExperienceItemHolder.class;
        }
    }

    /**
     * Holds the views of one experience row; the fields stay null until onViewCreated assigns
     * them.
     */
    public static class CrmExperienceItemHolder extends ItemViewHolder<CrmExperienceInfo.Experience> {
        public ImageView mHeadImg;
        public TextView mNickName;
        public ImageView mVipLogo;

        public TextView mExperienceTitle;
        public CollapseTextLayout mExperienceContent;
        public CustomerImagesLayout mExperienceImagesLayout;

        public TextView mGoodsStatus;
        public TextView mExperienceDate;
        public TextView mShareButton;
        /**
         * The poster share button, wired to onSharePoster during binding.
         */
        private TextView sharePoster;
        public TextView mDynamicButton; //动态
        public ImageView mRecommendIcon;
        public View mOrderContainer;

        public CrmExperienceItemHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_experience_list_item);
        }

        /**
         * Resolves each view once per holder; the image layout's save option is enabled here, not
         * on each bind.
         */
        @Override
        protected void onViewCreated(View root) {
            mHeadImg = (ImageView) root.findViewById(R.id.crm_experience_img_head);
            mNickName = (TextView) root.findViewById(R.id.crm_experience_title);
            mVipLogo = (ImageView) root.findViewById(R.id.crm_experience_vip);

            mExperienceTitle = (TextView) root.findViewById(R.id.crm_experience_content_title);
            mExperienceContent = (CollapseTextLayout) root.findViewById(R.id.crm_experience_content);
            mExperienceImagesLayout = (CustomerImagesLayout) root.findViewById(R.id.crm_experience_imgs);
            mExperienceImagesLayout.setHasSaveOption(true);
            mExperienceDate = (TextView) root.findViewById(R.id.crm_experience_date);
            mShareButton = (TextView) root.findViewById(R.id.crm_experience_share);
            mDynamicButton = (TextView) root.findViewById(R.id.crm_experience_dynamic);
            mRecommendIcon = (ImageView) root.findViewById(R.id.crm_experience_recommend);
            mOrderContainer = root.findViewById(R.id.crm_experience_order);
            mGoodsStatus = (TextView) root.findViewById(R.id.crm_experience_goods_status);
            sharePoster = (TextView)root.findViewById(R.id.crm_experience_share_poster);
        }

        /**
         * Fills the row from one experience and sets every click handler again, so a reused holder
         * carries none of the previous item's content or callbacks.
         */
        @Override
        protected void onBindViewHolder(final int position, final CrmExperienceInfo.Experience experience) {
            // Without an author, the avatar and nickname are cleared on this bind.
            if(experience.author != null) {
                CustomerUtils.loadImage(mHeadImg, experience.author.headUrl, getContext());
                mNickName.setText(experience.author.nickName);
            } else {
                mHeadImg.setImageDrawable(null);
                mNickName.setText("");
            }


            //订单区域隐藏
            mOrderContainer.setVisibility(View.GONE);

            // The member level image is loaded for every row, whether or not an author is present.
            CustomerUtils.loadImage(mVipLogo, experience.memberLevelImg, getContext());

            if (!TextUtils.isEmpty(experience.title)) {
                mExperienceTitle.setVisibility(View.VISIBLE);
                mExperienceTitle.setText(experience.title);
            } else {
                mExperienceTitle.setVisibility(View.GONE);
            }

            // The description goes to the collapsible layout with a limit of 5 lines.
            mExperienceContent.setCollapseTextWithMaxLines(experience.description,5);

            // Images show only for a non-null, non-empty pics list; otherwise the grid is hidden
            // so a reused row drops old images.
            if(experience.pics != null && !experience.pics.isEmpty()) {
                mExperienceImagesLayout.setVisibility(View.VISIBLE);
                mExperienceImagesLayout.setImageData(experience.pics);
            }else {
                mExperienceImagesLayout.setVisibility(View.GONE);
            }

            // Without an item, the status label is hidden. Statuses 2
            // and 3 get a label; other values hide it.
            if (experience.item != null) {
                mGoodsStatus.setVisibility(View.VISIBLE);
                switch (experience.item.itemStatus) {
                    case 2:
                        mGoodsStatus.setText(R.string.crm_main_comment_goods_status_2);
                        break;
                    case 3:
                        mGoodsStatus.setText(R.string.crm_main_comment_goods_status_3);
                        break;
                    default:
                        mGoodsStatus.setVisibility(View.GONE);
                        break;
                }
            } else {
                mGoodsStatus.setVisibility(View.GONE);
            }
            mExperienceDate.setText(experience.createTime);

            //推荐图标
            if(experience.recommendValue == 1)
                mRecommendIcon.setImageResource(R.drawable.crm_main_experience_recommend);
            else
                mRecommendIcon.setImageResource(R.drawable.crm_main_experience_un_recommend);

            //设置监听事件
            mHeadImg.setOnClickListener(new View.OnClickListener() {
                // Logs the tap first, so a tap on a row without an author is still counted before
                // the handler returns.
                @Override
                public void onClick(View view) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505110, null, null, new String[0]);

                    if (experience.author == null) {
                        return;
                    }
                    // Opens CRMDetailInfoPage with the buyer id and a fixed source label, through
                    // the boostbus service fetched from Framework by name.
                    Bundle extras = new Bundle();
                    extras.putString("buyer_id", experience.author.userId);
                    extras.putString("source", "买家心得");
                    IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                    boostbusService.openPage(getContext(), "CRMDetailInfoPage", extras);
                }
            });

            mShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole experience object goes to the listener, which may be absent at tap
                    // time.
                    if (listener != null) {
                        listener.onShare(experience);
                    }
                }
            });

            mDynamicButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the tap, then hands addFeedUrl to the hybrid bridge with a page handler
                    // built on the row's context.
                    SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100679, null, null, new String[0]);

                    WDBridgeUtil.handleBridgeUrl(experience.addFeedUrl, new BridgePageHandler(getContext()));
                }
            });

            mOrderContainer.setOnClickListener(new View.OnClickListener() {
                // The order area is set to GONE earlier in every bind, and Android delivers no
                // taps to a GONE view; when it does get a tap, the handler opens item.h5Url
                // through the bridge.
                @Override
                public void onClick(View v) {
                    WDBridgeUtil.handleBridgeUrl(experience.item.h5Url, new BridgePageHandler(getContext()));
                }
            });

            sharePoster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Logs before the listener check, then passes sharePostUrl with the same pics
                    // list shown in the image grid.
                    SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100680, null, null, new String[0]);

                    if(listener!=null){
                        listener.onSharePoster(experience.sharePostUrl,experience.pics);
                    }
                }
            });

        }

    }

    /**
     * Callbacks for the two share actions; all other taps are handled inside the holder.
     */
    public interface ExperienceActionListener{
        void onShare(CrmExperienceInfo.Experience experience);
        void onSharePoster(String url,ArrayList<String> pics);
    }


    /**
     * Static so the static holder can read it; every adapter instance shares one value, and the
     * last setListener or clearListener call wins.
     */
    private static ExperienceActionListener listener;

    public void setListener(ExperienceActionListener listener){
        this.listener = listener;
    }

    public void clearListener(){
        this.listener = null;
    }

    /**
     * Takes no listener, so the shared field keeps whatever value an earlier setListener left
     * until setListener is called again.
     */
    public CrmSingleExperienceAdapter(Context context, ViewHolderCreator<CrmExperienceInfo.Experience> holderCreator) {
        super(context, holderCreator);

    }
}
