/*
 * Assigns the eight view fields of CrmSingleItemEvaluateActivity from its layout and sends
 * debounced clicks on the prompt bar to itemPromptClick; unbind undoes both. The prompt view is
 * stored twice, as the activity's mPromptView and as promptClickView, so the click listener can
 * still be cleared after the activity's field has been nulled.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.tab.TabSlidingLayout;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.JudgeNestedScrollView;

public class CrmSingleItemEvaluateActivity_ViewBinding implements Unbinder {
  private CrmSingleItemEvaluateActivity target;

  /**
   * Kept on this object because the activity's own reference is nulled in unbind before the
   * listener is removed.
   */
  private View promptClickView;

  public CrmSingleItemEvaluateActivity_ViewBinding(CrmSingleItemEvaluateActivity target) {
    // Looks views up from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CrmSingleItemEvaluateActivity_ViewBinding(final CrmSingleItemEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.mTabSlidingLayout = Utils.findRequiredViewAsType(source, R.id.tab_sliding_layout, "field 'mTabSlidingLayout'", TabSlidingLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.crm_single_item_pager, "field 'mViewPager'", ViewPager.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.crm_goods_img, "field 'mImageView'", ImageView.class);
    target.mGoodName = Utils.findRequiredViewAsType(source, R.id.crm_goods_name, "field 'mGoodName'", TextView.class);
    target.mGoodDesc = Utils.findRequiredViewAsType(source, R.id.crm_goods_desc, "field 'mGoodDesc'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mNestedScrollView'", JudgeNestedScrollView.class);
    target.mHeadView = Utils.findRequiredView(source, R.id.crm_goods_comment_order, "field 'mHeadView'");
    // One lookup serves both the field and the click binding, so a missing id produces an error
    // that names both.
    view = Utils.findRequiredView(source, R.id.crm_single_item_prompt, "field 'mPromptView' and method 'itemPromptClick'");
    target.mPromptView = view;
    promptClickView = view;
    // Debouncing lets a quick double tap open the help page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.itemPromptClick();
      }
    });
  }

  @Override
  public void unbind() {
    CrmSingleItemEvaluateActivity target = this.target;
    // A second call throws because every field has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSlidingLayout = null;
    target.mViewPager = null;
    target.mImageView = null;
    target.mGoodName = null;
    target.mGoodDesc = null;
    target.mNestedScrollView = null;
    target.mHeadView = null;
    target.mPromptView = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    promptClickView.setOnClickListener(null);
    promptClickView = null;
  }
}
