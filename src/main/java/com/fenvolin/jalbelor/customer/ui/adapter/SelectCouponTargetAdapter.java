/*
 * Shows coupon target tags as a list: the creator gives every row the same view type and holder,
 * and each holder draws a tag's selection icon, name, customer count and image. The adapter keeps
 * a set of selected ids, but binding never reads it; the icon comes only from each tag's
 * selectStatus.
 */
package com.fenvolin.jalbelor.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CouponTag;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.HashSet;
import java.util.Set;

public class SelectCouponTargetAdapter extends AbsAdapter<CouponTag> {

    /**
     * getSelectedIds returns this same set, not a copy, so any change a caller makes to it changes
     * the adapter's set.
     */
    private Set<String> selectedIds = new HashSet<String>();

    public Set<String> getSelectedIds() {
        return selectedIds;
    }

    public SelectCouponTargetAdapter(Context context,
            ViewHolderCreator<CouponTag> creator) {
        super(context, creator);
    }

    /**
     * resolveViewType returns 0 for every tag and getItemViewHolder ignores position, so all rows
     * share one type and one holder.
     */
    public static class CouponTagViewHolderCreator implements ViewHolderCreator<CouponTag> {

        @Override
        public int getItemViewType(int position, CouponTag data) {
            return resolveViewType(position, (CouponTag)data);
        }

        @Override
        public Class<? extends ItemViewHolder<CouponTag>> getItemViewHolder(int position) {
            return SelectCouponItemViewHolder.class;
        }

        public int resolveViewType(int position, CouponTag couponTag) {
            return 0;
        }
    }

    public static class SelectCouponItemViewHolder extends ItemViewHolder<CouponTag> {

        private ImageView select;
        private TextView name;
        private TextView customerNum;
        private ImageView couponImg;

        public SelectCouponItemViewHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_item_select_target_list);
        }

        @Override
        protected void onViewCreated(View itemView) {
            select = (ImageView) itemView.findViewById(R.id.crm_send_coupon_select);
            name = (TextView) itemView.findViewById(R.id.crm_send_coupon_name);
            customerNum = (TextView) itemView.findViewById(R.id.crm_customer_num_in_tag);
            couponImg = (ImageView) itemView.findViewById(R.id.crm_send_coupon_img);
        }

        @Override
        protected void onBindViewHolder(int position, CouponTag object) {

            // Tags with a count of zero or below clear the icon, name, count and image and return.
            if (object.count < 1) {
                select.setImageDrawable(null);
                name.setText("");
                customerNum.setText("");
                couponImg.setImageDrawable(null);
                // Clearing every field matters because the holder may be recycled from a tag that
                // had data; returning here also skips the status and text binding.
                return;
            }

            int status = object.selectStatus;

            // Status 2 shows the disabled icon and 1 the selected icon; any other value, such as 0
            // or 3, shows the unselected icon.
            if (status == 2) {
                select.setImageResource(R.drawable.crm_img_customers_disabled);
            } else if (status == 1) {
                select.setImageResource(R.drawable.crm_img_customers_selected);
            } else {
                select.setImageResource(R.drawable.crm_img_customers_unselected);
            }

            name.setText(object.tag_name);
            // The count is passed as the argument of the total-number string resource; a count of
            // 12, for example, fills it with 12.
            customerNum.setText(getContext().getString(R.string.crm_main_total_num, object.count));
            CustomerUtils.loadImage(couponImg, object.img, getContext());
        }
    }
}
