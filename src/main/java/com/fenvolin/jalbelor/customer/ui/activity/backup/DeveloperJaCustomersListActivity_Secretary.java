/*
 * Supplies the layout for DeveloperJaCustomersListActivity as a hand-built ContentView annotation
 * instance. Its value() is crm_developer_customers_activity, title() is 0, overlay() is true and
 * appbar() is false. getContentView always returns this single field.
 */
package com.fenvolin.jalbelor.customer.ui.activity.backup;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class DeveloperJaCustomersListActivity_Secretary<T extends DeveloperJaCustomersListActivity> extends BaseSecretary<T> {

  /**
   * Implements the annotation interface by hand, so annotationType() has to report
   * ContentView.class.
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
      return R.layout.crm_developer_customers_activity;
    }
  };

  @Override
  public ContentView getContentView() {
    return contentView;
  }
}
