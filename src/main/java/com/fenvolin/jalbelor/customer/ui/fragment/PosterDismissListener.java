/*
 * Recycles the poster bitmap when the dialog is dismissed, so nothing may use the bitmap after
 * dismissal; a null bitmap is skipped.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.content.DialogInterface;

class PosterDismissListener implements DialogInterface.OnDismissListener {
  final SharePosterDialog dialog;

  PosterDismissListener(SharePosterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    if (dialog.bitmap != null) {
      dialog.bitmap.recycle();
    }
  }
}
