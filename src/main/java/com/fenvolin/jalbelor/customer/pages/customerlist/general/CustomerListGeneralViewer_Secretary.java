/*
 * Supplies the content-view settings for CustomerListGeneralViewer as a ContentView instance built
 * in code rather than an annotation on the class: layout activity_customer_list_general, title 0,
 * overlay true and appbar false.
 */
package com.fenvolin.jalbelor.customer.pages.customerlist.general;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CustomerListGeneralViewer_Secretary<T extends CustomerListGeneralViewer> extends BaseSecretary<T> {
  /**
   * A single instance is created per secretary and returned on every getContentView call.
   */
  private final ContentView contentView = new ContentView() {

    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    @Override
    public int value() {
      return R.layout.activity_customer_list_general;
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
