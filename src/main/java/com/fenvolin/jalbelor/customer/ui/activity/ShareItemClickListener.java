/*
 * Handles a tap on a poster share item by passing its URL to the hybrid bridge, with a share
 * bridge handler doing the work, and then dismisses the dialog.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.text.TextUtils;

import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.fenvolin.jalbelor.share.widget.ShareLayout;

class ShareItemClickListener implements ShareLayout.OnShareItemClickListener {
    final PosterShareDialog dialog;

    ShareItemClickListener(PosterShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(ShareLayout shareLayout, int position, ShareItem item, IShareService service) {
        // The cast assumes every item is a PlaceholderShareItem, which holds because the dialog
        // adds only those.
        RegularCustomerSayActivity.PlaceholderShareItem shareItem = (RegularCustomerSayActivity.PlaceholderShareItem) item;
        if (dialog.poster == null) {
            dialog.dismiss();
            return;
        }

        // A missing poster or an empty URL just dismisses the dialog; the dialog is dismissed on
        // every path.
        if (!TextUtils.isEmpty(shareItem.url)) {
            WDBridgeUtil.handleBridgeUrl(shareItem.url, new BridgePageHandler(dialog.getContext(), new ShareBridgeHandler(this)));
        }
        dialog.dismiss();
    }
}
