/*
 * Fills the upper part of a customer detail card from a CustomerItemInfo. The constructor inflates
 * crm_card_view into this RelativeLayout and caches the three trade containers.
 * setCustomerInfoData then sets the points and VIP badges, star, names, potential-reason label,
 * avatar, gender icon, tags, description and three grids of trade figures. renderTags measures
 * each chip made by createTagView and wraps the chips into horizontal lines by remaining width,
 * always ending with an add-tag chip; fillTradeData lays trade values out in lines of three equal
 * cells. The star's current value lives in the star ImageView's tag: setCustomerInfoData writes
 * it, the star click reads it and toggleStar flips it, so setCustomerInfoData must run before
 * toggleStar.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDStringUtils;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerItemInfo;
import com.fenvolin.jalbelor.customer.model.CustomerTag;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 客户详情档案卡片上方view
 */

public class CrmInfoCardView extends RelativeLayout {

    /**
     * Created in the constructor from its context; createTagView reuses it for every chip.
     */
    private LayoutInflater inflater;
    /**
     * Looked up on the first renderTags call and cleared on later calls, so chips from an earlier
     * call are replaced, not appended.
     */
    private LinearLayout tagsContainer = null;
    /**
     * Assigned in setCustomerInfoData; its view tag holds the current star value as an Integer.
     */
    private ImageView starImageView;

    /**
     * Zero means not yet computed; renderTags fills it once with the screen width minus 80 dp.
     */
    private int maxTagLineWidth = 0;       //标签行最大宽度
    /**
     * Both spacings are filled together on the first renderTags call where either is still zero.
     */
    private int tagHorizontalSpacing = 0;  //标签水平间距
    private int tagVerticalSpacing = 0;    //标签垂直间距
    private LinearLayout dealDataLayout;
    private LinearLayout storeDataLayout;
    private LinearLayout giftCardDataLayout;
    /**
     * Read from the application context at construction and used only to pick the name's maximum
     * width.
     */
    private final int screenWidth;

    private CardListener cardListener = null;
    /**
     * onStarClick receives the star value a click would switch to, not the current value.
     */
    public interface CardListener {
        void onTagClick();
        void onVipLevelClick(String vipUrl);
        void onStarClick(int isStar);
        void onCardClick();
    }
    public void setCRMCardListener(CardListener listener) {
        this.cardListener = listener;
    }

