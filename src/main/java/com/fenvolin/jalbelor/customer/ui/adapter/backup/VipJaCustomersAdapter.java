/*
 * Shows VIP customers in a RecyclerView list through an AbsAdapter over VipCustomer items. Its
 * nested holder inflates the customer item layout, looks up its four views in onViewCreated and
 * fills them for each item in onBindViewHolder, so the views must be found before any binding
 * happens. Clicks are checked for network access before a delete message is sent.
 */
package com.fenvolin.jalbelor.customer.ui.adapter.backup;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfo;
import com.fenvolin.jalbelor.customer.model.VipCustomersList;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.qualator.framework.Framework;

/**
 * 重要客户适配器
 */

public class VipJaCustomersAdapter extends AbsAdapter<VipCustomersList.VipCustomer> {

    /**
     * Passes null for both superclass arguments; being protected, it can be called only from this
     * package or a subclass.
     */
    protected VipJaCustomersAdapter() {
        super(null, null);
    }

    public static class CustomerViewHolder extends ItemViewHolder<VipCustomersList.VipCustomer>
            implements View.OnClickListener {

        /**
         * 顾客头像
         */
        public ImageView customer_img;
        /**
         * 顾客名称 备注
         */
        public TextView customer_note_name;
        /**
         * 消费总额
         */
        public TextView total_price_value;
        /**
         * 订单数
         */
        public TextView buy_count_value;

        public CustomerViewHolder(Context context, @Nullable RecyclerView recyclerView) {
            // The ids looked up in onViewCreated belong to this layout.
            super(context, recyclerView, R.layout.crm_item_vip_customers);
        }

        @Override
        protected void onBindViewHolder(int position, VipCustomersList.VipCustomer vipCustomer) {
            // Image loading is left to CustomerHelper, using the holder's context.
            CustomerHelper.loadImage(customer_img, vipCustomer.user_header_img, getContext());

            // A null or empty nickname falls back to the default name string.
            if (!TextUtils.isEmpty(vipCustomer.user_nickname)) {
                customer_note_name.setText(vipCustomer.user_nickname);
            } else {
                customer_note_name.setText(getContext().getString(R.string.crm_name_default));
            }

            // The cost is already text and is inserted into the format string unchanged.
            total_price_value.setText(getContext().getString(R.string.crm_important_total_price_value,
                    vipCustomer.user_cost_money_text));

            // The order count fills the order format string in the same way.
            buy_count_value.setText(getContext().getString(R.string.crm_important_customers_order,
                    vipCustomer.user_cost_time));
        }

        protected void onViewCreated(View parent) {
            customer_img = (ImageView) parent.findViewById(R.id.item_vip_customers_img);
            customer_note_name = (TextView) parent.findViewById(R.id.crm_vip_customers_note_name);
            total_price_value = (TextView) parent.findViewById(R.id.crm_vip_customers_total_price_value);
            buy_count_value = (TextView) parent.findViewById(R.id.crm_vip_customers_buy_count_value);
        }

        @Override
        public void onClick(View v) {
            // With no network, a toast is shown through the application context and the click does
            // nothing more.
            if (!WDHttpUtils.hasNetWork(getContext())) {
                WDToastUtils.show(Framework.appContext(), R.string.crm_error_net_fail);
                return;
            }

            if (v.getId() == R.id.ic_del) {
                // The tag is read as a LabelCustomerInfo, and a null tag sends no message.
                LabelCustomerInfo labelCustomerInfo = (LabelCustomerInfo) v.getTag();
                if (labelCustomerInfo != null) {
                    sendMessage("del");
                }
            }
        }
    }

}
