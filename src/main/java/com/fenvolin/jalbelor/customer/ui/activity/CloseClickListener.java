/*
 * Handles a tap on the poster share dialog's close view: it first sends a user statistics log
 * event, then dismisses the dialog it was given.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;

import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;

class CloseClickListener implements View.OnClickListener {
    final PosterShareDialog dialog;

    CloseClickListener(PosterShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SendStatisticsLog.sendUserLog(R.string.flurry_100222, null, null);
        dialog.dismiss();
    }
}
