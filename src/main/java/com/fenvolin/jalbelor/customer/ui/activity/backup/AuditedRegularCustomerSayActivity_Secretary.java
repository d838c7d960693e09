/*
 * Supplies the layout for AuditedRegularCustomerSayActivity as a hand-built ContentView annotation
 * instance. Its value() is crm_regular_customer_say_activity, title() is 0, overlay() is true and
 * appbar() is false. getContentView returns this one instance, which is created once per object.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class AuditedRegularCustomerSayActivity_Secretary<T extends AuditedRegularCustomerSayActivity> extends BaseSecretary<T> {

  /**
   * Implements the ContentView annotation interface directly, so annotationType() must return
   * ContentView.class for the object to pass as that annotation.
   */
  private final ContentView contentView = new ContentView() {
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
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
      return R.layout.crm_regular_customer_say_activity;
    }
  };

  @Override
  public ContentView getContentView() {
    return contentView;
  }
}
