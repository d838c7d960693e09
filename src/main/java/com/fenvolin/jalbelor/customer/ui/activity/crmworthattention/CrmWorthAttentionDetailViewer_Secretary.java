/*
 * Describes how the detail viewer's content is set up, by returning one fixed ContentView object
 * that names the detail layout and its display options.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmworthattention;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmWorthAttentionDetailViewer_Secretary<T extends CrmWorthAttentionDetailViewer> extends BaseSecretary<T> {

  /**
   * One anonymous ContentView per secretary, so every getContentView call returns the same object.
   */
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    @Override
    public int value() {
      return R.layout.crm_worth_attention_detail_activity;
    }

    @Override
    public int title() {
      // Zero title, no app bar and overlay switched on.
      return 0;
    }

    @Override
    public boolean appbar() {
      return false;
    }

    @Override
    public boolean overlay() {
      return true;
    }
  };

  @Override
  public ContentView getContentView() {
    return contentView;
  }
}
