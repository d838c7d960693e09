/*
 * Shows LabelCustomerInfo customers in a list, each row with a name, an avatar loaded through the
 * framework image service, and a delete icon. The creator always reports one view type and names
 * CustomerViewHolder, which looks up its views once and binds them for each item. Whether the
 * delete icon shows depends on the "status_del" argument read at bind time. Tapping the icon
 * checks network access first, then passes a "del" message on through sendMessage.
 */
package com.fenvolin.jalbelor.customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfo;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.qualator.framework.Framework;

public class CustomerListAdapter extends AbsAdapter<LabelCustomerInfo> {


    public CustomerListAdapter(Context context, ViewHolderCreator<LabelCustomerInfo> creator) {
        super(context, creator);
    }

    public static class CustomerItemCreator implements ViewHolderCreator<LabelCustomerInfo> {

        @Override
        public int getItemViewType(int position, LabelCustomerInfo data) {
            return itemViewType(position, data);
        }

        @Override
        public Class<? extends ItemViewHolder<LabelCustomerInfo>> getItemViewHolder(int viewType) {
            return CustomerViewHolder.class;
        }

        /**
         * @param position Position index of the item at
         * @param data     item data
         */
        public int itemViewType(int position, LabelCustomerInfo data) {
            return 0;
        }
    }

    /**
     * The holder is its own click listener for the delete icon.
     */
    public static class CustomerViewHolder extends ItemViewHolder<LabelCustomerInfo> implements View.OnClickListener {
        public TextView name;
        public ImageView header;
        public View icDel;

        public CustomerViewHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_customer_list_item);

        }

        @Override
        protected void onViewCreated(View view) {
            name = (TextView) view.findViewById(R.id.name);
            header = (ImageView) view.findViewById(R.id.header);
            icDel = view.findViewById(R.id.ic_del);
        }


        @Override
        protected void onBindViewHolder(int position, LabelCustomerInfo item) {
            name.setText(item.custom_name);
            // getStatusDel casts the "status_del" argument to boolean and unboxes it, so that
            // argument must be set to a Boolean before any row binds.
            icDel.setVisibility(getStatusDel() ? View.VISIBLE : View.GONE);
            ((IImageService) Framework.service("image_service")).with(getContext())
                    .load(item.img_head)
                    .placeholder(R.drawable.crm_im_personal_default_img)
                    .into(header);
            // The item is stored as the icon's tag on each bind, so a click reads the customer
            // currently in the row.
            icDel.setOnClickListener(this);
            icDel.setTag(item);
        }

        @Override
        public void onClick(View v) {
            // Without a network connection, a toast is shown and the tap does nothing else.
            if (!WDHttpUtils.hasNetWork(getContext())) {
                WDToastUtils.show(Framework.appContext(), R.string.crm_error_net_fail);
                return;
            }
            switch (v.getId()) {
                case R.id.ic_del:
                    // A missing tag means no item was bound to this row, and no message is sent.
                    LabelCustomerInfo item = (LabelCustomerInfo) v.getTag();
                    if (item == null)
                        return;
                    sendMessage("del");
                    break;
                default:
                    break;
            }
        }


        /**
         * Reads the flag on each bind, so changing the argument takes effect at the next bind.
         */
        private boolean getStatusDel() {
            return (boolean) getArgument("status_del");
        }

    }
}
