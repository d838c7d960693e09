/*
 * Hands BaseSecretary a constant ContentView for CrmRemindContentActivity. It names layout
 * crm_remind_content_activity, with appbar and overlay both true and the title taken from string
 * resource crm_remind_content_title.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmRemindContentActivity_Secretary<T extends CrmRemindContentActivity>
    extends BaseSecretary<T> {

  /**
   * Created with the secretary and returned unchanged by getContentView each time it is asked.
   */
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    @Override
    public boolean appbar() {
      return true;
    }

    @Override
    public boolean overlay() {
      return true;
    }

    @Override
    public int title() {
      return R.string.crm_remind_content_title;
    }

    @Override
    public int value() {
      return R.layout.crm_remind_content_activity;
    }
  };

  @Override
  public ContentView getContentView() {
    return contentView;
  }
}
