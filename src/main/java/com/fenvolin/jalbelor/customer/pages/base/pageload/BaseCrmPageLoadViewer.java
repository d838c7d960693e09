/*
 * Viewer base for paged lists built on a PageLoader that subclasses create. Pull-to-refresh and
 * the first loadData both request page 0. Reaching the list end calls loadCurrentPage, which
 * fetches the presenter's next page. The presenter then calls back into the state methods here to
 * show the empty, end-of-list, error, refreshing and loading-more states on the loader.
 */
package com.fenvolin.jalbelor.customer.pages.base.pageload;

import android.os.Parcelable;
import android.text.TextUtils;

import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.pages.base.BaseCrmViewer;
import com.fenvolin.jalbelor.network.api.IRequestError;

/**
 * 描述 客户中台相关页面的一些基础方法封装
 * <p>
 * <p>
 * 对应presenter BaseCrmPageLoadPresenter
 *
 * @params <T> 实现的presenter
 * @params <P> 分页中需要支持的model
 * @params <K> 分页与一般页面的区别----->响应的于每次请求需要展示的items
 */
public abstract class BaseCrmPageLoadViewer<T extends BaseCrmPageLoadPresenter, P extends Parcelable, K>
        extends BaseCrmViewer<T, P>
        implements OnPageLoaderListener, BaseCrmPageLoadContract.CustomerInfoViewerCallback<P> {

    /**
     * Most methods here use it without a null check, so it must be built (for example in
     * initViews) before the first page or error arrives.
     */
    protected PageLoader pageLoader;

    protected void refreshPage() {
        refreshData(true, true);
    }

    protected void refreshData(boolean poll, boolean firstpage) {
        if (pageLoader != null) {
            pageLoader.doRefresh(poll, firstpage);
        }
    }

    /**
     * 根据实际的业务情况添加
     */
    @Override
    public void onRefresh() {
        onRefreshStart();
        // onRefreshStart runs first so subclasses can reset their state before page 0 is
        // requested.
        requestFirstPage();
    }

    protected void requestFirstPage() {
        getPresenter().loadPage(0);
    }

    /**
     * 根据实际的业务情况添加
     */
    @Override
    public void onLoad(int i) {
        // The page number from the loader is ignored; the presenter's own pageIndex decides which
        // page is fetched.
        getPresenter().loadCurrentPage();
    }

    @Override
    protected void loadData() {
        getPresenter().loadPage(0);
    }

    @Override
    public boolean onPageData(P p, int index) {
        return false;
    }

    @Override
    public void onPageError(IRequestError error, int page) {
        String msg = error.getErrorMsg();
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.crm_custom_search_net_error);
        }
        // A failed first page replaces the content with an error view and stops refreshing. A
        // failed later page only shows a toast, passes -1 to setLoading, and keeps the items
        // already loaded.
        if (page == 0) {
            showError(msg);
            pageLoader.setRefreshing(0);
        } else {
            //非首页的请求错误
            showToast(msg);
            pageLoader.setLoading(-1);
        }
    }


    @Override
    public void showEmptyState() {
        showBlank(getContext().getString(R.string.crm_nodata));
        pageLoader.setLoading(0);
    }

    @Override
    public void showEndOfList() {
        pageLoader.setLoading(0);
    }

    public void onRefreshStart() {

    }

    public abstract void onItemsReceived(K obj);

    @Override
    public void setRefreshable(boolean refreshable) {
        pageLoader.setRefreshable(refreshable);
    }

    public abstract void clearData();

    @Override
    public void stopRefreshing() {
        // Refreshing is reset only when isRefreshing(1) reports true.
        if (pageLoader.isRefreshing(1)) {
            pageLoader.setRefreshing(0);
        }
    }

    @Override
    public void stopLoadingMore() {
        pageLoader.setLoading(0);
    }

    @Override
    public void startLoadingMore() {
        pageLoader.setLoading(1);
    }


}
