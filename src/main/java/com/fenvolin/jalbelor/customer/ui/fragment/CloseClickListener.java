/*
 * Close-button handler for the share poster. It logs a statistics event and dismisses the dialog,
 * whose dismiss listener then recycles the poster bitmap.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.view.View;

import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;

class CloseClickListener implements View.OnClickListener {
  final SharePosterDialog dialog;

  CloseClickListener(SharePosterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    SendStatisticsLog.sendUserLog(R.string.flurry_100222, null, null);
    dialog.dismiss();
  }
}
