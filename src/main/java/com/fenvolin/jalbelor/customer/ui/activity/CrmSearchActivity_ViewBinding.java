/*
 * Binds CrmSearchActivity's result list and no-data view, from the decor view or a supplied root,
 * and nulls both again in unbind. unbind can succeed only once per binding.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class CrmSearchActivity_ViewBinding implements Unbinder {
  private CrmSearchActivity target;

  @UiThread
  public CrmSearchActivity_ViewBinding(CrmSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrmSearchActivity_ViewBinding(CrmSearchActivity target, View source) {
    this.target = target;

    // An optional lookup leaves the list null when the id is absent, while a view of another class
    // still fails the type check. The no-data view below is fetched without any type check.
    target.mRecycleListView = Utils.findOptionalViewAsType(source, R.id.search_customs_list_view, "field 'mRecycleListView'", RecyclerView.class);
    target.mSearchNoDataView = source.findViewById(R.id.search_no_data_layout);
  }

  @Override
  public void unbind() {
    CrmSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleListView = null;
    target.mSearchNoDataView = null;
  }
}
