/*
 * Binds the activity's two button fields to views found by id under a root view, and clears them
 * again in unbind. A binding can be unbound only once; a second call throws.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class ForbidSettingActivity_ViewBinding implements Unbinder {
  private ForbidSettingActivity target;

  @UiThread
  public ForbidSettingActivity_ViewBinding(ForbidSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForbidSettingActivity_ViewBinding(ForbidSettingActivity target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the id is absent rather than failing, so the
    // activity must null-check both buttons.
    target.mBlockChatBtn = Utils.findOptionalViewAsType(source, R.id.crm_setting_block_chat_btn, "field 'mBlockChatBtn'", Button.class);
    target.mProhibitPurchaseBtn = Utils.findOptionalViewAsType(source, R.id.crm_setting_prohibit_purchase_btn, "field 'mProhibitPurchaseBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ForbidSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlockChatBtn = null;
    target.mProhibitPurchaseBtn = null;
  }
}
