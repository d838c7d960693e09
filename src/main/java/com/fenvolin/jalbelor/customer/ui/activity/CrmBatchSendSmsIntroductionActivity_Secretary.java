/*
 * Gives CrmBatchSendSmsIntroductionActivity and its subclasses their content-view settings through
 * one ContentView object built in code, which getContentView returns. All of its values are
 * constants, so every call yields the same layout and flags.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

public class CrmBatchSendSmsIntroductionActivity_Secretary<T extends CrmBatchSendSmsIntroductionActivity> extends BaseSecretary<T> {

  /**
   * The annotation interface is implemented by hand, and annotationType must report
   * ContentView.class to keep the Annotation contract.
   */
  private final ContentView contentView = new ContentView() {
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }
    public int value() {
      return R.layout.crm_batch_send_sms_intruction_activity;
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
  };

  public CrmBatchSendSmsIntroductionActivity_Secretary() {
  }

  @Override
  public ContentView getContentView() {
    return contentView;
  }
}
