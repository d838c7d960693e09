/*
 * Gives BaseSecretary a constant ContentView for CrmPotentialAttentionGoodsActivity. It names
 * layout crm_potential_attention_goods_activity_layout, with appbar false, overlay true, and title
 * 0 in place of a string resource id.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmPotentialAttentionGoodsActivity_Secretary<T extends CrmPotentialAttentionGoodsActivity>
    extends BaseSecretary<T> {

  /**
   * One anonymous annotation instance per secretary, shared by every getContentView call.
   */
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    @Override
    public boolean appbar() {
      return false;
    }

    @Override
    public boolean overlay() {
      return true;
    }

    @Override
    public int title() {
      return 0;
    }

    @Override
    public int value() {
      // The only value here that differs from the order comment secretary.
      return R.layout.crm_potential_attention_goods_activity_layout;
    }
  };

  @Override
  public ContentView getContentView() {
    return contentView;
  }
}
