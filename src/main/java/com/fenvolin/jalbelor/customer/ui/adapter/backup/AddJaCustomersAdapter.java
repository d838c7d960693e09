/*
 * Adapter for choosing customers to add, where each row pairs a customer with a selection icon.
 * The holder inflates crm_item_add_customers_list and sets the icon from the item's drawable
 * resource. It loads the avatar with a default image, shows a display name and fills the
 * total-trade label and value together or clears them both.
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
import com.fenvolin.jalbelor.customer.model.Customer;

public class AddJaCustomersAdapter extends AbsAdapter<AddJaCustomersAdapter.SelectableCustomer> {

    protected AddJaCustomersAdapter() {
        // Passes null for both the context and the holder class. It is protected, so it is
        // reachable only from subclasses and this package.
        super((Context) null, (Class) null);
    }


    /**
     * Row model: imageRes is a drawable resource id for the selection icon, which the caller sets
     * to show the selected state.
     */
    public static class SelectableCustomer {
        public int imageRes;
        public Customer customer;
    }

    public static class AddCustomerViewHolder extends ItemViewHolder<SelectableCustomer> {

        public AddCustomerViewHolder(Context context, @Nullable RecyclerView parent) {
            super(context, parent, R.layout.crm_item_add_customers_list);
        }

        public ImageView customersSelect;
        public ImageView customerImg;
        public TextView customerNoteName;
        public TextView customerOrderDesc;
        public TextView customerOrderDescValue;

        @Override
        protected void onBindViewHolder(int position, SelectableCustomer item) {
            customersSelect.setImageResource(item.imageRes);

            // Passes the default personal avatar drawable along with the head image URL.
            CustomerHelper.loadImage(customerImg, item.customer.img_head, getContext(), R.drawable.crm_im_personal_default_img);

            // Name precedence is note_name, then custom_name, then blank. For example, note "Amy"
            // and custom "A. Lee" shows "Amy". Blanking the last case stops a recycled row from
            // showing an earlier customer's name.
            if (!TextUtils.isEmpty(item.customer.note_name)) {
                customerNoteName.setText(item.customer.note_name);
            } else if (!TextUtils.isEmpty(item.customer.custom_name)) {
                customerNoteName.setText(item.customer.custom_name);
            } else {
                customerNoteName.setText("");
            }

            // The label comes from a string resource and the value from total_amount. Both must be
            // non-empty, otherwise both views are cleared so a recycled row shows no stale total.
            String orderDesc = getContext().getString(R.string.crm_sort_dialog_total_trade);
            String orderValue = item.customer.total_amount;
            if (!TextUtils.isEmpty(orderDesc) && !TextUtils.isEmpty(orderValue)) {
                customerOrderDesc.setText(orderDesc);
                customerOrderDescValue.setText(orderValue);
            } else {
                customerOrderDesc.setText("");
                customerOrderDescValue.setText("");
            }
        }

        /**
         * Looks up every view bound above. Binding before this runs would fail on null fields.
         */
        protected void onViewCreated(View itemView) {
            customersSelect = (ImageView) itemView.findViewById(R.id.crm_add_customers_select);
            customerImg = (ImageView) itemView.findViewById(R.id.crm_add_customers_img);
            customerNoteName = (TextView) itemView.findViewById(R.id.crm_add_customers_note_name);
            customerOrderDesc = (TextView) itemView.findViewById(R.id.crm_add_customers_order_desc);
            customerOrderDescValue = (TextView) itemView.findViewById(R.id.crm_add_customers_order_desc_value);
        }
    }

}
