/*
 * Connects three text inputs of a CrmRemindContentActivity to its change handlers, and disconnects
 * them again on unbind. The constructor looks up each input by id and wraps a TextWatcher that
 * passes only onTextChanged's new text to the activity. It keeps both the view and the watcher in
 * fields, and unbind uses exactly those pairs to remove the listeners. No views are assigned onto
 * the activity itself, so the activity only receives callbacks.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.customer.R;

public final class CrmRemindContentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses it to tell whether the bindings
   * are still live.
   */
  private CrmRemindContentActivity target;

  /**
   * Each view is kept beside its watcher because removeTextChangedListener needs the same watcher
   * instance that was added.
   */
  private View contentEditView;
  private TextWatcher contentEditTextWatcher;

  private View discountTotalView;
  private TextWatcher discountTotalTextWatcher;

  private View discountReducedView;
  private TextWatcher discountReducedTextWatcher;

  public CrmRemindContentActivity_ViewBinding(CrmRemindContentActivity activity) {
    // Looks views up from the window's decor view, so it must run after the activity's content
    // view is set, or findRequiredView throws for the missing ids.
    this(activity, activity.getWindow().getDecorView());
  }

  public CrmRemindContentActivity_ViewBinding(final CrmRemindContentActivity activity, View source) {
    this.target = activity;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted
    // method name appears in that error.
    view = Utils.findRequiredView(source, R.id.remind_content_edit, "method 'onTextChanged'");
    contentEditView = view;
    contentEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the new text is passed on; start, before and count are dropped, so the handler
        // cannot tell an insertion from a deletion.
        activity.onTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(contentEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.remind_discount_total, "method 'onDiscountTotalChanged'");
    discountTotalView = view;
    discountTotalTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.onDiscountTotalChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(discountTotalTextWatcher);
    view = Utils.findRequiredView(source, R.id.remind_discount_reduced, "method 'onDiscountReducedChanged'");
    discountReducedView = view;
    discountReducedTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.onDiscountReducedChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(discountReducedTextWatcher);
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of doing nothing, since the fields below are already null by
    // then.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ((TextView) contentEditView).removeTextChangedListener(contentEditTextWatcher);
    contentEditTextWatcher = null;
    contentEditView = null;
    ((TextView) discountTotalView).removeTextChangedListener(discountTotalTextWatcher);
    discountTotalTextWatcher = null;
    discountTotalView = null;
    ((TextView) discountReducedView).removeTextChangedListener(discountReducedTextWatcher);
    discountReducedTextWatcher = null;
    discountReducedView = null;
  }
}
