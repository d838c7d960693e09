/*
 * Gives CrmNewRepeatedPurchaseActivity its content-view settings through one anonymous
 * ContentView, held for the secretary's lifetime and returned by getContentView.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmNewRepeatedPurchaseActivity_Secretary<T extends CrmNewRepeatedPurchaseActivity> extends BaseSecretary<T> {
  /**
   * The values are fixed: layout crm_new_repeated_purchase_activity, appbar false, overlay true,
   * and title 0 rather than a string resource id.
   */
  private final ContentView contentView = new ContentView() {

    @Override
    public boolean appbar() {
      return false;
    }

    @Override
    public boolean overlay() {
      return true;
    }

    @Override
    public int value() {
      return R.layout.crm_new_repeated_purchase_activity;
    }

    @Override
    public int title() {
      return 0;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }
  };

  @Override
  public ContentView getContentView() {
    return contentView;
  }
}
