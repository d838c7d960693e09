/*
 * Renders a customer behaviour feed in a RecyclerView. CrmBehaviourListCreator turns each item's
 * feedTypeValue into a view type, then turns that type into a holder class. Every holder extends
 * DynamicBaseHolder, whose bind fills the shared header (date, name, points and VIP badges,
 * avatar, source and option buttons) and then calls fillContentLayout. Each subclass overrides
 * fillContentLayout to fill the body from one content field of the item, using the creator's fill
 * helpers. Option-button taps go through one static OptionClickListener, which is read only at tap
 * time, so it must be set before the user taps and it serves every adapter instance.
 */
package com.fenvolin.jalbelor.customer.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerBehaviourDynamic;
import com.fenvolin.jalbelor.customer.model.CustomerDynamicBase;
import com.fenvolin.jalbelor.customer.model.OptionButton;
import com.fenvolin.jalbelor.customer.ui.creator.CustomerDynamicViewCreator;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.ui.widget.RoundedImageView;
import com.qualator.framework.Framework;

import java.util.ArrayList;

/**
 * Adds no binding logic of its own; which holder each row gets and how it binds is decided by the
 * ViewHolderCreator passed to the constructor.
 */
public class CrmBehaviourListAdapter extends AbsAdapter<CustomerBehaviourDynamic> {

    public CrmBehaviourListAdapter(Context context, ViewHolderCreator<CustomerBehaviourDynamic> creator) {
        super(context, creator);
    }

    public static class CrmBehaviourListCreator extends CustomerDynamicViewCreator<CustomerBehaviourDynamic> {

        @Override
        public int getItemViewType(int position, CustomerBehaviourDynamic behaviourDynamic) {
            // The view type is the raw feedTypeValue, so the same number later reaches
            // getItemViewHolder as i.
            return getFeedType(position, behaviourDynamic);
        }

        public int getFeedType(int position, CustomerBehaviourDynamic customerBehaviourDynamic) {
            // A null item would throw NullPointerException here, before the null check in
            // DynamicBaseHolder's bind can run.
            return customerBehaviourDynamic.feedTypeValue;
        }

        @Override
        public Class<? extends ItemViewHolder<CustomerBehaviourDynamic>> getItemViewHolder(int i) {
            // maps the feed type of an item to the holder that renders it
            switch (i) {
                case 116:
                case 118:
                case 121:
                    return GoodsViewHolder.class;
                case 120:
                    return CommentHolder.class;
                case 115:
                case 119:
                    return TagHolder.class;
                case 106:
                    return IMHolder.class;
                case 1010:
                case 1020:
                case 1060:
                case 1101:
                    return OrderHolder.class;
                case 113:
                    return PraiseNoteHolder.class;
                case 111:
                    return BuyerDynamicHolder.class;
                case 108:
                    return CouponHolder.class;
                // Any feed type not listed above, for example 200, falls through to
                // DynamicBaseHolder, which shows only the header and hides the content area. A
                // listed one such as 1020 goes to OrderHolder.
                default:
                    return DynamicBaseHolder.class;
            }
        }

        /**
         * Base row holder: all subclasses share its layout and header binding and differ only in
         * what fillContentLayout puts in the body.
         */
        static protected class DynamicBaseHolder extends ItemViewHolder<CustomerBehaviourDynamic> {

            protected TextView dateView;
            protected TextView dynamicDescView;
            RoundedImageView roundedImageView;
            protected TextView titleView;
            protected LinearLayout contentLayout;
            protected LinearLayout optionLayout;
            protected ImageView jifenLogo;
            protected ImageView vipLogo;
            private View divider;
            private TextView from;
            /**
             * Created once per holder from the constructor's context and reused on every bind to
             * inflate option buttons and subclass content views.
             */
            protected LayoutInflater inflater;

            /**
             * Looks up every child view by id; bind dereferences these fields without null checks,
             * so each id must exist in crm_behaviour_dynamic_base_layout.
             */
            protected void onViewCreated(View contentView) {
                dateView = (TextView) contentView.findViewById(R.id.crm_behaviour_dynamic_time);
                dynamicDescView = (TextView) contentView.findViewById(R.id.crm_behaviour_dynamic_desc);
                contentLayout = (LinearLayout) contentView.findViewById(R.id.crm_behaviour_dynamic_content);
                titleView = (TextView) contentView.findViewById(R.id.crm_behaviour_dynamic_name);
                roundedImageView = (RoundedImageView) contentView.findViewById(R.id.crm_behaviour_dynamic_img);
                optionLayout = (LinearLayout) contentView.findViewById(R.id.crm_behaviour_dynamic_option);
                jifenLogo = (ImageView) contentView.findViewById(R.id.crm_dynamic_score_icon);
                vipLogo = (ImageView) contentView.findViewById(R.id.crm_dynamic_vip_icon);
                divider = contentView.findViewById(R.id.crm_dynamic_divider);
                from = (TextView) contentView.findViewById(R.id.crm_behaviour_dynamic_from);
            }

