/*
 * Static helpers that turn the parts of a customer dynamic entry (goods, coupon, order, buyer
 * action, note, scan promotion, tags, comment) into views and append them to a caller-supplied
 * container. Each fill method follows one pattern: null or empty content sets the container to
 * GONE and returns; otherwise it makes the container VISIBLE, inflates a layout with no root,
 * binds fields and adds the view. None of them removes existing children, so each call appends one
 * more view. fillImageGrid is shared by the order, buyer and comment views, and the two
 * placeholder methods are meant to be used as a set/undo pair on the same container.
 */
package com.fenvolin.jalbelor.customer.ui.creator;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerDynamicBase;
import com.fenvolin.jalbelor.customer.model.CustomerInfoBase;
import com.fenvolin.jalbelor.customer.model.TagInfo;
import com.fenvolin.jalbelor.customer.ui.view.WDFlowLayout;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.qualator.framework.Framework;

import java.util.ArrayList;

/**
 * Creator for create a dynamic view
 */
public abstract class CustomerDynamicViewCreator<T extends CustomerInfoBase> implements ViewHolderCreator<T> {

    /**
     * Turns the container into a fixed-height grey box holding a default image. The container must
     * already have layout params, because its height is written straight into them.
     */
    public static void setPlaceholderView(Context context, ViewGroup parent) {
        parent.getLayoutParams().height = context.getResources().getDimensionPixelOffset(R.dimen.crm_size_100);
        parent.setBackgroundResource(R.color.crm_color_F7F7F7);
        ImageView img = new ImageView(context);
        img.setImageResource(R.drawable.crm_sync_detail_default);
        parent.addView(img);
    }

    /**
     * Undoes setPlaceholderView: height goes back to wrap_content, background resource 0 clears
     * the grey fill, and every child is removed, not just the placeholder image.
     */
    public static void clearPlaceholderView(ViewGroup parent) {
        parent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        parent.setBackgroundResource(0);
        parent.removeAllViews();
    }

    /**
     * Appends one goods card built from the item's title, price and first image.
     */
    public static void fillGoodsItem(Context context, CustomerDynamicBase.GoodsItem item, LinearLayout parent, LayoutInflater inflater) {
        if (item == null) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        // Inflating with a null root drops the layout's own root params; the view gets default
        // params when added to the container.
        View goodsItemLayout = inflater.inflate(R.layout.crm_customer_dynamic_item_good, null);
        ImageView goodsImg = (ImageView) goodsItemLayout.findViewById(R.id.goods_img);
        TextView goodsTitle = (TextView) goodsItemLayout.findViewById(R.id.goods_title);
        TextView goodsPrice = (TextView) goodsItemLayout.findViewById(R.id.goods_price);
        // Only the first image is loaded; with no images the view keeps whatever the layout
        // defines.
        if (item.imgList != null && !item.imgList.isEmpty()) {
            CustomerUtils.loadImage(goodsImg, item.imgList.get(0), context);
        }

        // The title is cleared explicitly instead of left unset, so a missing title shows as
        // blank.
        if (!TextUtils.isEmpty(item.title)) {
            goodsTitle.setText(item.title);
        } else {
            goodsTitle.setText("");
        }

        // A missing price hides the price view entirely rather than showing an empty line.
        if (!TextUtils.isEmpty(item.price)) {
            goodsPrice.setVisibility(View.VISIBLE);
            goodsPrice.setText(item.price);
        } else {
            goodsPrice.setVisibility(View.GONE);
        }

        parent.addView(goodsItemLayout);
    }

