/*
 * Binds the single RecyclerView field of CrmWorthAttentionActivity by id, from the decor view or a
 * given root. unbind clears that field together with the stored target.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class CrmWorthAttentionActivity_ViewBinding implements Unbinder {
  private CrmWorthAttentionActivity target;

  @UiThread
  public CrmWorthAttentionActivity_ViewBinding(CrmWorthAttentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrmWorthAttentionActivity_ViewBinding(CrmWorthAttentionActivity target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the layout lacks this id, rather than
    // throwing.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.crm_worth_attention_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CrmWorthAttentionActivity target = this.target;
    // The guard makes unbind one-shot: once target is cleared, a further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
