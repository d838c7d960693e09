/*
 * Binds CustomerInfoActivity's four action views, for IM, message, telephone and coupon. The
 * constructor looks up each required view under the source root and sets a debouncing click
 * listener that calls the matching target method with the clicked view. The views are kept in
 * fields so that unbind can detach the listeners and drop every reference.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class CustomerInfoActivity_ViewBinding implements Unbinder {
  private CustomerInfoActivity target;

  /**
   * Each bound view is stored so that unbind can clear its listener.
   */
  private View view53070127;

  private View view53070128;

  private View view53070129;

  private View view53070126;

  public CustomerInfoActivity_ViewBinding(CustomerInfoActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerInfoActivity_ViewBinding(final CustomerInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted method description appears in
    // that error.
    view = Utils.findRequiredView(source, R.id.crm_info_send_im, "method 'sendIm'");
    view53070127 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendIm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.crm_info_send_message, "method 'sendMessage'");
    view53070128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMessage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.crm_info_send_telephone, "method 'sendTelephone'");
    view53070129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendTelephone(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.crm_info_send_coupon, "method 'sendCoupon'");
    view53070126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCoupon(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view53070127.setOnClickListener(null);
    view53070127 = null;
    view53070128.setOnClickListener(null);
    view53070128 = null;
    view53070129.setOnClickListener(null);
    view53070129 = null;
    view53070126.setOnClickListener(null);
    view53070126 = null;
  }
}