    /**
     * Shared by the description layout and the top part, so tapping either one reports
     * onCardClick.
     */
    private OnClickListener headerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(cardListener != null){
                cardListener.onCardClick();
            }
        }
    };

    public CrmInfoCardView(Context context) {
        this(context, null);
    }

    public CrmInfoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this view as root attaches the layout's views as children before initViews
     * looks them up.
     */
    public CrmInfoCardView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.crm_card_view, this );
        screenWidth= WDDeviceUtils.getScreenWidth(Framework.appContext());
        initViews();
    }

    private void initViews() {
        // The default avatar is shown straight away, before any customer data is set.
        ImageView headImageView = (ImageView) findViewById(R.id.customer_img);
        headImageView.setImageResource(R.drawable.crm_im_personal_default_img);
        //头部背景及星级评语
        findViewById(R.id.crm_collapse_layout).setOnClickListener(headerClickListener);
        findViewById(R.id.crm_top_part_layout).setOnClickListener(headerClickListener);
        /**
         *交易
         */
        dealDataLayout = (LinearLayout) findViewById(R.id.crm_deal_data);
        /**
         *储值
         */
        storeDataLayout = (LinearLayout) findViewById(R.id.crm_store_data);
        /**
         * 礼品卡
         */
        giftCardDataLayout = (LinearLayout) findViewById(R.id.crm_giftcard_data);
    }

    /**
     * 星星类型:通过图标变灰变红，改变星级
     */
    public void toggleStar(){
        // Reads the value stored by setCustomerInfoData: 2 becomes 1 with the grey icon, and any
        // other value, such as 0, becomes 2 with the red icon.
        int oldStar = (int)starImageView.getTag();
        Integer star;
        if(oldStar == 2){
            star = 1;
            starImageView.setImageResource(R.drawable.crm_grey_star);
        }else{
            star = 2;
            starImageView.setImageResource(R.drawable.crm_red_star);
        }
        // Writing the new value back keeps the tag in step with the icon for the next click or
        // toggle.
        starImageView.setTag(star);
    }
    /**
     * Reads info.vip_info and info.trade_info without a null check, while basic_info and
     * jiFenModel are checked and may be null.
     */
    public void setCustomerInfoData(final CustomerItemInfo info){
        // Looked up here rather than in initViews, which is why toggleStar needs this method to
        // have run first.
        starImageView = (ImageView)findViewById(R.id.crm_start_img_view);
        //会员等级标签VIP
        TextView vipTagView = (TextView) findViewById(R.id.customer_tag_vip);
        //积分标签
        TextView jifenTipView = (TextView) findViewById(R.id.customer_tag_ji_fen);
        // The points badge shows only when the model exists and has a non-empty img; the colour
        // may arrive with or without a leading '#', so "FF6600" and "#FF6600" give the same
        // background.
        if(info.jiFenModel != null && !TextUtils.isEmpty(info.jiFenModel.img)){
            jifenTipView.setVisibility(View.VISIBLE);
            jifenTipView.setBackground(CustomerUtils.createRoundedBackground(4,Color.parseColor(info.jiFenModel.color.startsWith("#") ? info.jiFenModel.color : "#" + info.jiFenModel.color),true,0));
            jifenTipView.setText(info.jiFenModel.wenan);
            // Opens the model's forward URL in a web page directly, without going through
            // CardListener.
            jifenTipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url",info.jiFenModel.forwardUrl);
                    WDWebPageHelper.openWebPage(getContext(), bundle);
                }
            });
        }else{
            jifenTipView.setVisibility(View.GONE);
        }
        // Visibility depends on vipUrl, but the click hands forwardUrl to the listener.
        if(!TextUtils.isEmpty(info.vip_info.vipUrl)){
            vipTagView.setVisibility(View.VISIBLE);
            vipTagView.setBackground(CustomerUtils.createRoundedBackground(4,Color.parseColor(info.vip_info.color.startsWith("#") ? info.vip_info.color : "#" + info.vip_info.color),true,0));
            vipTagView.setText(info.vip_info.vip_level);
            vipTagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cardListener != null) {
                        cardListener.onVipLevelClick(info.vip_info.forwardUrl);
                    }
                }
            });
        }else{
            vipTagView.setVisibility(View.GONE);
        }
        // Without basic_info the star, names, avatar, gender, tags and description keep whatever
        // they showed before, while the trade grids below still refresh.
        if (info.basic_info != null){
            /**
             *客户星级
             */
            int starStatus = info.basic_info.star_status;
            if( starStatus == 2){
                starImageView.setImageResource(R.drawable.crm_red_star);
            }else {
                starImageView.setImageResource(R.drawable.crm_grey_star);
            }
            starImageView.setTag(starStatus);
            // Unlike toggleStar, this click changes neither the icon nor the tag; it only reports
            // the target value (2 gives 1, anything else gives 2).
            starImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer star;
                    if (cardListener != null) {
                        int oldStar = (int)starImageView.getTag();
                        if(oldStar == 2){
                            star = 1;
                        }else{
                            star = 2;
                        }
                        cardListener.onStarClick(star);
                    }
                }
            });
            /**
             *昵称
             */
            TextView customerName = (TextView) findViewById(R.id.crm_info_name);
            TextView customerNickName = (TextView) findViewById(R.id.crm_nickname_view);
            // Screens up to 480 px wide cap the name at 100 dp, and wider screens cap it at 130
            // dp.
            if (this.screenWidth <= 480) {
                customerName.setMaxWidth(WDSystemUtils.dip2px(getContext(),100));
            } else {
                customerName.setMaxWidth(WDSystemUtils.dip2px(getContext(),130));
            }
            String noteName = info.basic_info.note_name;
            String originalName =  info.basic_info.original_name;
            // A note name takes priority and the original name then becomes a secondary line via
            // crm_realname_head; with no note name the original name fills the main line alone,
            // and with neither both views are hidden.
            if (!TextUtils.isEmpty(noteName)) {
                customerName.setVisibility(View.VISIBLE);
                customerName.setText(noteName);
                if (!TextUtils.isEmpty(originalName)) {
                    customerNickName.setVisibility(View.VISIBLE);
                    customerNickName.setText(getContext().getString(R.string.crm_realname_head, originalName));
                } else {
                    customerNickName.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(originalName)) {
                customerName.setVisibility(View.VISIBLE);
                customerName.setText(originalName);
                customerNickName.setVisibility(View.GONE);
            } else {
                customerName.setVisibility(View.GONE);
                customerNickName.setVisibility(View.GONE);
            }
            /**
             *潜在客户原因标签
             */
            int potentialStatus = info.basic_info.potential_status;
            TextView potentialReasonTag = (TextView) findViewById(R.id.potential_reason);
            String potentialReason = info.basic_info.potential_reason;
            // The reason label shows only for potential_status 2 with a non-empty reason.
            if (potentialStatus == 2 && !TextUtils.isEmpty(potentialReason)) {
                potentialReasonTag.setVisibility(View.VISIBLE);
                potentialReasonTag.setText(potentialReason);
            } else {
                potentialReasonTag.setVisibility(View.GONE);
            }
            /**
             *头像
             */
            ImageView imageView = (ImageView) findViewById(R.id.customer_img);
            // An empty head URL shows the default avatar; otherwise the image service loads the
            // URL with that avatar as placeholder and decodes it as RGB_565.
            if (TextUtils.isEmpty(info.basic_info.img_head)) {
                imageView.setImageResource(R.drawable.crm_im_personal_default_img);
            } else {
                ((IImageService) Framework.service("image_service"))
                        .with(getContext())
                        .placeholder(R.drawable.crm_im_personal_default_img)
                        .decodeFormat(Format.RGB_565)
                        .load(info.basic_info.img_head)
                        .into(imageView);
            }
            /**
             *男女
             */
            ImageView tag = (ImageView) findViewById(R.id.gender);
            String gender = info.basic_info.gender;
            int res = 0;
            // Only "2" and "3" map to an icon; any other value, or an empty one, leaves res at 0,
            // which hides the icon.
            if (!TextUtils.isEmpty(gender)) {
                if (TextUtils.equals("2", gender)) {
                    res = R.drawable.crm_men;
                } else if (TextUtils.equals("3", gender)) {
                    res = R.drawable.crm_women;
                }
            }
            if (res != 0) {
                tag.setVisibility(View.VISIBLE);
                tag.setImageResource(res);
            } else {
                tag.setVisibility(View.GONE);
            }
            /**
             *标签
             */
            List<CustomerTag> tag_list = info.basic_info.tags;
            renderTags(tag_list);
            /**
             *描述
             */
            CollapseTextLayout tv = (CollapseTextLayout) findViewById(R.id.crm_collapse_layout);
            // A null describe leaves the collapse layout untouched, while an empty string is set
            // and then hidden.
            if (info.basic_info.describe != null) {
                tv.setCollapseText(info.basic_info.describe);
                if (!TextUtils.isEmpty(info.basic_info.describe)) {
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
            }
        }
        /**
         *交易
         */
        fillTradeData(dealDataLayout,info.trade_info.tradeDataInfos,findViewById(R.id.crm_top_part_buy));
        /**
         *储值
         */
        fillTradeData(storeDataLayout,info.trade_info.subStoreMoneyInfo,findViewById(R.id.crm_store_data_container));
        /**
         * 礼品卡
         */
        fillTradeData(giftCardDataLayout,info.trade_info.subGiftCardInfo,findViewById(R.id.crm_giftcard_data_container));
    }

    /**
     * 填充交易数据
     * @param container
     * @param data
     * @param parentView
     */
    private void fillTradeData(LinearLayout container,ArrayList<CustomerItemInfo.TradeDataItem> data,View parentView) {
        container.removeAllViews();//首先移除原有数据
        // Null and empty data both hide parentView and return, after the container has already
        // been emptied.
        if (data == null){
            parentView.setVisibility(View.GONE);
            return;
        }
        int dataSize = data.size();
        if (dataSize <= 0){
            parentView.setVisibility(View.GONE);
            return;
        }
        parentView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final int loopCount = 3;//每行3个Item
        // Rounds up: 7 items give 7/3 = 2 plus 1 for the remainder, so 3 lines, while 6 items give
        // exactly 2.
        int lines = dataSize/loopCount + (dataSize%loopCount==0?0:1);//动态计算有多少行
        // Width 0 with weight 1 splits each line into three equal columns.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.weight = 1;
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        for(int i=0;i<lines;i++){
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setPadding(0,getResources().getDimensionPixelOffset(R.dimen.crm_size_10),getResources().getDimensionPixelOffset(R.dimen.crm_size_15),getResources().getDimensionPixelOffset(R.dimen.crm_size_15));
            container.addView(line,lineParams);
            // Cells past the end of data are still inflated and added, so the last line keeps
            // three equal columns; those cells get no data.
            for (int j=i*loopCount;j<(i+1)*loopCount;j++){
                //每行展示3个
                View view = inflater.inflate(R.layout.crm_detail_trade_item_layout,null);
                TextView titleView = (TextView) view.findViewById(R.id.crm_deal_trade_title);
                TextView valueView = (TextView) view.findViewById(R.id.crm_deal_trade_value);
                line.addView(view,itemParams);
                if (j<dataSize){
                    view.setVisibility(View.VISIBLE);
                    CustomerItemInfo.TradeDataItem value = data.get(j);
                    titleView.setText(value.wenan);
                    valueView.setText(value.value);
                    // A non-empty note makes the title open a dialog showing it; without a note,
                    // the title's compound drawables are cleared.
                    if (!TextUtils.isEmpty(value.note)){
                        titleView.setOnClickListener(new NoteClickListener(value.note));
                    }else {
                        titleView.setCompoundDrawables(null,null,null,null);
                    }
                }
            }
        }
    }
    /**
     * When clicked, shows its stored note in a message dialog through CustomerUtils.
     */
    class NoteClickListener implements OnClickListener{

        private String note = null;
        NoteClickListener(String note){
            this.note = note;
        }
        @Override
        public void onClick(View v) {
            CustomerUtils.showMessageDialog(getContext(), note);
        }
    }

    /**
     * 标签
     * @param tagList
     */
    public void renderTags(List<CustomerTag> tagList) {
        // Keeps only non-null tags with non-empty names, then appends the marker string as the
        // last entry, which createTagView turns into the add-tag chip.
        List<String> tags = new ArrayList<>();
        if (tagList != null) {
            for (CustomerTag customerTag : tagList) {
                if (customerTag != null && !TextUtils.isEmpty(customerTag.tag_name)){
                    tags.add(customerTag.tag_name);
                }
            }
        }
        String addTip = "*#*#13813813819989976#8#*#*";
        tags.add(addTip);
        // Spacings and the maximum line width are computed once and kept in fields for later
        // calls.
        if (tagHorizontalSpacing == 0 || tagVerticalSpacing == 0) {
            tagHorizontalSpacing = WDSystemUtils.dip2px(getContext(), 10);
            tagVerticalSpacing = WDSystemUtils.dip2px(getContext(), 15);
        }

        if (tagsContainer == null) {
            tagsContainer = (LinearLayout) findViewById(R.id.crm_card_tags_container);
        } else {
            tagsContainer.removeAllViews();
        }
        if (maxTagLineWidth == 0) {
            // For example, a 1080 px screen less 240 px for 80 dp at density 3 leaves 840 px per
            // line.
            maxTagLineWidth = WDDeviceUtils.getScreenWidth(getContext()) - WDSystemUtils.dip2px(getContext(), 80);
        }

        // layoutParams1 keeps the spacing to the right of a chip, layoutParams2 adds none for a
        // chip that fits only without it, and layoutParams4 puts vertical spacing above every line
        // after the first.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 0, tagHorizontalSpacing, 0);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, 0, 0, 0);

        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(0, 0, 0, 0);

        // The first line is created up front and, unlike later lines, has no top spacing.
        LinearLayout tagsLineLayout = new LinearLayout(getContext());
        tagsLineLayout.setLayoutParams(containerParams);
        tagsLineLayout.setOrientation(LinearLayout.HORIZONTAL);
        tagsContainer.addView(tagsLineLayout);

        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.setMargins(0, tagVerticalSpacing, 0, 0);


        int lineRemainWidth = maxTagLineWidth;
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            // Only the chip whose tag is the marker string reacts, by reporting onTagClick;
            // ordinary tag chips do nothing when clicked.
            TagHolder holder = createTagView(tag, new TagClickCallback() {
                @Override
                public void onTagViewClick(View view) {
                    String value = (String) view.getTag();
                    if (value != null && "*#*#13813813819989976#8#*#*".equals(value)) {
                        if (cardListener != null) {
                            cardListener.onTagClick();
                        }
                    }
                }
            });
            if (holder == null) {
                continue;
            }

            // 每个标签都带右侧间距
            int tagWidth = holder.width + tagHorizontalSpacing;

            // Example with a line width of 840 and spacing of 30: a 500 px chip uses 530 and
            // leaves 310; a 320 px chip then needs 350 with spacing or 320 without, fits neither
            // way, so it starts a new line and leaves 490.
            if (lineRemainWidth >= tagWidth) {
                tagsLineLayout.addView(holder.view, layoutParams1);
                lineRemainWidth = lineRemainWidth - tagWidth;
            } else {
                // A chip that fits only without its right spacing uses layoutParams2 and closes
                // the line by setting the remainder to 0.
                if (lineRemainWidth >= holder.width) {
                    tagsLineLayout.addView(holder.view, layoutParams2);
                    lineRemainWidth = 0;
                } else {
                    tagsLineLayout = new LinearLayout(getContext());
                    tagsLineLayout.setLayoutParams(layoutParams4);
                    tagsLineLayout.setOrientation(LinearLayout.HORIZONTAL);
                    tagsContainer.addView(tagsLineLayout);

                    lineRemainWidth = maxTagLineWidth;

                    if (lineRemainWidth >= tagWidth) {
                        tagsLineLayout.addView(holder.view, layoutParams1);
                        lineRemainWidth = lineRemainWidth - tagWidth;
                    } else {
                        // A chip wider than a whole line plus spacing is still placed on its own
                        // line without spacing, and the next chip begins a fresh line.
                        tagsLineLayout.addView(holder.view, layoutParams2);
                        lineRemainWidth = 0;
                    }
                }
            }


        }
    }


    private TagHolder createTagView(String tag, final TagClickCallback callback) {
        // Inflated without a parent; renderTags supplies the layout params when it adds the chip.
        LinearLayout tagLayout = (LinearLayout) inflater.inflate(R.layout.crm_card_tag_view, null);
        TagHolder holder = new TagHolder();
        holder.view = tagLayout;
        String str = tag;
        // The marker string is shown as "+标签" on the add background, and every other tag shows its
        // own text on the default background.
        if (!TextUtils.isEmpty(tag) && "*#*#13813813819989976#8#*#*".equals(tag)) {
            tagLayout.setBackgroundResource(R.drawable.crm_card_tag_bg_add);
            str = "+标签";
        } else {
            tagLayout.setBackgroundResource(R.drawable.crm_card_tag_bg_def);
            str = tag;
        }
        TextView textView = (TextView) tagLayout.findViewById(R.id.tag_text);
        textView.setText(str);
        float textSize = textView.getTextSize();
        float xScale = textView.getTextScaleX();
        int padding = textView.getCompoundPaddingLeft() + textView.getCompoundPaddingRight();
        // The width is predicted before layout from the text width at the current size and scale
        // plus the left and right compound padding, then rounded by adding 0.5: 57.6 px of text
        // plus 24 px of padding gives 82.
        holder.width = (int) (WDStringUtils.getStringWidth(str, textSize, xScale) + padding + 0.5f);
        // The raw string, marker included, is stored as the view tag so the click callback can
        // recognise the add chip.
        tagLayout.setTag(tag);
        tagLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exceptions from the callback are printed and passed to
                // WDBusinessUtils.dealWithException instead of propagating out of the click.
                try {
                    callback.onTagViewClick(view);
                } catch (Exception e) {
                    e.printStackTrace();
                    WDBusinessUtils.dealWithException(e);
                }
            }
        });
        return holder;
    }

    /**
     * Pairs a chip view with its predicted pixel width, which renderTags uses for line wrapping.
     */
    static class TagHolder {
        /**
         * view
         */
        View view;
        /**
         * width
         */
        int width;
    }

    /**
     * Receives the clicked chip view, whose tag holds the raw tag string.
     */
    interface TagClickCallback {
        void onTagViewClick(View view);
    }
}