            public DynamicBaseHolder(Context context, RecyclerView parent) {
                super(context, parent, R.layout.crm_behaviour_dynamic_base_layout);
                inflater = LayoutInflater.from(context);
            }


            @Override
            protected void onBindViewHolder(int position, final CustomerBehaviourDynamic dynamic) {
                // With a null item the method returns early, so a recycled row keeps whatever it
                // showed for its previous item.
                if (dynamic == null) {
                    return;
                }

                // The first row hides its top divider so the list does not start with a line;
                // every other row shows it.
                if (position == 0) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

                // The date text comes from a format resource filled with the item's m, d, HH and
                // mm fields in that order.
                dateView.setText(getContext().getString(R.string.crm_behaviour_dynamic_date, dynamic.m, dynamic.d, dynamic.HH, dynamic.mm));

                // Falls back to the literal "unknown" when note_name is null or empty.
                if (!TextUtils.isEmpty(dynamic.note_name)) {
                    titleView.setText(dynamic.note_name);
                } else {
                    titleView.setText("unknown");
                }

                // The points badge is shown and clickable only when jiFen exists and carries an
                // image URL; tapping it opens jiFen.forwardUrl as a web page.
                if (dynamic.jiFen != null && !TextUtils.isEmpty(dynamic.jiFen.img)) {
                    CustomerUtils.loadImage(jifenLogo, dynamic.jiFen.img, getContext());
                    jifenLogo.setVisibility(View.VISIBLE);
                    jifenLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle args = new Bundle();
                            args.putString("url", dynamic.jiFen.forwardUrl);
                            WDWebPageHelper.openWebPage(getContext(), args);
                        }
                    });
                } else {
                    // Clearing the listener matters because holders are recycled; without it, a
                    // row with no points data could still open the previous item's link.
                    jifenLogo.setVisibility(View.GONE);
                    jifenLogo.setOnClickListener(null);
                }

                if (!TextUtils.isEmpty(dynamic.vipUrl)) {
                    CustomerUtils.loadImage(vipLogo, dynamic.vipUrl, getContext());
                    vipLogo.setVisibility(View.VISIBLE);
                } else {
                    vipLogo.setVisibility(View.GONE);
                }

