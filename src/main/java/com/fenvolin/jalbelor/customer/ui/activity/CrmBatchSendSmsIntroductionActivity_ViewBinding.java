/*
 * Links the introduction activity's send button and image fields to views found under a source
 * view, and clears them again in unbind. The one-argument form searches the activity's window
 * decor view. Both lookups are optional, so a layout that lacks either id leaves that field null
 * instead of throwing.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class CrmBatchSendSmsIntroductionActivity_ViewBinding implements Unbinder {
  private CrmBatchSendSmsIntroductionActivity target;

  @UiThread
  public CrmBatchSendSmsIntroductionActivity_ViewBinding(
      CrmBatchSendSmsIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrmBatchSendSmsIntroductionActivity_ViewBinding(CrmBatchSendSmsIntroductionActivity target,
      View source) {
    this.target = target;

    target.mSendBtn = Utils.findOptionalViewAsType(source, R.id.crm_open_send, "field 'mSendBtn'", TextView.class);
    target.mContentView = Utils.findOptionalViewAsType(source, R.id.crm_open_send_img, "field 'mContentView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmBatchSendSmsIntroductionActivity target = this.target;
    // A second unbind call fails here, because the first one already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendBtn = null;
    target.mContentView = null;
  }
}
