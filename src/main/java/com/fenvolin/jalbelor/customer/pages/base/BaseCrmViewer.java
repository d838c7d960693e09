/*
 * Base fragment for the customer pages. It sets the page title, measures time on screen from
 * onResume to onStop for a usage log, and turns request errors into an error view. After the view
 * is created it calls initViews, then inflateHeader and inflateFooter, which subclasses override.
 * loadData is left to subclasses, and onReload runs it again. onAttach asks the presenter to run
 * initUrlThor, and the request presenters check for that setup before they send anything.
 */
package com.fenvolin.jalbelor.customer.pages.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvolin.lib.mvp.itfc.IPresenter;
import com.fenvolin.jalbelor.base.mvp.ViewerFragment;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.network.api.IRequestError;

/**
 * 描述 客户中台相关页面的一些基础方法封装
 *
 * @params <P> 实现了CrmBasePresenter的一种实现
 * @params <T> 被处理的数据类型
 */
public abstract class BaseCrmViewer<P extends CrmBasePresenter, T extends Parcelable> extends ViewerFragment<P> implements CrmBaseContract.BaseViewer<T> {

    /**
     * Kept in step with the shown title by updateTitle and updateTitleById. It is public, so other
     * code can read the current title.
     */
    public String title;
    //用于计算停留时间
    protected long startTime;

    protected void updateTitle(String title) {
        this.title = title;
        setTitle(title);
    }

    protected void updateTitleById(int resourceId) {
        this.title = getString(resourceId);
        setTitle(title);
    }

    /**
     * super must set the presenter first, because getPresenter is read right after. initUrlThor
     * fills the url scope, name and version; without them the presenter request methods throw
     * IllegalStateException.
     */
    @Override
    public void onAttach(IPresenter presenter) {
        super.onAttach(presenter);
        //组件的初始化工作
        ((CrmBasePresenter) getPresenter()).initUrlThor();
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化view,方面子类的组装
        initViews(view);
        //初始化对应的header footer，这里只是Inflate了布局文件而并没有更多逻辑上的处理
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        inflateHeader(layoutInflater);
        inflateFooter(layoutInflater);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume so the time logged in onStop covers only the latest visible
        // stretch. For example, resumed at 1000 ms and stopped at 6000 ms logs "5000".
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        CustomerHelper.logUsage("UsageTime", String.valueOf(System.currentTimeMillis() - startTime), "page", this.getClass().getName());
    }

    @Override
    public boolean isNeedAppbar() {
        return true;
    }

    @Override
    public boolean isNeedOverlay() {
        return true;
    }

    @Override
    public void onReload() {
        super.onReload();

        // A reload is skipped while the loading overlay is up, so repeated reload taps do not
        // start a second loadData request.
        if (!getPageOverlayLayout().getLoadingOverlay().isShowing()) {
            showLoading("", true, true);
            loadData();
        }

    }

    @Override
    public void showRequestError(IRequestError error) {
        hideLoading();
        String msg = error.getErrorMsg();
        // A null or empty server message falls back to the generic network error text.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.crm_custom_search_net_error);
        }
        showError(msg);
    }

    /**
     * 加载界面的header，在需要的情况下override改方法
     *
     * @param layoutInflater 用来加载header的布局文件
     */
    public void inflateHeader(LayoutInflater layoutInflater) {
    }

    /**
     * 加载界面的footer，在需要的情况下override改方法
     *
     * @param layoutInflater 用来加载footer的布局文件
     */
    public void inflateFooter(LayoutInflater layoutInflater) {
    }

    /**
     * 是否当前的Activity 在finishing状态，已被回收
     *
     * @return true:已被回收或是正在被回收的过程当中
     */
    public boolean isActivityFinishing() {
        // getActivity() is null once the fragment is detached, so call this only while attached.
        return getActivity().isFinishing();
    }

    /**
     * 是否当前的Loading 框还在显示当中
     *
     * @return true:正在显示
     */
    public boolean isLoadingOverlayShowing() {
        return getPageOverlayLayout().getLoadingOverlay().isShowing();
    }

    /**
     * 实现加载数据的相关操作，重新加载时（onReload）也会再次触发loadData方法，这里不要写一些显示的代码逻辑
     */
    protected abstract void loadData();

}
