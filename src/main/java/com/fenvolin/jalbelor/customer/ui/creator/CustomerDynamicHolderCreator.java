/*
 * Picks the view holder class for each customer timeline entry from the entry's numeric type code,
 * and binds those holders. DynamicBaseHolder draws the shared row: a date header for the first
 * entry of a group, the time of day, timeline padding, the title, the source and an optional
 * price-setting prompt. It then calls fillContentLayout for the body. Each subclass overrides that
 * body step. It shows a placeholder when its content object is null and requestContent is 1.
 * Otherwise it clears the placeholder and hands the content to one of CustomerDynamicViewCreator's
 * static fill helpers.
 */
package com.fenvolin.jalbelor.customer.ui.creator;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerDynamic;
import com.fenvolin.jalbelor.customer.model.CustomerDynamicBase;
import com.fenvolin.jalbelor.customer.model.CustomerInfoBase;
import com.fenvolin.jalbelor.customer.ui.view.TimelineView;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;

import java.util.Calendar;

public class CustomerDynamicHolderCreator extends CustomerDynamicViewCreator<CustomerInfoBase> {
    public CustomerDynamicHolderCreator() {
    }

    @Override
    public int getItemViewType(int position, CustomerInfoBase model) {
        return resolveItemType(position, (CustomerInfoBase) model);
    }

    /**
     * Returns the model's own type field unchanged and ignores the position. That value is then
     * passed to getItemViewHolder.
     */
    public int resolveItemType(int pos, CustomerInfoBase base) {
        return base.type;
    }

    /**
     * Several codes share one holder, for example 1010, 1020, 1060 and 1101 all map to
     * OrderHolder. Codes not listed, such as 106, fall through to DynamicBaseHolder, which hides
     * the content area.
     */
    @Override
    public Class<? extends ItemViewHolder<CustomerInfoBase>> getItemViewHolder(int iType) {
        switch (iType) {
            case 1010:
                return OrderHolder.class;
            case 103:
            case 113:
                return PraiseNoteHolder.class;
            case 1:
                return GoodsViewHolder.class;
            case 116:
            case 118:
            case 121:
                return GoodsViewHolder.class;
            case 120:
                return CommentHolder.class;
            case 111: // 买家动态
                return BuyerDynamicHolder.class;
            case 115: // 标签
            case 119:
                return TagHolder.class;
            case 1020:
            case 1060:
            case 1101:
                return OrderHolder.class;
            case 108: // 优惠券
                return CouponHolder.class;
            case 6506: // 扫码推广
                return ScanPromoteHolder.class;
            default:
                return DynamicBaseHolder.class;
        }
    }

    /**
     * The shared row holder. Subclasses reuse its cached views and inflater and replace only
     * fillContentLayout.
     */
    protected static class DynamicBaseHolder extends ItemViewHolder<CustomerInfoBase> {
        protected TextView dateYearView;
        protected TextView dateMonthView;
        protected TextView dateTimeView;
        protected TimelineView timelineView;
        protected LinearLayout contentLayout;
        protected TextView titleView;
        private TextView titleIm;
        protected TextView titleFromView;
        protected RelativeLayout titleFromLayout;
        private View attentionView;

        /**
         * One Calendar per holder, reset on every bind from the entry's time and read in the
         * default time zone.
         */
        private Calendar instance = Calendar.getInstance();

        /**
         * interval is 1dp and margin is 14dp, both converted to pixels once. They feed the
         * timeline padding and title margin worked out in onBindViewHolder.
         */
        private int interval;
        private int margin;
        protected LayoutInflater inflater;

        public DynamicBaseHolder(Context context,
                                 RecyclerView recyclerView) {
            super(context, recyclerView, R.layout.crm_customer_dynamic_list_item_base);
            inflater = LayoutInflater.from(context);
            margin = WDSystemUtils.dip2px(context, 14.0F);
            interval = WDSystemUtils.dip2px(context, 1.0F);
        }

