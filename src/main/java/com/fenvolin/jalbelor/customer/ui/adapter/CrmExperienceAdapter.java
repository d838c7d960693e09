/*
 * Renders a list of customer experience posts in a RecyclerView, one row type, through AbsAdapter
 * with a creator that always hands back CrmExperienceItemHolder. Each bind fills a reused row from
 * one Experience, hiding optional parts (title, images, order bar, goods status) when their data
 * is absent. Row clicks log statistics and then either open pages through the bus service or web
 * bridge, or call back to a single listener stored statically and shared by every adapter
 * instance.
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

public class CrmExperienceAdapter extends AbsAdapter<CrmExperienceInfo.Experience> {

    /**
     * Static, so one listener serves every adapter and every holder; the latest setListener or
     * clearListener call on any instance decides what share clicks reach, and null makes both
     * share buttons do nothing.
     */
    private static ExperienceClickListener clickListener;

    public CrmExperienceAdapter(Context context, ViewHolderCreator<CrmExperienceInfo.Experience> itemViewHolderCreator) {
        super(context, itemViewHolderCreator);
    }

    public void setListener(ExperienceClickListener listener) {
        clickListener = listener;
    }

    public void clearListener() {
        clickListener = null;
    }

    /**
     * Supplies one view type, 0, for every position, so all rows share the same holder class and
     * layout.
     */
    public static class ExperienceViewHolderCreator implements ViewHolderCreator<CrmExperienceInfo.Experience> {

        @Override
        public int getItemViewType(int position, CrmExperienceInfo.Experience data) {
            return 0;
        }

        @Override
        public Class<? extends ItemViewHolder<? extends CrmExperienceInfo.Experience>> getItemViewHolder(int viewType) {
            return CrmExperienceItemHolder.class;
        }
    }

    /**
     * Holds the views of one row; the holder is reused across positions, so every bind must set or
     * reset each view's state, not only the ones with data.
     */
    public static class CrmExperienceItemHolder extends ItemViewHolder<CrmExperienceInfo.Experience> {

        public ImageView mHeadImg; // 用户头像
        public TextView mNickName; // Title
        public ImageView mVipLogo; // vip图标
        public TextView mExperienceTitle; // header title
        public TextView mExperienceDate; // 时间
        public TextView mShareButton; // 分享按钮
        public TextView mDynamicButton; // 发布动态按钮
        public ImageView mRecommendIcon; // 推荐标识

        public CollapseTextLayout mExperienceContent; // 内容
        public CustomerImagesLayout mExperienceImagesLayout; // 图片区域

        public View mOrderContainer; // 订单栏
        public ImageView mGoodImage; // 商品图片
        public TextView mGoodName; // 商品标题
        public TextView mGoodPrice; // 商品价格
        public TextView mGoodsStatus; // 商品状态
        private TextView sharePoster;

        /**
         * Passes the crm_experience_list_item layout to the base class, which builds itemView from
         * it before onViewCreated runs.
         */
        public CrmExperienceItemHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_experience_list_item);
        }

        /**
         * Looks views up once per holder; onBindViewHolder dereferences these fields without null
         * checks, so each id must exist in the row layout.
         */
        @Override
        protected void onViewCreated(View itemView) {
            mHeadImg = itemView.findViewById(R.id.crm_experience_img_head);
            mNickName = itemView.findViewById(R.id.crm_experience_title);
            mVipLogo = itemView.findViewById(R.id.crm_experience_vip);
            mExperienceTitle = itemView.findViewById(R.id.crm_experience_content_title);
            mExperienceContent = itemView.findViewById(R.id.crm_experience_content);
            mExperienceImagesLayout = itemView.findViewById(R.id.crm_experience_imgs);
            mExperienceImagesLayout.setHasSaveOption(true);

            mGoodImage = itemView.findViewById(R.id.crm_goods_img);
            mGoodName = itemView.findViewById(R.id.crm_goods_name);
            mGoodPrice = itemView.findViewById(R.id.crm_goods_price);

            mExperienceDate = itemView.findViewById(R.id.crm_experience_date);
            mShareButton = itemView.findViewById(R.id.crm_experience_share);
            mDynamicButton = itemView.findViewById(R.id.crm_experience_dynamic);
            mRecommendIcon = itemView.findViewById(R.id.crm_experience_recommend);

            mOrderContainer = itemView.findViewById(R.id.crm_experience_order);
            mGoodsStatus = itemView.findViewById(R.id.crm_experience_goods_status);
            sharePoster = itemView.findViewById(R.id.crm_experience_share_poster);
        }

        @Override
        protected void onBindViewHolder(int position, CrmExperienceInfo.Experience data) {

            // Without an author, the avatar and nickname are cleared on this bind.
            if (data.author != null) {
                CustomerUtils.loadImage(mHeadImg, data.author.headUrl, getContext());
                mNickName.setText(data.author.nickName);
            } else {
                mHeadImg.setImageDrawable(null);
                mNickName.setText("");
            }

            // The VIP badge is loaded on every bind with no visibility toggle, whatever
            // memberLevelImg holds.
            CustomerUtils.loadImage(mVipLogo, data.memberLevelImg, getContext());

            // An empty or null title hides the view rather than leaving a blank line.
            if (!TextUtils.isEmpty(data.title)) {
                mExperienceTitle.setVisibility(View.VISIBLE);
                mExperienceTitle.setText(data.title);
            } else {
                mExperienceTitle.setVisibility(View.GONE);
            }

            // Long descriptions are shown collapsed at 5 lines.
            mExperienceContent.setCollapseTextWithMaxLines(data.description, 5);

            // Both a null and an empty pics list hide the image area.
            if (data.pics != null && !data.pics.isEmpty()) {
                mExperienceImagesLayout.setVisibility(View.VISIBLE);
                mExperienceImagesLayout.setImageData(data.pics);
            } else {
                mExperienceImagesLayout.setVisibility(View.GONE);
            }

            if (data.item != null) {
                mOrderContainer.setVisibility(View.VISIBLE);
                CustomerUtils.loadImage(mGoodImage, data.item.imgHead, getContext());
                mGoodName.setText(data.item.title);
                mGoodPrice.setText(data.item.price);
                // Made visible again before the switch because a previous bind on this reused
                // holder may have hidden it; for example itemStatus 2 or 3 shows its status text,
                // while 0, 1 or any other value falls to the default and hides it.
                mGoodsStatus.setVisibility(View.VISIBLE);
                switch (data.item.itemStatus) {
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
                // With no item the whole order bar is hidden, which also keeps its click listener
                // (reading data.item) from firing.
                mOrderContainer.setVisibility(View.GONE);
            }

            mExperienceDate.setText(data.createTime);

            // Only a value of exactly 1 shows the recommend icon; 0, 2 or any other value shows
            // the un-recommend icon.
            if (data.recommendValue == 1) {
                mRecommendIcon.setImageResource(R.drawable.crm_main_experience_recommend);
            } else {
                mRecommendIcon.setImageResource(R.drawable.crm_main_experience_un_recommend);
            }

            // Listeners are replaced on every bind so each captures the Experience now shown in
            // this recycled row, not one bound earlier.
            mHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards the case where the bind above cleared the avatar because author was
                    // null.
                    if (data.author == null) {
                        return;
                    }
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505110, null, null);
                    Bundle bundle = new Bundle();
                    bundle.putString("buyer_id", data.author.userId);
                    // The source value is a fixed label sent with the buyer id to the detail page.
                    bundle.putString("source", "\u4e70\u5bb6\u5fc3\u5f97");
                    // The bus service is looked up by name on each click and cast, then asked to
                    // open the CRMDetailInfoPage with this bundle.
                    IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                    boostbusService.openPage(getContext(), "CRMDetailInfoPage", bundle);
                }
            });
            mShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the shared static listener at click time, so a listener set or cleared
                    // after binding still applies.
                    if (clickListener != null) {
                        clickListener.onShareClick(data);
                    }
                }
            });
            mDynamicButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505112, null, null);
                    // Hands the post's addFeedUrl to the web bridge, with a page handler built on
                    // this holder's context.
                    WDBridgeUtil.handleBridgeUrl(data.addFeedUrl, new BridgePageHandler(getContext()));
                }
            });
            mOrderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505111, null, null);
                    // Opens the goods page by its h5Url; reachable only when item was non-null at
                    // bind, since otherwise the container is gone.
                    WDBridgeUtil.handleBridgeUrl(data.item.h5Url, new BridgePageHandler(getContext()));
                }
            });

            sharePoster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs with sendClickLog, unlike the other buttons, which use sendUserLog.
                    SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100478, null, null);
                    if (clickListener != null) {
                        // Passes pics unchecked, so the listener may receive null or an empty list
                        // when the post has no images.
                        clickListener.onSharePosterClick(data.sharePostUrl, data.pics);
                    }
                }
            });
        }
    }

    /**
     * Callbacks the host supplies for the two share actions: the whole post for plain sharing, or
     * the poster URL plus image list for poster sharing.
     */
    public interface ExperienceClickListener {
        void onShareClick(CrmExperienceInfo.Experience experience);
        void onSharePosterClick(String url, ArrayList<String> pics);
    }

}
