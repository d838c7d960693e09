/*
 * Gives the invite goods list screen its content-view settings through a ContentView built in
 * code: layout crm_invite_goods_list_activity, title 0, no app bar and overlay enabled. Every
 * getContentView call returns that same instance.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmInviteGoodsListActivity_Secretary<T extends CrmInviteGoodsListActivity> extends BaseSecretary<T> {

  private final ContentView contentView = new ContentView() {

    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }
    @Override
    public int value() {
      return R.layout.crm_invite_goods_list_activity;
    }
    @Override
    public int title() {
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

  public ContentView getContentView() {
    return contentView;
  }
}
