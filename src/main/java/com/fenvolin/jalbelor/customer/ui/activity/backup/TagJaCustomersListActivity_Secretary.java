/*
 * Supplies the fixed content-view settings for TagJaCustomersListActivity: the
 * crm_tag_customers_list_activity layout, title 0, overlay true and no app bar. These come through
 * a single anonymous ContentView instance, and getContentView returns that same instance on every
 * call.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class TagJaCustomersListActivity_Secretary<T extends TagJaCustomersListActivity> extends BaseSecretary<T> {
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    @Override
    public int value() {
      return R.layout.crm_tag_customers_list_activity;
    }

    @Override
    public int title() {
      return 0;
    }

    @Override
    public boolean overlay() {
      return true;
    }

    @Override
    public boolean appbar() {
      return false;
    }
  };

  @Override
  public ContentView getContentView() {
    return contentView;
  }
}
