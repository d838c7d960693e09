/*
 * Provides SendCouponActivity's screen settings as a ContentView instance built in code: the
 * crm_send_coupon_activity layout, the crm_send_coupon_title string, and appbar and overlay both
 * set to true. getContentView returns the same instance on every call, and annotationType reports
 * ContentView.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

@SuppressWarnings("unchecked")
public class SendCouponActivity_Secretary<T extends SendCouponActivity>
  extends BaseSecretary<T>
{
  private final ContentView contentView = new ContentView()
  {
    public Class<? extends Annotation> annotationType()
    {
      return ContentView.class;
    }
    
    public boolean appbar()
    {
      return true;
    }
    
    public boolean overlay()
    {
      return true;
    }
    
    public int title()
    {
      return R.string.crm_send_coupon_title;
    }
    
    public int value()
    {
      return R.layout.crm_send_coupon_activity;
    }
  };
  
  public ContentView getContentView()
  {
    return contentView;
  }
}
