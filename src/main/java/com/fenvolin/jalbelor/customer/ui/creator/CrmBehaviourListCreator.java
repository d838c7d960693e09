/*
 * Turns customer behaviour records into RecyclerView rows. Each record's feedTypeValue becomes the
 * view type, and getItemViewHolder maps that number to a holder class. Every holder extends
 * DynamicBaseHolder, which binds the shared header (time, name, avatar, description), empties the
 * content area and then calls fillContentLayout. Subclasses override only fillContentLayout, each
 * passing a different field of the record to fillContent, so a new feed type needs both a case in
 * the switch and a holder.
 */
package com.fenvolin.jalbelor.customer.ui.creator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.ImageLoader;
import com.fenvolin.jalbelor.customer.model.CustomerBehaviourDynamic;
import com.fenvolin.jalbelor.customer.model.CustomerDynamicBase;
import com.fenvolin.jalbelor.im.IMPageIntent;
import com.fenvolin.jalbelor.ui.widget.RoundedImageView;
import com.qualator.framework.Framework;

public class CrmBehaviourListCreator extends DynamicListCreator<CustomerBehaviourDynamic> {

    @Override
    public int getItemViewType(int position, Object item) {
        // The item is cast without a check, so any object in the list that is not a
        // CustomerBehaviourDynamic throws ClassCastException here.
        return getFeedType(position, (CustomerBehaviourDynamic)item);
    }

    public int getFeedType(int position, CustomerBehaviourDynamic item) {
        // The view type is the record's feedTypeValue exactly as stored, whatever the position; a
        // value with no case in getItemViewHolder gets the base holder.
        return item.feedTypeValue;
    }

    @Override
    public Class<? extends ItemViewHolder<CustomerBehaviourDynamic>> getItemViewHolder(int viewType) {
        Class<? extends ItemViewHolder<CustomerBehaviourDynamic>> holders;
        // Several codes share one holder class: 1010, 1020, 1060 and 1101 all give OrderHolder and
        // read orderContent. A value not listed here, such as 0, gets DynamicBaseHolder, which
        // shows the header and hides the content area.
        switch (viewType) {
            case 120:
                holders = CommentHolder.class;
                break;
            case 113:
                holders = PraiseNoteHolder.class;
                break;
            case 118:
                holders = JoinGroupHolder.class;
                break;
            case 1010:
            case 1020:
            case 1060:
            case 1101:
                holders = OrderHolder.class;
                break;
            case 115:
            case 119:
                holders = TagHolder.class;
                break;
            case 117:
            case 121:
                holders = GoodsViewHolder.class;
                break;
            case 108:
                holders = CouponHolder.class;
                break;
            case 111:
                holders = BuyerDynamicHolder.class;
                break;
            case 106:
                holders = IMHolder.class;
                break;
            default:
                holders = DynamicBaseHolder.class;
                break;
        }
        return holders;
    }

    /**
     * Header fields are looked up once in onViewCreated and reused on every bind, because
     * RecyclerView reuses a holder for many records.
     */
    protected static class DynamicBaseHolder extends ItemViewHolder<CustomerBehaviourDynamic> {
        protected TextView dateView;
        protected TextView dynamicDescView;
        protected LinearLayout contentLayout;
        protected TextView titleView;
        RoundedImageView roundedImageView;
        protected LayoutInflater inflater;

