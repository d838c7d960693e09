/*
 * Supplies the screen setup for CrmSearchActivity and its subclasses as a ContentView annotation
 * implemented in code: layout crm_search_custom_activity, overlay on, app bar off, title 0.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmSearchActivity_Secretary<T extends CrmSearchActivity> extends BaseSecretary<T> {
  /**
   * One instance is built per object, and getContentView hands back that same instance on every
   * call.
   */
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    @Override
    public int value() {
      return R.layout.crm_search_custom_activity;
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
