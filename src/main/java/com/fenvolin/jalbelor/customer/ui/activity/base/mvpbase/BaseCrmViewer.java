/*
 * Base viewer fragment for CRM MVP pages. Attaching a presenter triggers its initUrlThor. View
 * creation runs initResourceRefs, then the header and footer hooks with one shared inflater.
 * Reload shows the loading overlay before delegating to onCrmReload. Resume and stop timestamps
 * give a usage-time event for each page.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvolin.lib.mvp.itfc.IPresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;
import com.fenvolin.jalbelor.base.mvp.ViewerFragment;
import com.fenvolin.jalbelor.customer.ui.CrmView;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

/**
 * Crm MVP Viewer公共基类
 */

public abstract class BaseCrmViewer<P extends BaseCrmPresenter,T extends Parcelable> extends ViewerFragment<P> implements IBaseViewer,CrmView{
    public String pageTitle;
    /**
     * Wall-clock milliseconds of the last onResume, read in onStop.
     */
    protected long resumeTime;

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
        setTitle(pageTitle);
    }

    public void setPageTitle(int id) {
        this.pageTitle = getString(id);
        setTitle(pageTitle);
    }


    @Override
    public void onAttach(IPresenter iPresenter) {
        // After the base attach, the presenter is cast to BaseCrmPresenter and its initUrlThor
        // runs, so its URL fields are filled before any request.
        super.onAttach(iPresenter);
        ((BaseCrmPresenter)getPresenter()).initUrlThor();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initResourceRefs(view);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        addHeaderView(layoutInflater);
        addFooterView(layoutInflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Logs the time elapsed since the last resume. For example, resuming at 1000 ms and
        // stopping at 4500 ms gives "3500", with the class name as the page.
        CustomerUtils.logEvent(new Object[]{"UsageTime", String.valueOf(System.currentTimeMillis() - this.resumeTime), "page", this.getClass().getName()});
    }

    @Override
    public void onReload() {
        super.onReload();
        // Skips the reload while the overlay is already showing, so repeated reloads do not start
        // parallel requests.
        if (this.getPageOverlayLayout().getLoadingOverlay().isShowing()) {
            return;
        }
        showLoading("", true, true);
        onCrmReload();
    }

    public void addHeaderView(LayoutInflater layoutInflater) {}

    public boolean isNeedAppbar(){
        return true;
    }

    public boolean isNeedOverlay(){
        return true;
    }

    public boolean isActivityFinishing() {
        return getActivity().isFinishing();
    }

    public boolean isLoadingShowing() {
        return getPageOverlayLayout().getLoadingOverlay().isShowing();
    }

    public void addFooterView(LayoutInflater layoutInflater) {}
}
