/*
 * Supplies SetFreePostageSuccessActivity's screen settings as one ContentView instance: the
 * crm_set_free_postage_success_activity layout, the crm_set_free_postage_title string as title,
 * and appbar and overlay both true. annotationType reports ContentView, and getContentView hands
 * back the same instance each time.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

@SuppressWarnings("unchecked")
public class SetFreePostageSuccessActivity_Secretary<T extends SetFreePostageSuccessActivity>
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
      return R.string.crm_set_free_postage_title;
    }
    
    public int value()
    {
      return R.layout.crm_set_free_postage_success_activity;
    }
  };
  
  public ContentView getContentView()
  {
    return contentView;
  }
}
