/*
 * Builds a ContentView in code and returns that same instance from each getContentView call.
 * Callers read the page's layout and bar settings from it as they would from the annotation.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.customer.R;

import java.lang.annotation.Annotation;

/**
 * Supplies CustomerWXManagerActivity's ContentView settings in code: layout crm_wx_manager_activity,
 * overlay true, appbar true, title 0 (the page sets its own).
 */
public class CustomerWXManagerActivity_Secretary<T extends CustomerWXManagerActivity> extends BaseSecretary<T> {
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      // annotationType must return ContentView itself so that code checking the annotation's type
      // accepts this object.
      return ContentView.class;
    }

    @Override
    public int value() {
      return R.layout.crm_wx_manager_activity;
    }

    @Override
    public boolean overlay() {
      return true;
    }

    @Override
    public boolean appbar() {
      return true;
    }

    @Override
    public int title() {
      return 0;
    }
  };

  public ContentView getContentView() {
    return contentView;
  }
}
