/*
 * Provides the shared base for CRM fragments. onCreate calls initUrlThor so that a subclass can
 * fill the request scope, name and version fields before any request is built. onViewCreated then
 * hands the new view to initResourceRefs. The remaining hooks are empty or return true, so
 * subclasses override only what they need.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvolin.jalbelor.base.ui.fragment.BaseCompatFragment;
import com.fenvolin.jalbelor.customer.ui.CrmView;
import com.fenvolin.jalbelor.customer.ui.UrlInitializer;

/**
 * crm fragment公共基类
 */

public abstract class BaseCrmFragment extends BaseCompatFragment implements UrlInitializer,CrmView{
    protected String mUrlScope = "wdcrm";
    /**
     * Starts as null. The request methods of the subclasses below throw IllegalStateException
     * until this is set, normally in initUrlThor.
     */
    protected String mUrlName;
    protected String mUrlVersion = "1.0";
    protected String mOriginalTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUrlThor();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initResourceRefs(view);
    }

    public void setOriginalTitle(int id) {
        setOriginalTitle(getResources().getString(id));
    }

    /**
     * Stores the text in mOriginalTitle before showing it. The int overload resolves a string
     * resource and then ends up here.
     */
    public void setOriginalTitle(String title) {
        mOriginalTitle = title;
        this.setTitle(title);
    }

    /**
     * 是否正在显示加载中状态
     *
     * @return true:正在显示加载中状态 false:加载中状态已隐藏
     */
    public boolean isLoading() {
        // Returns false when no overlay layout exists, instead of dereferencing null.
        return null != this.getPageOverlayLayout() ? this.getPageOverlayLayout().getLoadingOverlay().isShowing() : false;
    }

    public boolean isNeedAppbar(){
        return true;
    }

    public boolean isNeedOverlay(){
        return true;
    }

    @Override
    public void initResourceRefs(View view) {

    }
    public void initHeaderView(LayoutInflater inflater) {}
    public void initFooterView(LayoutInflater inflater) {}


    @Override
    public void onCrmReload() {

    }


    public void removeHeader() {
    }

    public void removeFooter() {
    }
}
