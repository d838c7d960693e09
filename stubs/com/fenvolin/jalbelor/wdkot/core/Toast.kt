/*
 * Stand-in for the host's Kotlin toast helper: a real Toast.
 */
package com.fenvolin.jalbelor.wdkot.core

import android.content.Context
import com.fenvolin.android.lib.wdutils.WDToastUtils

fun Context.wdToast(message: CharSequence?) {
    WDToastUtils.show(this, message?.toString())
}
