/*
 * Supplies SendExclusiveCouponsActivity's screen settings as a ContentView instance: the
 * customer_send_exclusive_coupons_activity layout, appbar false, overlay true and title 0, so no
 * title resource is given here. The activity sets its title itself in onCreate. getContentView
 * returns this one instance.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

@SuppressWarnings("unchecked")
public class SendExclusiveCouponsActivity_Secretary<T extends SendExclusiveCouponsActivity>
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
      return false;
    }
    
    public boolean overlay()
    {
      return true;
    }
    
    public int title()
    {
      return 0;
    }
    
    public int value()
    {
      return R.layout.customer_send_exclusive_coupons_activity;
    }
  };
  
  public ContentView getContentView()
  {
    return contentView;
  }
}