    /**
     * Fills up to four fixed image slots (remark_img_1 to remark_img_4) in a layout that also has
     * a remark_more_4 counter, choosing how many slots get an image from the list size. The list
     * must be non-null. With 6 images the list is longer than 4, so the counter shows "+3" (6 -
     * 3), the fourth slot is hidden and only slots 1 to 3 are loaded.
     */
    public static void fillImageGrid(Context context, View parent, ArrayList<String> imgList) {
        int standIds[] = {
                R.id.remark_img_1,
                R.id.remark_img_2,
                R.id.remark_img_3,
                R.id.remark_img_4,
        };
        int imgSize = imgList.size();
        int size = standIds.length;

        TextView moreText = (TextView) parent.findViewById(R.id.remark_more_4);
        View fouthImg = parent.findViewById(standIds[standIds.length - 1]);
        if (imgSize > size) {
            // the last slot shows the count of the remaining images instead
            moreText.setText("+" + String.valueOf(imgList.size() - 3));
            moreText.setVisibility(View.VISIBLE);
            size = size - 1;
            fouthImg.setVisibility(View.GONE);
        } else if (imgSize == size) {
            moreText.setVisibility(View.GONE);
            fouthImg.setVisibility(View.VISIBLE);
        } else {
            // Fewer than four images loads only that many slots; the visibility of the fourth slot
            // is not touched in this branch.
            size = imgList.size();
            moreText.setVisibility(View.GONE);
        }

        for (int i = 0; i < size; i++) {
            ImageView view = (ImageView) parent.findViewById(standIds[i]);
            CustomerUtils.loadImage(view, imgList.get(i), context);
        }
    }

