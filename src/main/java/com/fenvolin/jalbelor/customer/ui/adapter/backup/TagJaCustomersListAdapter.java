/*
 * Adapter for the customers under one tag, showing a name and avatar per row. The holder inflates
 * crm_tag_customers_list_item and binds custom_name, or blank when it is empty. It loads img_head
 * through the framework's "image_service" with a default avatar placeholder. When the holder
 * handles a click, it first checks for a network connection and shows a failure toast if there is
 * none. Otherwise a click on the ic_del view whose tag is set sends a "del" message.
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
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfo;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.qualator.framework.Framework;

public class TagJaCustomersListAdapter extends AbsAdapter<LabelCustomerInfo> {

    protected TagJaCustomersListAdapter() {
        // Passes null context and null holder class to the base adapter; reachable only from
        // subclasses or this package.
        super((Context) null, (Class) null);
    }

    public static class CustomerViewHolder extends ItemViewHolder<LabelCustomerInfo> implements
            View.OnClickListener {

        public CustomerViewHolder(Context context, @Nullable RecyclerView parent) {
            super(context, parent, R.layout.crm_tag_customers_list_item);
        }

        public TextView name;
        public ImageView image;

        @Override
        protected void onBindViewHolder(int position, LabelCustomerInfo item) {
            // Blank rather than untouched when empty, so a recycled row does not keep an earlier
            // name.
            if (!TextUtils.isEmpty(item.custom_name)) {
                name.setText(item.custom_name);
            } else {
                name.setText("");
            }

            ((IImageService) Framework.service("image_service")).with((Context) getContext()).load(item.img_head)
                    .placeholder(R.drawable.crm_im_personal_default_img).into(image);
        }

        @Override
        public void onClick(View v) {
            // With no network it only shows the toast and sends nothing.
            if (!WDHttpUtils.hasNetWork(getContext())) {
                WDToastUtils.show(Framework.appContext(), R.string.crm_error_net_fail);
            } else {
                // Both conditions must hold: the clicked view must be ic_del and its tag must be
                // non-null. A null tag is ignored.
                if (v.getId() == R.id.ic_del && (LabelCustomerInfo) v.getTag() != null) {
                    sendMessage("del");
                }
            }
        }

        /**
         * Finds the name and image views used when binding.
         */
        protected void onViewCreated(View itemView) {
            name = (TextView) itemView.findViewById(R.id.name);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }

}
