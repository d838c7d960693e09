/*
 * Returns a constant ContentView for CrmWXGroupDetailActivity and its subclasses, naming layout
 * crm_wxgroup_detail_activity with overlay enabled and no app bar.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmWXGroupDetailActivity_Secretary<T extends CrmWXGroupDetailActivity> extends BaseSecretary<T> {
  /**
   * Created once when the object is constructed; the anonymous class implements the annotation
   * interface so it can be passed wherever a ContentView is expected.
   */
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    @Override
    public int value() {
      return R.layout.crm_wxgroup_detail_activity;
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
