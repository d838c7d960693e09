/*
 * Maps each CustomerBehaviourDynamic feed item to a holder class chosen by its feedTypeValue, then
 * binds a shared header and a type-specific body into one content layout. DynamicBaseHolder binds
 * the date, name, description and avatar, clears the content layout and calls the overridable
 * fillContentLayout. Each subclass reads its own section of the item, inflates one body layout and
 * adds it. Two static helpers are shared by all holders: one loads a url into an ImageView with a
 * default fallback, and one spreads up to four image urls over fixed slots with a "+N" counter.
 */
package com.fenvolin.jalbelor.customer.ui.holder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerBehaviourDynamic;
import com.fenvolin.jalbelor.customer.model.TagInfo;
import com.fenvolin.jalbelor.customer.ui.view.WDFlowLayout;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.ui.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.ui.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.ui.widget.RoundedImageView;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

import java.util.ArrayList;

public class CrmBehaviourListCreator implements ViewHolderCreator<CustomerBehaviourDynamic> {

    @Override
    public int getItemViewType(int position, Object itemData) {
        // The Object item is cast to CustomerBehaviourDynamic, so only items of that type may be
        // given to this creator.
        return resolveFeedType(position, (CustomerBehaviourDynamic) itemData);
    }

    public int resolveFeedType(int position, CustomerBehaviourDynamic itemData) {
        // The item carries its own type code, so one creator serves many layouts.
        return itemData.feedTypeValue;
    }

    @Override
    public Class<? extends ItemViewHolder<CustomerBehaviourDynamic>> getItemViewHolder(int viewType) {
        Class className;
        // Several codes share a holder: 1010, 1020, 1060 and 1101 all map to OrderHolder, 117 and
        // 121 to GoodsViewHolder, and 115 and 119 to TagHolder. Any code not listed falls to
        // DynamicBaseHolder, which shows only the header.
        switch (viewType) {
            case 1010:
            case 1020:
            case 1060:
            case 1101:
                className = OrderHolder.class;
                break;

            case 120:
                className = CommentHolder.class;
                break;

            case 117:
            case 121:
                className = GoodsViewHolder.class;
                break;

            case 118:
                className = JoinGroupHolder.class;
                break;
            case 113:
                className = PraiseNoteHolder.class;
                break;
            case 115:
            case 119:
                className = TagHolder.class;
                break;
            case 108:
                className = CouponHolder.class;
                break;
            case 106:
                className = IMHolder.class;
                break;
            case 111:
                className = BuyerDynamicHolder.class;
                break;
            default:
                className = DynamicBaseHolder.class;
                break;
        }

        return className;
    }

    public static void loadImage(ImageView imageView, String url, Context context) {
        // A null or empty url shows the default drawable without the image service. Otherwise the
        // url loads in RGB_565 with that drawable as the placeholder.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.crm_default_img);
        } else {
            ((IImageService) Framework.service("image_service"))
                    .with(context)
                    .placeholder(R.drawable.crm_default_img)
                    .decodeFormat(Format.RGB_565)
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * Fills the slots remark_img_1 to remark_img_4 and the counter remark_more_4, so parentView
     * must hold all of these ids. images must be non-null, since size() is called on it. For
     * example, 6 images become "+3" with three loaded slots and the fourth slot hidden. Exactly 4
     * images load into all four slots and hide the counter. 2 images load the first two slots and
     * hide the counter, leaving the fourth slot's visibility unchanged.
     */
    private static void bindRemarkImages(Context context, View parentView, ArrayList<String> images) {
        int[] imageIds = {R.id.remark_img_1, R.id.remark_img_2, R.id.remark_img_3, R.id.remark_img_4};
        int size = images.size();
        int realSize;
        TextView textView = (TextView) parentView.findViewById(R.id.remark_more_4);
        View itemView = parentView.findViewById(imageIds[imageIds.length - 1]);
        // The counter stands in place of the fourth slot and counts the images beyond the three
        // shown, so 5 images give "+2".
        if (size > 4) {
            size = size - 3;
            realSize = 3;
            textView.setText("+" + String.valueOf(size));
            textView.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.GONE);
        } else if (size == 4) {
            realSize = 4;
            textView.setVisibility(View.GONE);
            itemView.setVisibility(View.VISIBLE);
        } else {
            realSize = images.size();
            textView.setVisibility(View.GONE);
        }

        // Only the first realSize slots are loaded; with more than four images, the rest are
        // counted by the "+N" text and never loaded.
        for (int index = 0; index < realSize; index++) {
            ImageView imageView = (ImageView) parentView.findViewById(imageIds[index]);
            loadImage(imageView, images.get(index), context);
        }
    }

