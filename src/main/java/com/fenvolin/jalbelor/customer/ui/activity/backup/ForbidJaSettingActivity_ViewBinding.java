/*
 * Finds the chat-block and purchase-ban buttons of ForbidJaSettingActivity under a source view and
 * stores them in mBlockChatBtn and mProhibitPurchaseBtn; unbind nulls both. The one-argument
 * constructor searches the window's decor view. Butter Knife's findRequiredViewAsType throws when
 * either id is missing or the view is not a Button.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class ForbidJaSettingActivity_ViewBinding implements Unbinder {
  private ForbidJaSettingActivity target;

  @UiThread
  public ForbidJaSettingActivity_ViewBinding(ForbidJaSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForbidJaSettingActivity_ViewBinding(ForbidJaSettingActivity target, View source) {
    this.target = target;

    target.mBlockChatBtn = Utils.findRequiredViewAsType(source, R.id.crm_setting_block_chat_btn, "field 'mBlockChatBtn'", Button.class);
    target.mProhibitPurchaseBtn = Utils.findRequiredViewAsType(source, R.id.crm_setting_prohibit_purchase_btn, "field 'mProhibitPurchaseBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks bindings that are already cleared, so a second unbind throws
    // IllegalStateException.
    ForbidJaSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlockChatBtn = null;
    target.mProhibitPurchaseBtn = null;
  }
}