        public DynamicBaseHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent, R.layout.crm_behaviour_dynamic_base_layout);
            // The inflater is kept for subclasses, which pass it to fillContent or inflate their
            // own content views with it.
            inflater = LayoutInflater.from(context);
        }

        @Override
        protected void onViewCreated(View view) {
            dateView = (TextView) view.findViewById(R.id.crm_behaviour_dynamic_time);
            dynamicDescView = (TextView) view.findViewById(R.id.crm_behaviour_dynamic_desc);
            contentLayout = (LinearLayout) view.findViewById(R.id.crm_behaviour_dynamic_content);
            titleView = (TextView) view.findViewById(R.id.crm_behaviour_dynamic_name);
            roundedImageView = (RoundedImageView) view.findViewById(R.id.crm_behaviour_dynamic_img);
        }

        @Override
        protected void onBindViewHolder(final int position, final CustomerBehaviourDynamic dynamic) {
            // A null record returns before any setText, so a reused row keeps the texts and
            // listener of the last record it showed.
            if (dynamic == null) {
                return;
            }

            //设置时间戳
            dateView.setText(getContext().getString(R.string.crm_behaviour_dynamic_date, dynamic.m, dynamic.d, dynamic.HH,dynamic.mm, dynamic.from));

            // An empty or null note name shows the literal text "unknown", not a blank title.
            if (!TextUtils.isEmpty(dynamic.note_name)) {
                titleView.setText(dynamic.note_name);
            } else {
                titleView.setText("unknown");
            }

            // A new listener is set on each bind, so it captures the record bound now; the
            // boostbus service is looked up only on tap and opens CRMDetailInfoPage with the
            // buyer_id and a source label from crm_customer_dynamic.
            roundedImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("buyer_id", dynamic.buyer_id);
                    bundle.putString("source", getContext().getString(R.string.crm_customer_dynamic));
                    final IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                    boostbusService.openPage(getContext(), "CRMDetailInfoPage", bundle);
                }
            });

            // Set to an empty string, not skipped, so a reused row does not keep the previous
            // record's description.
            if (!TextUtils.isEmpty(dynamic.feedTypeStr)) {
                dynamicDescView.setText(dynamic.feedTypeStr);
            } else {
                dynamicDescView.setText("");
            }

            ImageLoader.load(roundedImageView, dynamic.img_head, getContext());

            //填充内容
            contentLayout.removeAllViews();
            // The content area was emptied just before this call, so each fillContentLayout adds
            // to an empty LinearLayout; without the removal, views from earlier binds of this
            // holder would pile up.
            fillContentLayout(position, dynamic);
        }

        /**
         * Opens the CRMIMChatPage chat for the given buyer with key_chat_type 0;
         * FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance of the target
         * rather than stacking another copy.
         */
        public void jumpIm(String buyersId) {
            IMPageIntent.imPage(getContext(), "CRMIMChatPage").setBuyersID(buyersId).toPageIntent()
                    .putExtra("key_chat_type", 0)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open();
        }

        /**
         * Default for types with no content: the area is hidden and the row shows only the header.
         * Of the subclasses, only IMHolder sets visibility in its override.
         */
        protected void fillContentLayout(int position, CustomerBehaviourDynamic dynamic) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    //评论view holder
    public static class CommentHolder extends DynamicBaseHolder {
        /**
         * Used for view type 120; fills the content area from the record's commentGoods.
         */
        public CommentHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic dynamic) {
            fillContent(getContext(), dynamic.commentGoods, contentLayout, inflater);
        }
    }

    /**
     * View types 115 and 119 share this holder, and both fill the content from the record's tag
     * item.
     */
    public static class TagHolder extends DynamicBaseHolder {
        public TagHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic dynamic) {
            CustomerDynamicBase.TagItemContent item = dynamic.tag;
            fillContent(getContext(), item, contentLayout, inflater);
        }
    }

    /**
     * Used for view types 1010, 1020, 1060 and 1101; all fill from orderContent.
     */
    public static class OrderHolder extends DynamicBaseHolder {
        public OrderHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic dynamic) {
            fillContent(getContext(), dynamic.orderContent, contentLayout, inflater);
        }
    }

    /**
     * View types 117 and 121 share this holder and fill from praiseGoods.
     */
    public static class GoodsViewHolder extends DynamicBaseHolder {
        public GoodsViewHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic dynamic) {
            fillContent(getContext(), dynamic.praiseGoods, contentLayout, inflater);
        }
    }

    /**
     * Used for view type 108; unlike the other holders, its fillContent call takes no Context.
     */
    public static class CouponHolder extends DynamicBaseHolder{
        public CouponHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }
        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic dynamic) {
           fillContent(dynamic.coupon, contentLayout, inflater);
        }
    }

    /**
     * Used for view type 106; it shows a fixed crm_dynamic_item_im view and reads no field of the
     * record.
     */
    public static class IMHolder extends DynamicBaseHolder{
        public IMHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }
        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic dynamic) {
            contentLayout.setVisibility(View.VISIBLE);
            // Inflated with a null parent, so the layout params of the XML root are dropped and
            // the LinearLayout's default params apply when it is added.
            View dynamicView = inflater.inflate(R.layout.crm_dynamic_item_im, null);
            contentLayout.addView(dynamicView);
        }
    }

    /**
     * Used for view type 111; fills from buyerDynamicContent.
     */
    public static class BuyerDynamicHolder extends DynamicBaseHolder{
        public BuyerDynamicHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic dynamic) {
            fillContent(getContext(),dynamic.buyerDynamicContent,contentLayout, inflater);
        }
    }

    /**
     * Used for view type 113; fills from the record's note.
     */
    public static class PraiseNoteHolder extends DynamicBaseHolder {
        public PraiseNoteHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic dynamic) {
            fillContent(getContext(), dynamic.note, contentLayout, inflater);
        }
    }


    /**
     * Used for view type 118; fills from groupContent.
     */
    public static class JoinGroupHolder extends DynamicBaseHolder {
        public JoinGroupHolder(Context context, @NonNull RecyclerView parent) {
            super(context, parent);
        }

        @Override
        protected void fillContentLayout(int position, CustomerBehaviourDynamic dynamic) {
            fillContent(getContext(), dynamic.groupContent, contentLayout, inflater);
        }
    }
}
