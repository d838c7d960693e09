/*
 * Describes TagCustomersListActivity's screen as one ContentView instance: the
 * crm_tag_customers_list_activity layout, appbar false, overlay true and title 0, so no title
 * string is supplied here. getContentView returns that same instance on every call, and
 * annotationType reports ContentView.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

@SuppressWarnings("unchecked")
public class TagCustomersListActivity_Secretary<T extends TagCustomersListActivity>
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
      return R.layout.crm_tag_customers_list_activity;
    }
  };
  
  public ContentView getContentView()
  {
    return contentView;
  }
}