    /**
     * Base holder for every feed type. The view fields come from onViewCreated, and inflater is
     * built in the constructor so subclasses can inflate body layouts during binding.
     */
    protected static class DynamicBaseHolder extends ItemViewHolder<CustomerBehaviourDynamic> {
        protected TextView dateView;
        protected TextView dynamicDescView;
        protected TextView titleView;
        protected LinearLayout contentLayout;
        RoundedImageView roundedImageView;
        protected LayoutInflater inflater;

        public DynamicBaseHolder(Context context, @NonNull RecyclerView rootView) {
            // The base layout holds the header views and the empty content layout that the bodies
            // are added to.
            super(context, rootView, R.layout.crm_behaviour_dynamic_base_layout);
            inflater = LayoutInflater.from(context);
        }

        @Override
        protected void onBindViewHolder(int position, CustomerBehaviourDynamic item) {
            // A null item skips the whole bind, so the views keep whatever they showed before.
            if (item != null) {
                // Month, day, hour, minute and source are passed as format arguments to the date
                // string resource.
                dateView.setText(getContext().getString(R.string.crm_behaviour_dynamic_date, item.m, item.d, item.HH, item.mm, item.from));

                if (!TextUtils.isEmpty(item.note_name)) {
                    titleView.setText(item.note_name);
                } else {
                    // A literal text fallback is used here, not a string resource.
                    titleView.setText("unknown");
                }

                if (!TextUtils.isEmpty(item.feedTypeStr)) {
                    dynamicDescView.setText(item.feedTypeStr);
                } else {
                    dynamicDescView.setText("");
                }

                loadImage(roundedImageView, item.img_head, getContext());

                // 填充content
                contentLayout.removeAllViews();
                // This runs after the clear, so each subclass starts from an empty layout and adds
                // at most one body; without the clear, a recycled row would stack bodies from
                // earlier items.
                fillContentLayout(position, item);
            }
        }

        protected void fillContentLayout(int position, CustomerBehaviourDynamic item) {
            // The default body is hidden. Subclasses override this to show and add their own body.
            contentLayout.setVisibility(View.GONE);
        }

