/*
 * Base for the CRM activities. It holds the endpoint scope, name and version that subclasses use
 * for their requests, and its onCreate calls initUrlThor and then initResourceRefs with the page
 * layout's root view, in that order. It also keeps the last title set, reports the loading overlay
 * state, and leaves the header, footer and reload hooks empty for subclasses.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.customer.ui.CrmView;
import com.fenvolin.jalbelor.customer.ui.UrlInitializer;

/**
 * Crm客户通用Activity基类
 */

public abstract class BaseCrmCompatActivity extends BaseCompatActivity implements UrlInitializer,CrmView {
    /**
     * Scope and version have defaults; mUrlName has none, so each subclass must set it in
     * initUrlThor.
     */
    protected String mUrlScope = "wdcrm";
    protected String mUrlName;
    protected String mUrlVersion = "1.0";
    protected String mOriginalTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUrlThor();
        initResourceRefs(getPageLayout().getRootView());
    }

    public void setOriginalTitle(int id) {
        setOriginalTitle(getResources().getString(id));
    }

    public void setOriginalTitle(String title) {
        mOriginalTitle = title;
        setTitle(mOriginalTitle);
    }

    @Override
    public boolean isNeedAppbar() {
        return true;
    }

    @Override
    public boolean isNeedOverlay() {
        return true;
    }

    /**
     * True while the page overlay's loading indicator is showing.
     */
    public boolean isLoading() {
        return getPageOverlayLayout().getLoadingOverlay().isShowing();
    }

    @Override
    public void initHeaderView(LayoutInflater inflater) {

    }

    @Override
    public void initFooterView(LayoutInflater inflater) {

    }

    public void removeHeader(){

    }

    public void removeFooter(){

    }

    @Override
    public void onCrmReload() {

    }

}
