/*
 * Binds the activity's recycler view, refresh layout, bottom container and audit count text view,
 * and sends taps on the audit count to onAuditClicked. unbind clears those fields and the click
 * listener; it can run only once per binding, and a second call throws.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class RegularCustomerSayActivity_ViewBinding implements Unbinder {
  private RegularCustomerSayActivity target;

  private View auditCountView;

  @UiThread
  public RegularCustomerSayActivity_ViewBinding(RegularCustomerSayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegularCustomerSayActivity_ViewBinding(final RegularCustomerSayActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups: a missing view, or one of the wrong type, makes binding fail with an
    // exception instead of leaving a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.crm_regular_say_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.crm_regular_say_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mBottomViewHasData = Utils.findRequiredViewAsType(source, R.id.crm_regular_say_bottom, "field 'mBottomViewHasData'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.crm_regular_customer_audit_count, "field 'mAuditCountView' and method 'onAuditClicked'");
    target.mAuditCountView = Utils.castView(view, R.id.crm_regular_customer_audit_count, "field 'mAuditCountView'", TextView.class);
    // The raw view is kept so that unbind can remove its click listener.
    auditCountView = view;
    // The debouncing listener ignores repeat clicks until the main thread enables it again, so a
    // quick double tap calls onAuditClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuditClicked();
      }
    });
  }

  /**
   * The class is not final, so any subclass that overrides unbind must call this version.
   */
  @CallSuper
  @Override
  public void unbind() {
    RegularCustomerSayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mBottomViewHasData = null;
    target.mAuditCountView = null;

    auditCountView.setOnClickListener(null);
    auditCountView = null;
  }
}
