/*
 * Carries the screen configuration of CustomerDataDetailActivity and its subclasses as a
 * ContentView object built in code and exposed through getContentView.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CustomerDataDetailActivity_Secretary<T extends CustomerDataDetailActivity> extends BaseSecretary<T> {
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    // All values here are constants: layout customer_data_detail_activity, overlay true, appbar
    // false and title 0, which is no valid Android resource id.
    @Override
    public int value() {
      return R.layout.customer_data_detail_activity;
    }

    @Override
    public boolean overlay() {
      return true;
    }

    @Override
    public boolean appbar() {
      return false;
    }

    @Override
    public int title() {
      return 0;
    }
  };

  @Override
  public ContentView getContentView() {
    return contentView;
  }
}
