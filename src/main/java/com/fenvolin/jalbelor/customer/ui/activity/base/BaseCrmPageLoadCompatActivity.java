/*
 * Runs paged list loading for a screen: refresh and reload request page 0, and load-more requests
 * the stored next page. loadData records the page and optionally shows a loading overlay.
 * requestPage then sends an asynchronous request built from the endpoint fields, buildParams and a
 * callback from createCallback. The subclass callback is expected to pass results to handleResult
 * or errors to handleMainFailureResponse. Those methods drive the shared pageLoader and advance
 * pageIndex only after a non-empty page.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base;

import android.text.TextUtils;

import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.ArrayList;

public abstract class BaseCrmPageLoadCompatActivity<T, P>
        extends BaseCrmCompatActivity implements OnPageLoaderListener{

    protected PageLoader pageLoader;
    /**
     * Next page to request. loadData sets it, and each non-empty result adds one. For example, a
     * refresh sets it to 0, a full page 0 makes it 1, and the next onLoad asks for page 1.
     */
    private int pageIndex;


    public void onRefresh() {
        onRefreshStart();
        loadData(false, false, 0);
    }

    public void onLoad(int currentPage) {
        // The currentPage argument is ignored; the stored pageIndex decides which page is fetched.
        loadData(false, false, pageIndex);
    }

    @Override
    public void onReload() {
        super.onReload();
        // Reload starts again at page 0 and shows the loading overlay, unlike a pull refresh.
        loadData(true, true, 0);
    }

    //////////////////////////////////////////////////////////
    //  protected methods
    //////////////////////////////////////////////////////////

    protected void loadData(boolean withLoadingView, boolean overlayViewShown, int currentPage){
        // Set before the request so that handleResult increments from the page that was actually
        // asked for.
        this.pageIndex = currentPage;

        if (withLoadingView) {
            showLoading("", true, overlayViewShown);
        }
        requestPage(currentPage);
    }

    protected void requestPage(int currentPage) {
        // Precondition: all three endpoint fields must be non-empty, or this throws before any
        // network call.
        if (TextUtils.isEmpty(mUrlScope) || TextUtils.isEmpty(mUrlName) || TextUtils.isEmpty(mUrlVersion)) {
            throw new IllegalStateException("error: method initUrlThor() should be called");
        }
        // The callback is created per request with its page number, so a late response still knows
        // which page it answers.
        ApiExecManager.getInstance().asyncThorRequest(mUrlScope, mUrlName, mUrlVersion,
                buildParams(currentPage), createCallback(currentPage));
    }

    @Override
    protected void handleMainFailureResponse(IRequestError error, int pageIndex){
        CustomerUtils.logEventForClass(getClass(),
                "errorMessage", error.getErrorMsg(), "url", mUrlName);
        String errorMsg = error.getErrorMsg();
        errorMsg = TextUtils.isEmpty(errorMsg) ? getString(R.string.crm_custom_search_net_error) : errorMsg;
        // A failed first page replaces the content with the error view and stops the refresh
        // indicator. A failed later page only shows a toast, so the rows already loaded stay
        // visible.
        if (pageIndex == 0) {
            showError(errorMsg);
            pageLoader.setRefreshing(0);
        } else {
            showToast(errorMsg);
            pageLoader.setLoading(-1);
        }
    }

    /**
     * 处理page返回的结果
     */
    protected void handleResult(ArrayList<P> items, int pageIndex) {
        // Page 0 replaces everything, so old rows are cleared before the new ones are added or the
        // empty state is shown.
        if (pageIndex == 0) {
            clearData();
            if (items != null && !items.isEmpty()) {
                //如果下拉刷新成功，close
                handleData(items, pageIndex);
                if(pageLoader.isRefreshing(1)) {
                    pageLoader.setRefreshing(0);
                }

                pageLoader.setLoading(1);

                // Advances only on success, so a failed or empty page is requested again next
                // time.
                ++this.pageIndex;
            } else {
                showEmptyState();
                // An empty first page shows the blank state and turns off both pull-to-refresh and
                // further loading.
                pageLoader.setRefreshable(false);
                pageLoader.setLoading(0);
            }
        } else {
            if (items != null && !items.isEmpty()) {
                //如果上拉加载成功，close
                handleData(items, pageIndex);

                pageLoader.setLoading(1);
                ++this.pageIndex;
            } else {
                // An empty later page ends paging and leaves the existing rows in place.
                setNoMoreData();
            }
        }

    }

    protected void showEmptyState(){
        showBlank(getString(R.string.crm_nodata));
    }

    protected void setNoMoreData(){
        pageLoader.setLoading(0);
    }

    ////////////////////////////////////////////////////////////
    //  request callback
    ////////////////////////////////////////////////////////////

    public abstract class NetCallBack<E> implements Callback.CommonCallback<E>{
        public void onFinished() {
            //TODO: operation in child
        }

        public void onCancel() {

        }
    }

    ////////////////////////////////////////////////////////////
    //  abstract methods
    ////////////////////////////////////////////////////////////

    public abstract NetCallBack createCallback(final int pageIndex);

    /**
     * Receives only non-empty lists and runs after clearData when pageIndex is 0.
     */
    protected abstract void handleData(ArrayList<P> datas, int pageIndex);

    /**
     * Hook that runs before a pull-to-refresh request. It is not called by reload.
     */
    protected void onRefreshStart(){
        //TODO: operation in child
    }

    protected abstract void clearData();

    /**
     * The return type is inferred at the call site, so it must match what asyncThorRequest accepts
     * for parameters.
     */
    protected abstract <E> E buildParams(int currentPage);

}
