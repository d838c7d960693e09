/*
 * Binds a CrmRemindContent screen: it assigns ten view fields on the target, passes text changes
 * from three EditTexts to their handlers, and sends clicks on the root layout to onClick. The
 * three view/watcher pairs kept in fields are what unbind detaches, after it has nulled every
 * field it assigned on the target. castView and findRequiredViewAsType fail with the quoted field
 * name when a view has another type, so the layout's view types must match the target's declared
 * field types.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public class CrmRemindContent_ViewBinding implements Unbinder {
  private CrmRemindContent target;

  private View contentEditView;
  private TextWatcher contentEditTextWatcher;

  private View discountTotalView;
  private TextWatcher discountTotalTextWatcher;

  private View discountReducedView;
  private TextWatcher discountReducedTextWatcher;

  /**
   * Kept only so unbind can clear the root's click listener.
   */
  private View rootView;

  public CrmRemindContent_ViewBinding(CrmRemindContent target) {
    // Resolves views from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CrmRemindContent_ViewBinding(final CrmRemindContent target, View source) {
    this.target = target;

    View view;
    // The view is found once, cast to EditText for the field, and kept uncast for the watcher;
    // both come from the same id, so unbind removes the watcher from the view it was added to.
    view = Utils.findRequiredView(source, R.id.remind_content_edit, "field 'mContentEdit' and method 'onTextChanged'");
    target.mContentEdit = Utils.castView(view, R.id.remind_content_edit, "field 'mContentEdit'", EditText.class);
    contentEditView = view;
    contentEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the new text reaches the handler; the position and length arguments are dropped.
        target.onTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(contentEditTextWatcher);
    // These views get field assignments but no listeners, so unbind only has to null them.
    target.mContentLimit = Utils.findRequiredViewAsType(source, R.id.remind_input_limit, "field 'mContentLimit'", TextView.class);
    target.mContentInputTip = Utils.findRequiredViewAsType(source, R.id.remind_input_tips, "field 'mContentInputTip'", TextView.class);
    target.mHelpTip = Utils.findRequiredViewAsType(source, R.id.remind_help_tips, "field 'mHelpTip'", TextView.class);
    target.mHelps = Utils.findRequiredViewAsType(source, R.id.remind_helps, "field 'mHelps'", LinearLayout.class);
    target.mDiscountTip = Utils.findRequiredViewAsType(source, R.id.remind_discount_tips, "field 'mDiscountTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remind_discount_total, "field 'mDiscountTotalEdit' and method 'onDiscountTotalChanged'");
    target.mDiscountTotalEdit = Utils.castView(view, R.id.remind_discount_total, "field 'mDiscountTotalEdit'", EditText.class);
    discountTotalView = view;
    discountTotalTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onDiscountTotalChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(discountTotalTextWatcher);
    // Same pattern as the two inputs above: one lookup feeds the EditText field, the stored view
    // and the watcher.
    view = Utils.findRequiredView(source, R.id.remind_discount_reduced, "field 'mDiscountReducedEdit' and method 'onDiscountReducedChanged'");
    target.mDiscountReducedEdit = Utils.castView(view, R.id.remind_discount_reduced, "field 'mDiscountReducedEdit'", EditText.class);
    discountReducedView = view;
    discountReducedTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onDiscountReducedChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(discountReducedTextWatcher);
    target.mDiscountSubTip = Utils.findRequiredViewAsType(source, R.id.remind_discount_subTip, "field 'mDiscountSubTip'", TextView.class);
    target.mDiscountSubTitle = Utils.findRequiredViewAsType(source, R.id.remind_discount_subTitle, "field 'mDiscountSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remind_root, "method 'onClick'");
    rootView = view;
    // DebouncingOnClickListener ignores clicks until it re-enables itself on a later main-thread
    // post, so a rapid double tap on the root reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first; any later unbind then sees null and
    // throws.
    CrmRemindContent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops it from holding views of a layout that is being torn down.
    target.mContentEdit = null;
    target.mContentLimit = null;
    target.mContentInputTip = null;
    target.mHelpTip = null;
    target.mHelps = null;
    target.mDiscountTip = null;
    target.mDiscountTotalEdit = null;
    target.mDiscountReducedEdit = null;
    target.mDiscountSubTip = null;
    target.mDiscountSubTitle = null;

    ((TextView) contentEditView).removeTextChangedListener(contentEditTextWatcher);
    contentEditTextWatcher = null;
    contentEditView = null;
    ((TextView) discountTotalView).removeTextChangedListener(discountTotalTextWatcher);
    discountTotalTextWatcher = null;
    discountTotalView = null;
    ((TextView) discountReducedView).removeTextChangedListener(discountReducedTextWatcher);
    discountReducedTextWatcher = null;
    discountReducedView = null;

    // Removing the listener drops the anonymous listener's reference to the target.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