        /**
         * The views are looked up once here. Every later bind reuses these fields.
         */
        @Override
        protected void onViewCreated(View parentView) {
            dateYearView = (TextView) parentView.findViewById(R.id.base_date_year);
            dateMonthView = (TextView) parentView.findViewById(R.id.base_date_month);
            dateTimeView = (TextView) parentView.findViewById(R.id.base_date_time);
            timelineView = (TimelineView) parentView.findViewById(R.id.time_line_view_base);
            contentLayout = (LinearLayout) parentView.findViewById(R.id.base_layout);
            titleView = (TextView) parentView.findViewById(R.id.base_title);
            titleFromView = (TextView) parentView.findViewById(R.id.base_title_from);
            titleFromLayout = (RelativeLayout) parentView.findViewById(R.id.base_title_from_layout);
            titleIm = (TextView) parentView.findViewById(R.id.base_title_im);
            attentionView = parentView.findViewById(R.id.crm_attention_option_container);
        }


        @Override
        protected void onBindViewHolder(int position, CustomerInfoBase model) {
            // A model that is not a CustomerDynamic returns at once, so the recycled views keep
            // whatever the previous bind set.
            CustomerDynamic dynamic = model instanceof CustomerDynamic ? (CustomerDynamic) model : null;
            if (dynamic == null) return;

            instance.setTimeInMillis(dynamic.feed_time);

            // Calendar.MONTH is zero-based, so March reads as 2 and is shown as 3.
            final int month = instance.get(Calendar.MONTH) + 1;
            final int year = instance.get(Calendar.YEAR);
            // Only the first entry of a group shows the month-day header. The year is shown as
            // well only when isCrossYear is set.
            if (dynamic.isFirst == true) {
                final int day = instance.get(Calendar.DAY_OF_MONTH);
                dateMonthView.setVisibility(View.VISIBLE);
                // For example, month 3 and day 7 give "03-07".
                String text = formateDate(month) + "-" + formateDate(day);
                dateMonthView.setText(text);

                if (dynamic.isCrossYear) {
                    dateYearView.setVisibility(View.VISIBLE);
                    dateYearView.setText(getContext().getString(R.string.crm_dynamic_year, year));
                } else {
                    dateYearView.setVisibility(View.GONE);
                }
            } else {
                dateMonthView.setVisibility(View.GONE);
                dateYearView.setVisibility(View.GONE);
            }
            final int hour = instance.get(Calendar.HOUR_OF_DAY);
            final int minute = instance.get(Calendar.MINUTE);
            // For example, 9:05 gives "09:05".
            dateTimeView.setText(formateDate(hour) + ":" + formateDate(minute));

            float lineHeight;
            Paint.FontMetrics bFontMetrics = dateTimeView.getPaint().getFontMetrics();
            // The full height of one line of the time text, taken from its font metrics (bottom
            // minus top).
            lineHeight = bFontMetrics.bottom - bFontMetrics.top;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleFromLayout.getLayoutParams();
            if (dynamic.isFirst == true) {
                float firstHeight;
                Paint.FontMetrics dFontMetrics = dateMonthView.getPaint().getFontMetrics();
                firstHeight = dFontMetrics.bottom - dFontMetrics.top;
                // The first entry pushes the timeline down past the date header. With a line
                // height of 40, a header of 30, a margin of 42 and an interval of 3, that is 20 +
                // 30 + 42 - 3 = 89 px. The title row's top margin is 30 + 42 = 72 px. Other
                // entries get 20 - 3 = 17 px and a margin of 0. The int casts truncate fractions.
                int dx = (int) (lineHeight / 2.0F + firstHeight + margin - interval);
                timelineView.setPadding(0, dx, 0, 0);
                params.topMargin = (int) (firstHeight + margin);
            } else {
                int dx = (int) (lineHeight / 2.0F - interval);
                timelineView.setPadding(0, dx, 0, 0);
                params.topMargin = 0;
            }
            // The params object was changed in place. Passing it back here applies the new margin
            // and asks for a new layout.
            titleFromLayout.setLayoutParams(params);

            // Holders are recycled, so every branch here sets the text or visibility explicitly.
            // This keeps an earlier entry's values from showing.
            if (!TextUtils.isEmpty(dynamic.feed_type)) {
                titleView.setText(dynamic.feed_type);
            } else {
                titleView.setText("");
            }

            // The IM marker next to the title shows only for type 106, and that type reaches this
            // base holder through the default case.
            if (dynamic.type == 106) {
                titleIm.setVisibility(View.VISIBLE);
            } else {
                titleIm.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(dynamic.from)) {
                titleFromView.setVisibility(View.VISIBLE);
                titleFromView.setText(getContext().getString(R.string.crm_dynamic_from, dynamic.from));
            } else {
                titleFromView.setVisibility(View.GONE);
            }
            // The content area is emptied before every fill, so a recycled holder does not stack
            // the views of earlier entries.
            contentLayout.removeAllViews();
            fillContentLayout(position, dynamic);
            // showSetPrice of 0 hides the whole prompt. Otherwise isSetPrice picks which of the
            // two buttons is shown, and the other one is hidden.
            if (dynamic.showSetPrice == 0) {
                attentionView.setVisibility(View.GONE);
            } else {
                attentionView.setVisibility(View.VISIBLE);
                final TextView desc = (TextView) attentionView.findViewById(R.id.crm_attention_option_desc);
                TextView button;
                if (dynamic.isSetPrice == 0) {
                    button = (TextView) attentionView.findViewById(R.id.crm_attention_option_btn);
                    attentionView.findViewById(R.id.crm_attention_goods_option_btn_complete).setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                } else {
                    button = (TextView) attentionView.findViewById(R.id.crm_attention_goods_option_btn_complete);
                    button.setVisibility(View.VISIBLE);
                    attentionView.findViewById(R.id.crm_attention_option_btn).setVisibility(View.GONE);
                }
                button.setText(dynamic.buttonStr);
                // The URL and label are copied into finals at bind time, so a click uses the
                // values of the entry bound last.
                final String url = dynamic.forwardUrl;
                final String buttonText = dynamic.buttonStr;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click passes forwardUrl to the hybrid bridge with no extra arguments,
                        // then logs a customer event carrying the button text.
                        WDBridgeUtil.handleBridgeUrl(url, new BridgePageHandler(getContext()), new String[]{});
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100244, null, null,
                                new String[]{buttonText});
                    }
                });
                desc.setText(dynamic.setPriceDesc);
                // An exposure event is logged on every bind of an entry whose price is not set, so
                // scrolling it back into view logs it again.
                if (dynamic.isSetPrice == 0) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100243, null, null, new String[]{});
                }
            }
        }


        /**
         * Pads to two digits: 7 gives "07" and 12 gives "12".
         */
        private String formateDate(int time) {
            return time < 10 ? "0" + time : Integer.toString(time);
        }

        /**
         * The base body hides the content area. Subclasses override this to show their own content
         * instead.
         */
        protected void fillContentLayout(int position, CustomerDynamic dynamic) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used for type 120. When requestContent is not 1, commentGoods is passed to the fill helper
     * even if it is null.
     */
    public static class CommentHolder extends DynamicBaseHolder {
        public CommentHolder(Context context,
                             RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerDynamic dynamic) {
            if (dynamic.commentGoods == null && dynamic.requestContent == 1) {
                CustomerDynamicViewCreator.setPlaceholderView(getContext(), contentLayout);
            } else {
                CustomerDynamicViewCreator.clearPlaceholderView(contentLayout);
                CustomerDynamicViewCreator.fillCommentGoods(getContext(), dynamic.commentGoods, contentLayout, inflater);
            }
        }
    }

    /**
     * Used for types 1, 116, 118 and 121, which all render praiseGoods.
     */
    public static class GoodsViewHolder extends DynamicBaseHolder {

        public GoodsViewHolder(Context context,
                               RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerDynamic dynamic) {
            if (dynamic.praiseGoods == null && dynamic.requestContent == 1) {
                CustomerDynamicViewCreator.setPlaceholderView(getContext(), contentLayout);
            } else {
                CustomerDynamicViewCreator.clearPlaceholderView(contentLayout);
                CustomerDynamicViewCreator.fillGoodsItem(getContext(), dynamic.praiseGoods, contentLayout, inflater);
            }
        }
    }

    /**
     * Used for types 1010, 1020, 1060 and 1101, which all render orderContent.
     */
    public static class OrderHolder extends DynamicBaseHolder {
        public OrderHolder(Context context,
                           RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerDynamic dynamic) {
            if (dynamic.orderContent == null && dynamic.requestContent == 1) {
                CustomerDynamicViewCreator.setPlaceholderView(getContext(), contentLayout);
            } else {
                CustomerDynamicViewCreator.clearPlaceholderView(contentLayout);
                CustomerDynamicViewCreator.fillOrderItemContent(getContext(), dynamic.orderContent, contentLayout, inflater);
            }
        }
    }


    /**
     * Used for type 111. The placeholder appears only when buyerDynamicContent is null and
     * requestContent is 1.
     */
    public static class BuyerDynamicHolder extends DynamicBaseHolder {
        public BuyerDynamicHolder(Context context,
                                  RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerDynamic dynamic) {
            if (dynamic.buyerDynamicContent == null && dynamic.requestContent == 1) {
                CustomerDynamicViewCreator.setPlaceholderView(getContext(), contentLayout);
            } else {
                CustomerDynamicViewCreator.clearPlaceholderView(contentLayout);
                CustomerDynamicViewCreator.fillBuyerDynamicContent(getContext(), dynamic.buyerDynamicContent, contentLayout, inflater);
            }
        }
    }

    /**
     * Used for types 103 and 113, which render the note content.
     */
    public static class PraiseNoteHolder extends DynamicBaseHolder {
        public PraiseNoteHolder(Context context,
                                RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerDynamic dynamic) {
            if (dynamic.note == null && dynamic.requestContent == 1) {
                CustomerDynamicViewCreator.setPlaceholderView(getContext(), contentLayout);
            } else {
                CustomerDynamicViewCreator.clearPlaceholderView(contentLayout);
                CustomerDynamicViewCreator.fillNoteItemContent(getContext(), dynamic.note, contentLayout, inflater);
            }
        }
    }

    /**
     * Used for types 115 and 119, which render the tag content.
     */
    public static class TagHolder extends DynamicBaseHolder {
        public TagHolder(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerDynamic dynamic) {
            CustomerDynamicBase.TagItemContent tagContent = dynamic.tag;
            if (tagContent == null && dynamic.requestContent == 1) {
                CustomerDynamicViewCreator.setPlaceholderView(getContext(), contentLayout);
            } else {
                CustomerDynamicViewCreator.clearPlaceholderView(contentLayout);
                CustomerDynamicViewCreator.fillTagItemContent(getContext(), tagContent, contentLayout, inflater);
            }
        }
    }

    /**
     * Used for type 108. Unlike the other fill helpers, fillCouponView takes no Context.
     */
    public static class CouponHolder extends DynamicBaseHolder {
        public CouponHolder(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerDynamic dynamic) {
            CustomerDynamicBase.CouponContent coupon = dynamic.coupon;
            if (coupon == null && dynamic.requestContent == 1) {
                CustomerDynamicViewCreator.setPlaceholderView(getContext(), contentLayout);
            } else {
                CustomerDynamicViewCreator.clearPlaceholderView(contentLayout);
                CustomerDynamicViewCreator.fillCouponView(coupon, contentLayout, inflater);
            }
        }
    }

    /**
     * Used for type 6506, which renders scanPromoteContent.
     */
    public static class ScanPromoteHolder extends DynamicBaseHolder {
        public ScanPromoteHolder(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        @Override
        protected void fillContentLayout(int position, CustomerDynamic dynamic) {
            if (dynamic.scanPromoteContent == null && dynamic.requestContent == 1) {
                CustomerDynamicViewCreator.setPlaceholderView(getContext(), contentLayout);
            } else {
                CustomerDynamicViewCreator.clearPlaceholderView(contentLayout);
                CustomerDynamicViewCreator.fillScanPromoteContent(getContext(), dynamic.scanPromoteContent, contentLayout, inflater);
            }
        }
    }
}