    /**
     * Appends a coupon card showing price, rule, range and maximum reduction.
     */
    public static void fillCouponView(CustomerDynamicBase.CouponContent couponContent, LinearLayout parent, LayoutInflater inflater) {
        if (couponContent == null) {
            parent.setVisibility(View.GONE);
            return;
        }
        // The card is hidden only when both price and id are empty; id is used for this check but
        // never displayed.
        if (TextUtils.isEmpty(couponContent.price) && TextUtils.isEmpty(couponContent.id)) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
            View orderItemView = inflater.inflate(R.layout.crm_customer_dynamic_item_coupon, null);
            TextView couponPrice = (TextView) orderItemView.findViewById(R.id.coupon_price);
            TextView couponRuleText = (TextView) orderItemView.findViewById(R.id.coupon_rule);
            TextView couponRangeText = (TextView) orderItemView.findViewById(R.id.coupon_range);

            TextView couponPriceDesc = (TextView) orderItemView.findViewById(R.id.coupon_price_desc);
            couponPrice.setText(couponContent.price);
            couponRuleText.setText(couponContent.couponRule);
            couponRangeText.setText(couponContent.couponRange);
            couponPriceDesc.setText(couponContent.maxReduce);
            parent.addView(orderItemView);
        }
    }

    /**
     * Appends an order summary whose layout depends on the item count: more than one item uses the
     * multi-goods layout with an image grid, anything else (1, 0 or negative) uses the
     * single-goods layout.
     */
    public static void fillOrderItemContent(Context context, CustomerDynamicBase.OrderItemContent orderItem, LinearLayout parent, LayoutInflater inflater) {
        if (orderItem == null) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);

        View orderItemView;
        if (orderItem.quality > 1) {
            orderItemView = inflater.inflate(R.layout.crm_customer_dynamic_item_multile_goods, null);
            TextView orderQuality = (TextView) orderItemView.findViewById(R.id.multile_goods_quality);
            TextView orderTotalPrice = (TextView) orderItemView.findViewById(R.id.multile_goods_totalprice);

            ArrayList<String> itemImgList = orderItem.imgList;
            // With no images the grid container is hidden so fillImageGrid never sees an empty or
            // null list.
            if (itemImgList != null && itemImgList.size() > 0) {
                fillImageGrid(context, orderItemView, itemImgList);
                orderItemView.findViewById(R.id.multile_goods_imgs).setVisibility(View.VISIBLE);
            } else {
                orderItemView.findViewById(R.id.multile_goods_imgs).setVisibility(View.GONE);
            }

            // Both layouts format the count and the price string into string resources; the
            // total-price line shows orderItem.price as given, with no multiplication by the
            // count.
            orderQuality.setText(context.getString(R.string.crm_order_quality, orderItem.quality));
            orderTotalPrice.setText(context.getString(R.string.crm_order_total_price, orderItem.price));

        } else {
            orderItemView = inflater.inflate(R.layout.crm_customer_dynamic_item_single_goods, null);
            ImageView itemImg = (ImageView) orderItemView.findViewById(R.id.single_goods_img);
            TextView itemTitle = (TextView) orderItemView.findViewById(R.id.single_goods_name);
            TextView itemPrice = (TextView) orderItemView.findViewById(R.id.single_goods_price);

            TextView orderQuality = (TextView) orderItemView.findViewById(R.id.single_goods_quality);
            TextView orderTotalPrice = (TextView) orderItemView.findViewById(R.id.single_goods_totalprice);

            ArrayList<String> itemImgList = orderItem.imgList;
            // The single-goods view shows only the first image and first title, falling back to a
            // default drawable and an empty title.
            if (itemImgList != null && !itemImgList.isEmpty()) {
                CustomerUtils.loadImage(itemImg, itemImgList.get(0), context);
            } else {
                itemImg.setImageResource(R.drawable.crm_default_img);
            }

            ArrayList<String> orderTitleList = orderItem.titleList;
            if (orderTitleList != null && !orderTitleList.isEmpty()) {
                itemTitle.setText(orderTitleList.get(0));
            } else {
                itemTitle.setText("");
            }
            itemPrice.setText(orderItem.price);

            orderQuality.setText(context.getString(R.string.crm_order_quality, orderItem.quality));
            orderTotalPrice.setText(context.getString(R.string.crm_order_total_price, orderItem.price));

        }

        parent.addView(orderItemView);
    }

    /**
     * Chooses the view by behaviour type: bhvType 1 builds the note-style view, any other value
     * builds the buyer view with an image grid.
     */
    public static void fillBuyerDynamicContent(Context context, CustomerDynamicBase.BuyerDynamicContent buyerDynamicContent, LinearLayout parent, LayoutInflater inflater) {
        if (buyerDynamicContent == null) {
            parent.setVisibility(View.GONE);
            return;
        }

        View targetView;
        parent.setVisibility(View.VISIBLE);
        if (buyerDynamicContent.bhvType == 1) {
            targetView = createNoteView(context, buyerDynamicContent, inflater);
        } else {
            targetView = createBuyerView(context, buyerDynamicContent, inflater);
        }
        parent.addView(targetView);
    }

    /**
     * Builds the praise/diary note layout from the content's title and first image and returns it
     * without adding it anywhere; the image view is hidden when there are no images.
     */
    private static View createNoteView(Context context, CustomerDynamicBase.BuyerDynamicContent buyerDynamicContent, LayoutInflater inflater) {
        View itemView;
        itemView = inflater.inflate(R.layout.crm_customer_dynamic_item_praise_diary, null);
        TextView itemTitle = (TextView) itemView.findViewById(R.id.note_title);
        ImageView itemImg = (ImageView) itemView.findViewById(R.id.note_img);

        if (!TextUtils.isEmpty(buyerDynamicContent.title)) {
            itemTitle.setText(buyerDynamicContent.title);
        } else {
            itemTitle.setText("");
        }

        ArrayList<String> itemImgList = buyerDynamicContent.imgList;
        if (itemImgList != null && itemImgList.size() > 0) {
            CustomerUtils.loadImage(itemImg, itemImgList.get(0), context);
            itemImg.setVisibility(View.VISIBLE);
        } else {
            itemImg.setVisibility(View.GONE);
        }
        return itemView;
    }

    /**
     * Builds the buyer layout: the title is set as is, even when null, and the image grid is
     * filled only when images exist, otherwise its container is hidden.
     */
    private static View createBuyerView(Context context, CustomerDynamicBase.BuyerDynamicContent buyerDynamicContent, LayoutInflater inflater) {
        View itemView;
        itemView = inflater.inflate(R.layout.crm_customer_dynamic_item_buyer, null);
        TextView itemTitle = (TextView) itemView.findViewById(R.id.buyer_title);
        LinearLayout imgContainer = (LinearLayout) itemView.findViewById(R.id.buyer_imgs);

        itemTitle.setText(buyerDynamicContent.title);


        ArrayList<String> itemImgList = buyerDynamicContent.imgList;
        if (itemImgList != null && !itemImgList.isEmpty()) {
            imgContainer.setVisibility(View.VISIBLE);
            fillImageGrid(context, itemView, itemImgList);
        } else {
            imgContainer.setVisibility(View.GONE);
        }
        return itemView;
    }

    /**
     * Appends a note card; a null id hides the container even when a title or images are present.
     * Unlike createNoteView, a missing image shows a default icon instead of hiding the image
     * view.
     */
    public static void fillNoteItemContent(Context context, CustomerDynamicBase.NoteItemContent noteItemContent, LinearLayout parent, LayoutInflater inflater) {
        if (noteItemContent == null || noteItemContent.id == null) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        View itemView;
        itemView = inflater.inflate(R.layout.crm_customer_dynamic_item_praise_diary, null);
        TextView itemTitle = (TextView) itemView.findViewById(R.id.note_title);
        ImageView itemImg = (ImageView) itemView.findViewById(R.id.note_img);
        if (!TextUtils.isEmpty(noteItemContent.title)) {
            itemTitle.setText(noteItemContent.title);
        } else {
            itemTitle.setText("");
        }
        ArrayList<String> itemImgList = noteItemContent.imgList;
        if (itemImgList != null && itemImgList.size() > 0) {
            CustomerUtils.loadImage(itemImg, itemImgList.get(0), context);
        } else {
            itemImg.setImageResource(R.drawable.crm_note_default_icon);
        }

        parent.addView(itemView);
    }

    /**
     * Appends a scan-promotion card on the same note layout. Only a null name hides the container;
     * a non-null empty name still shows the card with a blank title.
     */
    public static void fillScanPromoteContent(Context context, CustomerDynamicBase.ScanPromoteContent scanPromoteContent, LinearLayout parent, LayoutInflater inflater) {
        if (scanPromoteContent == null || scanPromoteContent.name == null) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        View itemView;
        itemView = inflater.inflate(R.layout.crm_customer_dynamic_item_praise_diary, null);
        TextView itemTitle = (TextView) itemView.findViewById(R.id.note_title);
        ImageView itemImg = (ImageView) itemView.findViewById(R.id.note_img);
        if (!TextUtils.isEmpty(scanPromoteContent.name)) {
            itemTitle.setText(scanPromoteContent.name);
        } else {
            itemTitle.setText("");
        }
        // The promotion carries a single image string; when it is empty the default note icon is
        // used.
        if (!TextUtils.isEmpty(scanPromoteContent.img)) {
            CustomerUtils.loadImage(itemImg, scanPromoteContent.img, context);
        } else {
            itemImg.setImageResource(R.drawable.crm_note_default_icon);
        }

        parent.addView(itemView);
    }

    /**
     * Appends a flow layout with one clickable chip per tag. When the content or its tag list is
     * null or empty it returns without changing the container's visibility.
     */
    public static void fillTagItemContent(final Context context, final CustomerDynamicBase.TagItemContent tagItemContent, LinearLayout parent, LayoutInflater inflater) {
        if (tagItemContent == null || tagItemContent.tagList == null || tagItemContent.tagList.isEmpty()) {
            return;
        }
        parent.setVisibility(View.VISIBLE);
        View itemView;
        itemView = inflater.inflate(R.layout.crm_customer_dynamic_item_tag, null);
        WDFlowLayout tagLayout = (WDFlowLayout) itemView.findViewById(R.id.tag_layout);

        // One params object is reused across the loop and copied for each chip. The first chip
        // gets the default margin of 0; from the second chip on, leftMargin is 10 pixels. Because
        // each addView receives a copy, later changes never alter chips already added.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        for (int i = 0; i < tagItemContent.tagList.size(); i++) {
            String tagName = tagItemContent.tagList.get(i).name;
            // The id is captured as a final local so each chip's listener keeps its own tag id.
            final String tagId = tagItemContent.tagList.get(i).id;
            View tagView = inflater.inflate(R.layout.crm_card_tag_view, null);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click passes the tag id under key "tId" and opens the tag detail page
                    // through the service looked up from the framework registry.
                    Bundle bundle = new Bundle();
                    bundle.putString("tId", tagId);
                    IBoostbusService serviceTe = (IBoostbusService) Framework.service("boostbus_service");
                    serviceTe.openPage(context, "SMShopTagDetailPage", bundle);
                }
            });
            tagView.setBackgroundResource(R.drawable.crm_card_tag_bg_def);
            TextView tagName_tv = (TextView) tagView.findViewById(R.id.tag_text);
            if (i != 0) {
                params.leftMargin = 10;
            }
            tagLayout.addView(tagView, new ViewGroup.MarginLayoutParams(params));
            if (!TextUtils.isEmpty(tagName)) {
                tagName_tv.setText(tagName);
            } else {
                tagName_tv.setText("");
            }
        }
        parent.addView(itemView);
    }

    /**
     * Appends a comment card with goods image, name, price, star rating, tag line, comment text
     * and image grid. The card is skipped when both image and title are empty; a price or comment
     * alone is not enough.
     */
    public static void fillCommentGoods(Context context, CustomerDynamicBase.CommentGoods commentGoods, LinearLayout parent, LayoutInflater inflater) {

        if (commentGoods == null) {
            parent.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(commentGoods.itemImg) && TextUtils.isEmpty(commentGoods.title)) {
            parent.setVisibility(View.GONE);
            return;
        }

        parent.setVisibility(View.VISIBLE);
        View commentItemView = inflater.inflate(R.layout.crm_customer_dynamic_item_comment, null);
        ImageView itemImg = (ImageView) commentItemView.findViewById(R.id.header_img);
        // The goods image goes through the RGB565 loader, unlike the other images in this class.
        CustomerUtils.loadImageRgb565(itemImg, commentGoods.itemImg, context);
        TextView goodsNameTextView = (TextView) commentItemView.findViewById(R.id.comment_goods_name);
        goodsNameTextView.setText(commentGoods.title);
        TextView goodsPriceTextView = (TextView) commentItemView.findViewById(R.id.comment_goods_price);
        goodsPriceTextView.setText(commentGoods.price);

        View starLayout = commentItemView.findViewById(R.id.stars_layout);
        ImageButton img1 = (ImageButton) commentItemView.findViewById(R.id.star1);
        ImageButton img2 = (ImageButton) commentItemView.findViewById(R.id.star2);
        ImageButton img3 = (ImageButton) commentItemView.findViewById(R.id.star3);
        ImageButton img4 = (ImageButton) commentItemView.findViewById(R.id.star4);
        ImageButton img5 = (ImageButton) commentItemView.findViewById(R.id.star5);
        // The score string is parsed as an integer, and a non-numeric value makes Integer.parseInt
        // throw NumberFormatException. Score "3" selects stars 1 to 3; any score above 5 selects
        // all five because indices 5 and up match no branch, and zero or a negative score selects
        // none. Stars are only ever selected here, never cleared.
        if (!TextUtils.isEmpty(commentGoods.score)) {
            starLayout.setVisibility(View.VISIBLE);
            int size = Integer.parseInt(commentGoods.score);
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    img1.setSelected(true);
                } else if (i == 1) {
                    img2.setSelected(true);
                } else if (i == 2) {
                    img3.setSelected(true);
                } else if (i == 3) {
                    img4.setSelected(true);
                } else if (i == 4) {
                    img5.setSelected(true);
                }
            }
        } else {
            starLayout.setVisibility(View.GONE);
        }

        TextView tags = (TextView) commentItemView.findViewById(R.id.tags);
        ArrayList<TagInfo> tagList = commentGoods.tagList;
        // Tag names are joined with commas and no trailing separator, for example names A, B, C
        // give "A,B,C", then formatted into the tags string resource.
        if (tagList != null && !tagList.isEmpty()) {
            tags.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tagList.size(); i++) {
                sb.append(tagList.get(i).name);
                if (i != (tagList.size() - 1)) {
                    sb.append(",");
                }
            }
            tags.setText(context.getString(R.string.crm_dynamic_tags, sb.toString()));
        } else {
            tags.setVisibility(View.GONE);
        }

        TextView commentTextView = (TextView) commentItemView.findViewById(R.id.comment);
        commentTextView.setText(commentGoods.comment);

        // The grid is filled only for a non-empty list; otherwise its container is hidden.
        ArrayList<String> commentImgList = commentGoods.imgList;
        if (commentImgList != null && !commentImgList.isEmpty()) {
            commentItemView.findViewById(R.id.comment_imgs).setVisibility(View.VISIBLE);
            fillImageGrid(context, commentItemView, commentImgList);
        } else {
            commentItemView.findViewById(R.id.comment_imgs).setVisibility(View.GONE);
        }
        parent.addView(commentItemView);
    }
}
