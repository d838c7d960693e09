/*
 * Binds CrmShopReputationFragment's three view fields, and the close button's click, to views
 * found under the given root; unbind clears them and may run only once.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.tab.TabSlidingLayout;
import com.fenvolin.jalbelor.customer.R;

public class CrmShopReputationFragment_ViewBinding implements Unbinder {
  private CrmShopReputationFragment target;

  private View closePromptView;

  public CrmShopReputationFragment_ViewBinding(final CrmShopReputationFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing view id or wrong view type fails here rather than
    // later.
    target.mTabSlidingLayout = Utils.findRequiredViewAsType(source, R.id.crm_reputation_tab_slid_layout, "field 'mTabSlidingLayout'", TabSlidingLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.crm_reputation_pager, "field 'mViewPager'", ViewPager.class);
    target.mClosePromptContainer = Utils.findRequiredView(source, R.id.close_prompt_container, "field 'mClosePromptContainer'");
    view = Utils.findRequiredView(source, R.id.close_prompt, "method 'closePrompt'");
    closePromptView = view;
    // A debounced listener forwards clicks on the close button to closePrompt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closePrompt();
      }
    });
  }

  @Override
  public void unbind() {
    CrmShopReputationFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSlidingLayout = null;
    target.mViewPager = null;
    target.mClosePromptContainer = null;

    // Removes the listener so the view no longer holds a reference to the fragment.
    closePromptView.setOnClickListener(null);
    closePromptView = null;
  }
}
