/*
 * Adapter for the full customer list that shows an avatar, a display name and one
 * description/value pair per row. The holder inflates crm_item_pinned_customer, finds its views in
 * onViewCreated and fills them in onBindViewHolder. The description and value come from the sort
 * item itself, not from the customer.
 */
package com.fenvolin.jalbelor.customer.ui.adapter.backup;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.customer.model.CustomerSortItem;

public class AllJaCustomersAdapter extends AbsAdapter<CustomerSortItem> {

    protected AllJaCustomersAdapter() {
        // Gives the base adapter a null context and a null holder class. Only subclasses or this
        // package can call it.
        super((Context) null, (Class) null);
    }

    public static class CustomerViewHolder extends ItemViewHolder<CustomerSortItem> {

        public CustomerViewHolder(Context context, @Nullable RecyclerView parent) {
            super(context, parent, R.layout.crm_item_pinned_customer);
        }

        public TextView mCustomerNoteName;
        public TextView mCustomerOrderDesc;
        public TextView mCustomerOrderDescValue;
        public ImageView mCustomerImg;
        public View mCustomerInfoDivider;

        @Override
        protected void onBindViewHolder(int position, CustomerSortItem item) {
            // Unlike the add-customers row, no default avatar resource is passed here.
            CustomerHelper.loadImage(mCustomerImg, item.customer.img_head, getContext());

            // Name precedence is note_name, then custom_name, then the crm_name_default string, so
            // a row never shows an empty name.
            if (!TextUtils.isEmpty(item.customer.note_name)) {
                mCustomerNoteName.setText(item.customer.note_name);
            } else if(!TextUtils.isEmpty(item.customer.custom_name)){
                mCustomerNoteName.setText(item.customer.custom_name);
            } else {
                mCustomerNoteName.setText(getContext().getString(R.string.crm_name_default));
            }

            // Both desc and value must be non-empty to be shown, otherwise both are cleared. For
            // example, desc "Total" with an empty value shows nothing.
            if (!TextUtils.isEmpty(item.desc) && !TextUtils.isEmpty(item.value)) {
                mCustomerOrderDesc.setText(item.desc);
                mCustomerOrderDescValue.setText(item.value);
            } else {
                mCustomerOrderDesc.setText("");
                mCustomerOrderDescValue.setText("");
            }

        }

        /**
         * Assigns the views used in onBindViewHolder. mCustomerInfoDivider is found but not
         * changed when binding.
         */
        protected void onViewCreated(View itemView) {
            mCustomerNoteName = (TextView) itemView.findViewById(R.id.customer_note_name);
            mCustomerOrderDesc = (TextView) itemView.findViewById(R.id.customer_order_desc);
            mCustomerOrderDescValue = (TextView) itemView.findViewById(R.id.customer_order_desc_value);
            mCustomerImg = (ImageView) itemView.findViewById(R.id.customer_img);
            mCustomerInfoDivider = itemView.findViewById(R.id.customer_info_divider);
        }
    }

}
