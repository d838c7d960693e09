/*
 * Loads pages of CategoryCustomersList and shows them on a BaseCustomerListViewer. Results come in
 * through handleResult, handleMainSuccessResponse or the callback from constructCallBack, and
 * every path ends in showCustomers. Page 0 also refreshes the viewer's header data before the rows
 * go to handleListResponse. initUrlThor picks the endpoint from the viewer's customer type.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist;

import android.os.Parcelable;

import com.fenvolin.jalbelor.customer.model.CategoryCustomersList;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pagination.BaseCrmPaginationPresenter;
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack;
import com.fenvolin.jalbelor.network.api.IRequestError;

/**
 * des: 客户全量列表 基础展示
 */

public abstract class CustomerListPresenter<T extends BaseCustomerListViewer>
        extends BaseCrmPaginationPresenter
        implements CustomerListContract.PresenterContract {

    
    public void handleResult(Parcelable data, int pageIndex) {
        // data must be a CategoryCustomersList; any other Parcelable throws ClassCastException at
        // this cast.
        CategoryCustomersList dataWrapper = (CategoryCustomersList) data;
        showCustomers(dataWrapper, pageIndex);
    }

    @Override
    public void handleMainSuccessResponse(Object result, int pageIndex) {
        CategoryCustomersList dataWrapper = (CategoryCustomersList) result;
        showCustomers(dataWrapper, pageIndex);
    }

    public void showCustomers(CategoryCustomersList result, int pageIndex) {
        // Drops the result once isAdded is false, so no viewer method runs for a response that
        // arrives late.
        if (!((BaseCustomerListViewer) getViewer()).isAdded()) {
            return;
        }
        hideLoading();
        // Only page 0 sets the tools, total_count, po_num, title and tags. Later pages go only to
        // handleListResponse.
        if (pageIndex == 0) {
            ((BaseCustomerListViewer) getViewer()).updateToolsAndCases(result);
            ((BaseCustomerListViewer) getViewer()).setCustomerDynamicNum(result.total_count);
            ((BaseCustomerListViewer) getViewer()).updateDynamicCount(result.po_num);
            ((BaseCustomerListViewer) getViewer()).updateNotice(result.title);
            ((BaseCustomerListViewer) getViewer()).updateTags(result);
            ((BaseCustomerListViewer) getViewer()).handleMainSuccessResponse(result, pageIndex);
        }
        handleListResponse(result.list, pageIndex);
    }


    @Override
    public void initUrlThor() {
        // Type "9" selects customer.star.select and leaves mUrlVersion as it was. Any other type,
        // null included, selects customer.select with version 6.0.
        if ("9".equals(((BaseCustomerListViewer) getViewer()).getCustomerType())) {
            mUrlName = "customer.star.select";
        } else {
            mUrlName = "customer.select";
            mUrlVersion = "6.0";
        }
    }

    @Override
    public NetCallBack constructCallBack(final int pageIndex) {
        return new NetCallBack<CategoryCustomersList>() {

            @Override
            public void onSuccess(CategoryCustomersList result) {
                // Loading is hidden here even when showCustomers then returns early because the
                // viewer is no longer added.
                CustomerListPresenter.this.hideLoading();
                CustomerListPresenter.this.showCustomers(result, pageIndex);
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                CustomerListPresenter.this.hideLoading();
                CustomerListPresenter.this.handleRequestError(iRequestError, pageIndex);
            }
        };
    }
}