        @Override
        protected void onViewCreated(View itemView) {
            // The lookups run once per created item view, and every bind relies on these fields
            // being set.
            dateView = (TextView) itemView.findViewById(R.id.crm_behaviour_dynamic_time);
            dynamicDescView = (TextView) itemView.findViewById(R.id.crm_behaviour_dynamic_desc);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.crm_behaviour_dynamic_content);
            titleView = (TextView) itemView.findViewById(R.id.crm_behaviour_dynamic_name);
            roundedImageView = (RoundedImageView) itemView.findViewById(R.id.crm_behaviour_dynamic_img);
        }
    }

    public static class CommentHolder extends DynamicBaseHolder {

        public CommentHolder(Context context, @NonNull RecyclerView rootView) {
            super(context, rootView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic item) {
            CustomerBehaviourDynamic.CommentGoods comment = item.commentGoods;
            // With no comment section, the method returns without adding a body.
            if (comment == null) {
                return;
            }
            // The body is hidden only when both the goods image and the title are empty; either
            // one alone is enough to show it.
            if (TextUtils.isEmpty(comment.itemImg) && TextUtils.isEmpty(comment.title)) {
                contentLayout.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                // A fresh body view is inflated on every bind and added at the end, after all of
                // its children are filled.
                View view = inflater.inflate(R.layout.crm_customer_dynamic_item_comment, null);

                ImageView goodsImgView = (ImageView) view.findViewById(R.id.header_img);
                loadImage(goodsImgView, comment.itemImg, getContext());

                TextView goodsName = (TextView) view.findViewById(R.id.comment_goods_name);
                goodsName.setText(comment.title);

                TextView goodsPrice = (TextView) view.findViewById(R.id.comment_goods_price);
                goodsPrice.setText(comment.price);

                // stars
                View starsLayout = view.findViewById(R.id.stars_layout);
                ImageButton star1 = (ImageButton) view.findViewById(R.id.star1);
                ImageButton star2 = (ImageButton) view.findViewById(R.id.star2);
                ImageButton star3 = (ImageButton) view.findViewById(R.id.star3);
                ImageButton star4 = (ImageButton) view.findViewById(R.id.star4);
                ImageButton star5 = (ImageButton) view.findViewById(R.id.star5);
                // score must be integer text. Each count from 0 to score - 1 selects the next
                // star, so "3" selects star1 to star3, and values above 5 select no more than all
                // five.
                if (!TextUtils.isEmpty(comment.score)) {
                    starsLayout.setVisibility(View.VISIBLE);
                    for (int count = 0; count < Integer.parseInt(comment.score); count++) {
                        if (count == 0) {
                            star1.setSelected(true);
                        } else if (count == 1) {
                            star2.setSelected(true);
                        } else if (count == 2) {
                            star3.setSelected(true);
                        } else if (count == 3) {
                            star4.setSelected(true);
                        } else if (count == 4) {
                            star5.setSelected(true);
                        }
                    }
                } else {
                    starsLayout.setVisibility(View.GONE);
                }

                // 评价tags标签展示
                TextView tagsTextView = (TextView) view.findViewById(R.id.tags);
                ArrayList<TagInfo> tags = comment.tagList;
                // A null or empty tag list hides the tags line.
                if (null != tags && !tags.isEmpty()) {
                    tagsTextView.setVisibility(View.VISIBLE);
                    StringBuilder tagStr = new StringBuilder();
                    // Names are joined with commas and no trailing comma, so tags A, B, C give
                    // "A,B,C", which is then put into the crm_dynamic_tags format string.
                    for (int count = 0; count < tags.size(); count++) {
                        tagStr.append(tags.get(count).getName());
                        if (count != tags.size() - 1) {
                            tagStr.append(",");
                        }
                    }
                    tagsTextView.setText(getContext().getString(R.string.crm_dynamic_tags, tagStr.toString()));
                } else {
                    tagsTextView.setVisibility(View.GONE);
                }

                TextView commentTextView = (TextView) view.findViewById(R.id.comment);
                commentTextView.setText(comment.comment);


                // The comment layout contains the remark slot ids, so bindRemarkImages can fill
                // its thumbnails.
                ArrayList<String> images = comment.imgList;
                if (null != images && !images.isEmpty()) {
                    view.findViewById(R.id.comment_imgs).setVisibility(View.VISIBLE);
                    bindRemarkImages(getContext(), view, images);
                } else {
                    view.findViewById(R.id.comment_imgs).setVisibility(View.GONE);
                }
                contentLayout.addView(view);
            }
        }
    }

    public static class GoodsViewHolder extends DynamicBaseHolder {

        public GoodsViewHolder(Context context, @NonNull RecyclerView rootView) {
            super(context, rootView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic item) {
            // Reads the praiseGoods section; when it is null, no body is added.
            CustomerBehaviourDynamic.GoodsItem goods = item.praiseGoods;

            if (goods != null) {
                contentLayout.setVisibility(View.VISIBLE);
                View view = inflater.inflate(R.layout.crm_customer_dynamic_item_good, null);

                ImageView headerImgView = (ImageView) view.findViewById(R.id.goods_img);
                TextView goodsTitle = (TextView) view.findViewById(R.id.goods_title);
                TextView goodsPrice = (TextView) view.findViewById(R.id.goods_price);

                // Only the first url is used; with no urls the image view is left as inflated.
                if (goods.imgList != null && !goods.imgList.isEmpty()) {
                    loadImage(headerImgView, goods.imgList.get(0), getContext());
                }

                if (!TextUtils.isEmpty(goods.title)) {
                    goodsTitle.setText(goods.title);
                } else {
                    goodsTitle.setText("");
                }

                // The price view is hidden when the price is empty, while an empty title still
                // keeps its view with blank text.
                if (!TextUtils.isEmpty(goods.price)) {
                    goodsPrice.setVisibility(View.VISIBLE);
                    goodsPrice.setText(goods.price);
                } else {
                    goodsPrice.setVisibility(View.GONE);
                }

                contentLayout.addView(view);
            }
        }
    }

    public static class OrderHolder extends DynamicBaseHolder {

        public OrderHolder(Context context, @NonNull RecyclerView rootView) {
            super(context, rootView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic item) {
            CustomerBehaviourDynamic.OrderItemContent order = item.orderContent;
            // A null order hides the body.
            if (null == order) {
                contentLayout.setVisibility(View.GONE);
            } else {
                View view;
                contentLayout.setVisibility(View.VISIBLE);
                // A count above 1 selects the multi-goods layout with thumbnails; 1, 0 or a
                // negative count selects the single-goods layout. For example, quality 3 shows up
                // to four thumbnails and the count 3.
                if (order.quality > 1) {
                    view = inflater.inflate(R.layout.crm_customer_dynamic_item_multile_goods, null);

                    TextView qualityView = (TextView) view.findViewById(R.id.multile_goods_quality);
                    TextView priceView = (TextView) view.findViewById(R.id.multile_goods_totalprice);

                    ArrayList<String> imgs = order.imgList;
                    if (imgs != null && imgs.size() > 0) {
                        // The multi-goods layout must contain the remark slot ids used by
                        // bindRemarkImages.
                        bindRemarkImages(getContext(), view, imgs);
                        view.findViewById(R.id.multile_goods_imgs).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.multile_goods_imgs).setVisibility(View.GONE);
                    }

                    // quality and price are put into format string resources rather than shown as
                    // raw values.
                    qualityView.setText(getContext().getString(R.string.crm_order_quality, order.quality));
                    priceView.setText(getContext().getString(R.string.crm_order_total_price, order.price));
                } else {
                    view = inflater.inflate(R.layout.crm_customer_dynamic_item_single_goods, null);

                    ImageView imageView = (ImageView) view.findViewById(R.id.single_goods_img);
                    TextView nameView = (TextView) view.findViewById(R.id.single_goods_name);
                    TextView priceSingleView = (TextView) view.findViewById(R.id.single_goods_price);
                    TextView qualityView = (TextView) view.findViewById(R.id.single_goods_quality);
                    TextView totalpriceView = (TextView) view.findViewById(R.id.single_goods_totalprice);


                    // 加载商品图片
                    ArrayList<String> imgs = order.imgList;
                    // Only the first image and, below, the first title are shown in the
                    // single-goods layout.
                    if (null != imgs && !imgs.isEmpty()) {
                        loadImage(imageView, imgs.get(0), getContext());
                    }

                    ArrayList<String> goodsName = order.titleList;
                    if (null != goodsName && !goodsName.isEmpty()) {
                        nameView.setText(goodsName.get(0));
                    } else {
                        nameView.setText("");
                    }
                    priceSingleView.setText(order.price);
                    qualityView.setText(getContext().getString(R.string.crm_order_quality, order.quality));
                    totalpriceView.setText(getContext().getString(R.string.crm_order_total_price, order.price));
                }

                contentLayout.addView(view);
            }
        }
    }

    public static class JoinGroupHolder extends DynamicBaseHolder {

        public JoinGroupHolder(Context context, @NonNull RecyclerView rootView) {
            super(context, rootView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic item) {
            // Reads the groupContent section; when it is null, no body is added.
            CustomerBehaviourDynamic.GroupContent content = item.groupContent;
            if (content != null) {
                contentLayout.setVisibility(View.VISIBLE);
                View view = inflater.inflate(R.layout.crm_customer_dynamic_item_group, null);

                ImageView imageView = (ImageView) view.findViewById(R.id.group_img);
                TextView titleView = (TextView) view.findViewById(R.id.group_title);
                TextView memberView = (TextView) view.findViewById(R.id.group_member);
                TextView topicView = (TextView) view.findViewById(R.id.group_topic);

                // Only the first image url is loaded.
                if (content.imgList != null && !content.imgList.isEmpty()) {
                    loadImage(imageView, content.imgList.get(0), getContext());
                }

                titleView.setText(content.title);
                // The member and topic counts are put into their own format string resources.
                memberView.setText(getContext().getString(R.string.crm_group_member, content.memberNum));
                topicView.setText(getContext().getString(R.string.crm_group_topic, content.topicNum));
                contentLayout.addView(view);
            }
        }
    }


    public static class BuyerDynamicHolder extends DynamicBaseHolder {

        public BuyerDynamicHolder(Context context, @NonNull RecyclerView rootView) {
            super(context, rootView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic item) {
            // Reads the buyerDynamicContent section; when it is null, no body is added.
            CustomerBehaviourDynamic.BuyerDynamicContent content = item.buyerDynamicContent;
            if (content != null) {
                contentLayout.setVisibility(View.VISIBLE);
                View view;
                // A bhvType of 1 gets the note layout; any other value gets the image-and-text
                // layout.
                if (content.bhvType == 1) {// 笔记
                    view = getNoteView(content);
                } else {
                    view = getPrasieImageTextView(content);
                }
                contentLayout.addView(view);
            }
        }

        /**
         * Uses the same diary layout as PraiseNoteHolder. When there are no images, the image view
         * is left as inflated rather than set to a default icon.
         */
        private View getNoteView(CustomerBehaviourDynamic.BuyerDynamicContent content) {
            View view = inflater.inflate(R.layout.crm_customer_dynamic_item_praise_diary, null);
            TextView titleView = (TextView) view.findViewById(R.id.note_title);
            ImageView imageView = (ImageView) view.findViewById(R.id.note_img);
            if (!TextUtils.isEmpty(content.title)) {
                titleView.setText(content.title);
            } else {
                titleView.setText("");
            }

            if (content.imgList != null && content.imgList.size() > 0) {
                loadImage(imageView, content.imgList.get(0), getContext());
            }
            return view;
        }

        private View getPrasieImageTextView(CustomerBehaviourDynamic.BuyerDynamicContent content) {
            View view = inflater.inflate(R.layout.crm_customer_dynamic_item_buyer, null);
            TextView titleView = (TextView) view.findViewById(R.id.buyer_title);
            LinearLayout imageLayout = (LinearLayout) view.findViewById(R.id.buyer_imgs);

            // The title is set as given, with no empty-text fallback, unlike the note view.
            titleView.setText(content.title);

            ArrayList<String> images = content.imgList;
            // The buyer layout must contain the remark slot ids that bindRemarkImages fills.
            if (null != images && !images.isEmpty()) {
                imageLayout.setVisibility(View.VISIBLE);
                bindRemarkImages(getContext(), view, images);
            } else {
                imageLayout.setVisibility(View.GONE);
            }
            return view;
        }
    }

    public static class PraiseNoteHolder extends DynamicBaseHolder {

        public PraiseNoteHolder(Context context, @NonNull RecyclerView rootView) {
            super(context, rootView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic item) {
            // Reads the note section; when it is null, no body is added.
            CustomerBehaviourDynamic.NoteItemContent content = item.note;
            if (content != null) {
                contentLayout.setVisibility(View.VISIBLE);
                View view = inflater.inflate(R.layout.crm_customer_dynamic_item_praise_diary, null);
                TextView titleView = (TextView) view.findViewById(R.id.note_title);
                ImageView imageView = (ImageView) view.findViewById(R.id.note_img);
                if (!TextUtils.isEmpty(content.title)) {
                    titleView.setText(content.title);
                } else {
                    titleView.setText("");
                }
                // Without images, the note-specific default icon is shown instead of the general
                // default image.
                if (content.imgList != null && content.imgList.size() > 0) {
                    loadImage(imageView, content.imgList.get(0), getContext());
                } else {
                    imageView.setImageResource(R.drawable.crm_note_default_icon);
                }
                contentLayout.addView(view);
            }
        }
    }

    public static class TagHolder extends DynamicBaseHolder {

        public TagHolder(Context context, @NonNull RecyclerView rootView) {
            super(context, rootView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic item) {

            CustomerBehaviourDynamic.TagItemContent content = item.tag;

            // A null section, a null tag list or an empty tag list each hide the body and return.
            if (null == content || null == content.tagList || content.tagList.isEmpty()) {
                contentLayout.setVisibility(View.GONE);
                return;
            }
            contentLayout.setVisibility(View.VISIBLE);
            View view = inflater.inflate(R.layout.crm_customer_dynamic_item_tag, null);

            WDFlowLayout mFlowLayout = (WDFlowLayout) view.findViewById(R.id.tag_layout);
            // This one params object is copied for every tag. From the second tag on, leftMargin
            // is set to 10, a raw pixel value, and is never reset.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);

            for(int i = 0;i < content.tagList.size();i ++) {

                String tagName = content.tagList.get(i).getName();
                final String tagId = content.tagList.get(i).getId();
                // Each tag gets its own inflated view, and its click listener captures that
                // iteration's tagId.
                View tagView = inflater.inflate(R.layout.crm_card_tag_view, null);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The tag id goes into the bundle under "tag_id", and the boostbus service
                        // opens "SMShopTagDetailPage" with it.
                        bundle.putString("tag_id", tagId);
                        ((IBoostbusService) Framework.service("boostbus_service"))
                                .openPage(getContext(), "SMShopTagDetailPage", bundle);
                    }
                });

                tagView.setBackgroundResource(R.drawable.crm_card_tag_bg_def);
                TextView tv = (TextView) tagView.findViewById(R.id.tag_text);
                // The first tag keeps the default zero left margin of the newly built params.
                if(i != 0) {
                    lp.leftMargin = 10;
                }
                mFlowLayout.addView(tagView, new ViewGroup.MarginLayoutParams(lp));
                // An empty name gives a blank text view; the tag view itself stays in the flow
                // layout.
                if (!TextUtils.isEmpty(tagName)) {
                    tv.setText(tagName);
                } else {
                    tv.setText("");
                }
            }
            contentLayout.addView(view);
        }
    }

    public static class CouponHolder extends DynamicBaseHolder {

        public CouponHolder(Context context, @NonNull RecyclerView rootView) {
            super(context, rootView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic item) {
            CustomerBehaviourDynamic.CouponContent content = item.coupon;
            // The coupon body is added only when the coupon section is present.
            if (content != null) {
                contentLayout.setVisibility(View.VISIBLE);
                View view = inflater.inflate(R.layout.crm_customer_dynamic_item_coupon, null);

                TextView priceView = (TextView) view.findViewById(R.id.coupon_price);
                TextView ruleView = (TextView) view.findViewById(R.id.coupon_rule);
                TextView rangeView = (TextView) view.findViewById(R.id.coupon_range);

                // Price, rule and range strings are shown as given, with no empty check.
                priceView.setText(content.price);
                ruleView.setText(content.couponRule);
                rangeView.setText(content.couponRange);
                contentLayout.addView(view);
            }
        }
    }

    public static class IMHolder extends DynamicBaseHolder {

        public IMHolder(Context context, @NonNull RecyclerView rootView) {
            super(context, rootView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic item) {
            // Always shows a fixed layout; nothing from the item is bound into this body.
            contentLayout.setVisibility(View.VISIBLE);
            View view = inflater.inflate(R.layout.crm_dynamic_item_im, null);
            contentLayout.addView(view);
        }
    }
}