                // Visibility follows vipUrl, while the tap action follows vipNewForwardUrl; the
                // two checks are independent. The tap URL goes to the bridge handler rather than
                // to a web page.
                if (!TextUtils.isEmpty(dynamic.vipNewForwardUrl)) {
                    vipLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String forwardUrl = dynamic.vipNewForwardUrl;
                            WDBridgeUtil.handleBridgeUrl(forwardUrl, new BridgePageHandler(getContext()));
                        }
                    });
                } else {
                    vipLogo.setOnClickListener(null);
                }


                // An avatar tap logs a customer statistics event, then opens CRMDetailInfoPage
                // through the boostbus service with the buyer id and a source label. The listener
                // is replaced on every bind, so it always carries the current item.
                roundedImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0506910, null, null);
                        Bundle args = new Bundle();
                        args.putString("buyer_id", dynamic.buyer_id);
                        args.putString("source", getContext().getString(R.string.crm_customer_dynamic));
                        ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(),
                                "CRMDetailInfoPage", args);
                    }
                });

                // Text is set to an empty string explicitly so a recycled row does not keep the
                // previous item's description.
                if (!TextUtils.isEmpty(dynamic.feedTypeStr)) {
                    dynamicDescView.setText(dynamic.feedTypeStr);
                } else {
                    dynamicDescView.setText("");
                }

                // The same reset applies to the source line, which is otherwise built from the
                // crm_dynamic_from format with the item's from value.
                if (!TextUtils.isEmpty(dynamic.from)) {
                    from.setText(getContext().getString(R.string.crm_dynamic_from, dynamic.from));
                } else {
                    from.setText("");
                }

                CustomerUtils.loadImage(roundedImageView, dynamic.img_head, getContext());

                // Option buttons are rebuilt from scratch on each bind: share buttons come first,
                // then a single "more" icon if hideButtons is non-empty.
                optionLayout.removeAllViews();
                if (dynamic.shareButtons != null) {
                    if (!dynamic.shareButtons.isEmpty()) {
                        optionLayout.removeAllViews();
                        // Each share button wraps its content and gets a right margin of
                        // crm_size_10, which spaces it from the next one.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.crm_size_10), 0);

                        // Creates one TextView per share button, labelled with wenan. A tap passes
                        // the button's forwardUrl, the buyer id, the note name and the label to
                        // the static listener, or does nothing if no listener is set.
                        for (final OptionButton button : dynamic.shareButtons) {
                            TextView buttonView = (TextView) inflater.inflate(R.layout.crm_dynamic_option_item_layout, null);
                            buttonView.setText(button.wenan);
                            optionLayout.addView(buttonView, layoutParams);
                            buttonView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        clickListener.onShareButtonClick(button.forwardUrl, dynamic.buyer_id, dynamic.note_name, button.wenan);
                                    }
                                }
                            });
                        }
                    }
                }

                // For example, two share buttons and three hidden buttons give three children: two
                // labels and one icon, and the icon hands the whole hideButtons list to
                // onMoreButtonClick.
                if (dynamic.hideButtons != null) {
                    if (!dynamic.hideButtons.isEmpty()) {
                        ImageView moreView = new ImageView(getContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Vertical centring lines the icon up with the text buttons beside it.
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        moreView.setImageResource(R.drawable.crm_dynamic_option_more);
                        optionLayout.addView(moreView, layoutParams);
                        moreView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickListener != null) {
                                    clickListener.onMoreButtonClick(dynamic.hideButtons, dynamic.buyer_id, dynamic.note_name);
                                }
                            }
                        });
                    }
                }

                // The body is emptied before the subclass fills it. Holders such as IMHolder rely
                // on this, because they add a new view on each bind.
                contentLayout.removeAllViews();
                fillContentLayout(position, dynamic);
            }

            /**
             * Default for unmapped feed types: the body stays hidden and only the header shows.
             */
            protected void fillContentLayout(int postion, CustomerBehaviourDynamic behaviourDynamic) {
                contentLayout.setVisibility(View.GONE);
            }
        }

        public static class GoodsViewHolder extends DynamicBaseHolder {

            public GoodsViewHolder(Context context, RecyclerView parent) {
                super(context, parent);
            }


            @Override
            protected void fillContentLayout(int position, CustomerBehaviourDynamic behaviourDynamic) {
                // A placeholder appears only when praiseGoods is missing and requestContent is 1.
                // With requestContent 0 and no goods, fillGoodsItem still receives null. The other
                // content holders below apply the same rule, each to its own field.
                if (behaviourDynamic.praiseGoods == null && behaviourDynamic.requestContent == 1) {
                    setPlaceholderView(getContext(), contentLayout);
                } else {
                    clearPlaceholderView(contentLayout);
                    fillGoodsItem(getContext(), behaviourDynamic.praiseGoods, contentLayout, inflater);
                }
            }
        }

        public static class CommentHolder extends DynamicBaseHolder {

            public CommentHolder(Context context, RecyclerView parent) {
                super(context, parent);
            }

            @Override
            protected void fillContentLayout(int position, CustomerBehaviourDynamic behaviourDynamic) {
                // The same placeholder rule as goods rows, keyed on commentGoods.
                if (behaviourDynamic.commentGoods == null && behaviourDynamic.requestContent == 1) {
                    setPlaceholderView(getContext(), contentLayout);
                } else {
                    clearPlaceholderView(contentLayout);
                    fillCommentGoods(getContext(), behaviourDynamic.commentGoods, contentLayout, inflater);
                }
            }
        }

        public static class TagHolder extends DynamicBaseHolder {

            public TagHolder(Context context, RecyclerView parent) {
                super(context, parent);
            }

            @Override
            protected void fillContentLayout(int position, CustomerBehaviourDynamic behaviourDynamic) {
                // Feed types 115 and 119 both arrive here and read the tag field.
                CustomerDynamicBase.TagItemContent tagItemContent = behaviourDynamic.tag;
                if (tagItemContent == null && behaviourDynamic.requestContent == 1) {
                    setPlaceholderView(getContext(), contentLayout);
                } else {
                    clearPlaceholderView(contentLayout);
                    fillTagItemContent(getContext(), tagItemContent, contentLayout, inflater);
                }
            }
        }

        public static class IMHolder extends DynamicBaseHolder {

            public IMHolder(Context context, RecyclerView parent) {
                super(context, parent);
            }

            @Override
            protected void fillContentLayout(int position, CustomerBehaviourDynamic behaviourDynamic) {
                // IM rows have no data-driven body: a fixed crm_dynamic_item_im view is inflated
                // and shown on every bind, whatever the item holds.
                contentLayout.setVisibility(View.VISIBLE);
                View contentView = inflater.inflate(R.layout.crm_dynamic_item_im, null);
                contentLayout.addView(contentView);
            }
        }

        public static class OrderHolder extends DynamicBaseHolder {

            public OrderHolder(Context context, RecyclerView parent) {
                super(context, parent);
            }

            @Override
            protected void fillContentLayout(int position, CustomerBehaviourDynamic behaviourDynamic) {
                // Order feed types 1010, 1020, 1060 and 1101 share this holder and read
                // orderContent.
                if (behaviourDynamic.orderContent == null && behaviourDynamic.requestContent == 1) {
                    setPlaceholderView(getContext(), contentLayout);
                } else {
                    clearPlaceholderView(contentLayout);
                    fillOrderItemContent(getContext(), behaviourDynamic.orderContent, contentLayout, inflater);
                }
            }
        }

        public static class BuyerDynamicHolder extends DynamicBaseHolder {

            public BuyerDynamicHolder(Context context, RecyclerView parent) {
                super(context, parent);
            }

            @Override
            protected void fillContentLayout(int position, CustomerBehaviourDynamic behaviourDynamic) {
                // Feed type 111 rows read buyerDynamicContent under the same placeholder rule.
                if (behaviourDynamic.buyerDynamicContent == null && behaviourDynamic.requestContent == 1) {
                    setPlaceholderView(getContext(), contentLayout);
                } else {
                    clearPlaceholderView(contentLayout);
                    fillBuyerDynamicContent(getContext(), behaviourDynamic.buyerDynamicContent, contentLayout, inflater);
                }
            }
        }

        public static class PraiseNoteHolder extends DynamicBaseHolder {

            public PraiseNoteHolder(Context context, RecyclerView parent) {
                super(context, parent);
            }

            @Override
            protected void fillContentLayout(int position, CustomerBehaviourDynamic behaviourDynamic) {
                // Feed type 113 rows read the note field under the same placeholder rule.
                if (behaviourDynamic.note == null && behaviourDynamic.requestContent == 1) {
                    setPlaceholderView(getContext(), contentLayout);
                } else {
                    clearPlaceholderView(contentLayout);
                    fillNoteItemContent(getContext(), behaviourDynamic.note, contentLayout, inflater);
                }
            }
        }

        public static class CouponHolder extends DynamicBaseHolder {

            public CouponHolder(Context context, RecyclerView parent) {
                super(context, parent);
            }

            @Override
            protected void fillContentLayout(int position, CustomerBehaviourDynamic behaviourDynamic) {
                // Feed type 108 rows read the coupon field; fillCouponView is the only fill helper
                // here called without a context.
                CustomerDynamicBase.CouponContent couponContent = behaviourDynamic.coupon;
                if (couponContent == null && behaviourDynamic.requestContent == 1) {
                    setPlaceholderView(getContext(), contentLayout);
                } else {
                    clearPlaceholderView(contentLayout);
                    fillCouponView(couponContent, contentLayout, inflater);
                }
            }
        }

    }

    /**
     * Static, so one listener is shared by all adapter instances and all holders; holders read it
     * only when a button is tapped.
     */
    private static OptionClickListener clickListener;

    public void setClickListener(OptionClickListener listener) {
        // Writes the static field through the instance, so the latest call from any adapter wins.
        this.clickListener = listener;
    }

    public void clearClickListener() {
        // After this, share and more taps are ignored, because both click handlers check for null.
        this.clickListener = null;
    }

    /**
     * Option-row callbacks: a share tap reports the button's URL and label, and a more tap
     * receives the full hideButtons list; both also get the buyer id and note name.
     */
    public interface OptionClickListener {
        void onShareButtonClick(String url, String buyer, String name, String button);

        void onMoreButtonClick(ArrayList<OptionButton> hideButtons, String buyerId, String noteName);
    }


}
