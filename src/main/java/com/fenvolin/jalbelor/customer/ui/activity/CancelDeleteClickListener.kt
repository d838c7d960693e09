/*
 * Negative-button listener for the delete confirmation dialog; all it does is send a statistics
 * log event.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.content.DialogInterface

import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.customer.R

internal object CancelDeleteClickListener: DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        SendStatisticsLog.sendUserLog(R.string.flurry_0506611, null, null);
    }
}
