/*
 * Provides the ContentView settings for CrmWorthAttentionUsersActivity and its subclasses,
 * pointing at layout crm_worth_attention_users_activity with overlay on and the app bar off.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmWorthAttentionUsersActivity_Secretary<T extends CrmWorthAttentionUsersActivity> extends BaseSecretary<T> {
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    // The layout id comes from the module's R class, so renaming or removing that layout file
    // breaks compilation here.
    @Override
    public int value() {
      return R.layout.crm_worth_attention_users_activity;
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
