/*
 * Drives paged list loading for CRM fragments on top of a PageLoader. Refresh, reload and
 * load-more all go through requestPage, which records the page index in pageNumber. requestPage
 * then asks requestPageData to send an asynchronous request with the subclass's params and
 * callback. Results come back through handlePageResult or handleRequestError, which compare the
 * page index with refreshPageIndex to tell a first page from a later one. pageNumber moves forward
 * only when items arrive. The PageLoader calls dereference pageLoader, which this class never
 * assigns, so a subclass must set it before any result arrives.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base.fragment;

import android.text.TextUtils;

import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.CallBackFactory;
import com.fenvolin.jalbelor.customer.ui.ListDataView;
import com.fenvolin.jalbelor.customer.ui.callback.CrmCallback;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.ArrayList;

/**
 * 支持PageLoader的公共基类,规范OnRefresh OnLoad的实现细节
 */

public abstract class BaseCrmPageLoadCompatFragment<ResponseBody,ListItem> extends BaseCrmFragment implements OnPageLoaderListener,CallBackFactory<ListItem>,CrmCallback<ResponseBody>, ListDataView<ResponseBody,ListItem>{
    /**
     * Index of the first page. It is public so that a module whose paging starts at another number
     * can change it before the first refresh.
     */
    public int refreshPageIndex = 0;
    protected PageLoader pageLoader;
    /**
     * Next page to request. Every refresh resets it, and it goes up by one after each non-empty
     * page.
     */
    private int pageNumber;

    @Override
    public void onRefresh() {
        this.prepareRefresh();
        requestPage(false, false, refreshPageIndex);
    }

    @Override
    public void onLoad(int i) {
        // Uses the stored pageNumber, not the argument. With refreshPageIndex 0, a non-empty first
        // page leaves pageNumber at 1, so this requests page 1. A failed page keeps the same
        // number, so the next load retries it.
        requestPage(false, false, this.pageNumber);
    }

    @Override
    public void onReload() {
        // A reload shows a cancelable loading overlay, unlike a pull-to-refresh.
        super.onReload();
        this.requestPage(true, true, refreshPageIndex);
    }

    /**
     * 请求翻页列表信息
     * @param requestWithLoading 是否需要显示loading
     * @param isCancelable 加载中是否可以取消
     * @param pageIndex 网络请求的页号index 每个业务的实际起始页号不同，统一由具体业务Fragment传入
     */
    public void requestPage(boolean requestWithLoading, boolean isCancelable, int pageIndex){
        this.pageNumber = pageIndex;
        if(requestWithLoading){
            showLoading("", true, isCancelable);
        }
        requestPageData(pageIndex);
    }

    /**
     * 请求各个页面的数据
     *
     * @param pageIndex 网络请求的页号index 各个业务模块的起始页号不一致
     */
    protected void requestPageData(int pageIndex){
        // All three URL parts must be non-empty. mUrlName has no default, so this throws until
        // initUrlThor or a subclass assigns it.
        if(TextUtils.isEmpty(mUrlScope) || TextUtils.isEmpty(mUrlName) || TextUtils.isEmpty(mUrlVersion)){
            throw new IllegalStateException("error: method initUrlThor() should be called");
        }
        ApiExecManager.getInstance().asyncThorRequest(mUrlScope, mUrlName, mUrlVersion, constructParams(pageIndex), constructCallBack(pageIndex));
    }

    /**
     * 当网络请求发生错误时的处理
     *
     * @param error 异常reason
     */
    public void handleRequestError(IRequestError error,int pageIndex){
        CustomerUtils.logEventForClass(this.getClass(), new Object[]{"errorMessage", error.getErrorMsg(), "url", mUrlName});
        String connectErrorDesc = error.getDescription();
        if (TextUtils.isEmpty(connectErrorDesc)) {
            connectErrorDesc = getString(R.string.crm_custom_search_net_error);
        }
        // An error on the first page replaces the page with the error view. On a later page the
        // loaded rows stay and only a toast appears.
        if(pageIndex==refreshPageIndex){
            showError(connectErrorDesc);
            pageLoader.setRefreshing(0);
        }else {
            showToast(connectErrorDesc);
            pageLoader.setLoading(-1);
        }
    }

    /**
     * 当网络请求发生成功时，处理翻页模块的公共逻辑
     *
     * @param dataList  列表数据集
     */
    public void handlePageResult(ArrayList<ListItem> dataList,int pageIndex){
        if(pageIndex == refreshPageIndex){
            clearViewList();
            // An empty first page shows the blank view and turns off both pull-to-refresh and
            // further loading.
            if(null == dataList || dataList.isEmpty()){
                showNoData();
                setRefreshEnabled(false);
                finishLoading();
            }else {
                addListData(dataList,pageIndex);
                finishRefreshing();
                startLoading();
                pageNumber++;
            }
        }else {
            // An empty later page ends load-more without advancing pageNumber.
            if(null == dataList || dataList.isEmpty()){
                finishLoadMore();
            }else {
                addListData(dataList,pageIndex);
                startLoading();
                pageNumber++;
            }
        }
    }

    /**
     * 没有数据时页面的显示
     */
    public void showNoData(){
       showBlank(getString(R.string.crm_nodata));
    }

    /**
     * 加载更多无数据的场景调用
     */
    public void finishLoadMore(){
        pageLoader.setLoading(0);
    }

    /**
     * 控制界面下拉刷新功能是否有效，没数据的情况下要设失效，屏蔽下拉刷新
     *
     * @param enabled 有效与否
     */
    public void setRefreshEnabled(boolean enabled){
        pageLoader.setRefreshable(enabled);
    }

    /**
     * 当刷新完毕以后做出的收尾，取消刷新状态
     */
    public void finishRefreshing(){
        if(pageLoader.isRefreshing(1)){
            pageLoader.setRefreshing(0);
        }
    }

    public void finishLoading(){
        pageLoader.setLoading(0);
    }

    /**
     * 设置为可继续加载更多的状态
     */
    public void startLoading(){
        pageLoader.setLoading(1);
    }

    /**
     * 刷新前的准备工作，子类按需重写
     */
    public void prepareRefresh() {

    }
}
