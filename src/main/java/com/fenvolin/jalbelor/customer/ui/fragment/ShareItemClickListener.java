/*
 * Handles taps on the poster dialog's share row. The tapped item's bridge url goes to WDBridgeUtil
 * together with a BridgeResultHandler, and then the dialog is dismissed.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.text.TextUtils;

import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.fenvolin.jalbelor.share.widget.ShareLayout;

class ShareItemClickListener implements ShareLayout.OnShareItemClickListener {
  final SharePosterDialog dialog;

  ShareItemClickListener(SharePosterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(ShareLayout shareLayout, int position, ShareItem shareItem, IShareService shareService) {
    // The cast holds because SharePosterDialog adds only RegularShareItem entries.
    CrmReputationRegularSayFragment.RegularShareItem regularShareItem = (CrmReputationRegularSayFragment.RegularShareItem) shareItem;
    if (dialog.bitmap == null) {
      dialog.dismiss();
      return;
    }

    // An item with an empty url does nothing beyond closing the dialog.
    if (!TextUtils.isEmpty(regularShareItem.url)) {
      WDBridgeUtil.handleBridgeUrl(regularShareItem.url,
        new BridgePageHandler(dialog.getContext(), new BridgeResultHandler(this)),
        new String[0]
      );

    }
    dialog.dismiss();
  }
}
