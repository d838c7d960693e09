/*
 * Supplies the base secretary with a fixed ContentView for CustomerInfoViewer through
 * getContentView: layout crm_customer_info_activity, title 0, overlay on and app bar off.
 */
package com.fenvolin.jalbelor.customer.pages.customerinfo;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CustomerInfoViewer_Secretary<T extends CustomerInfoViewer> extends BaseSecretary<T> {

  @Override public ContentView getContentView(){
    return contentView;
  }

  /**
   * Built once per secretary; annotationType reports ContentView so the object stands in as an
   * annotation of that type.
   */
  private final ContentView contentView = new  ContentView() {
    public Class<? extends Annotation> annotationType() {
      return com.fenvolin.lib.butterfork.annotation.ContentView.class;
    }

    public int title() {
      return 0;
    }

    public boolean overlay() {
      return true;
    }

    public boolean appbar() {
      return false;
    }

    public int value() {
      return R.layout.crm_customer_info_activity;
    }
  };
}
