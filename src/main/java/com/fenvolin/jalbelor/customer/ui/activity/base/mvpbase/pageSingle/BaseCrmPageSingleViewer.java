/*
 * Viewer side of the single-page CRM MVP pair. A reload asks the presenter for the main data, and
 * failures come back through showRequestError.
 */
package com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pageSingle;

import android.os.Parcelable;
import android.text.TextUtils;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.ParamsProvider;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.BaseCrmViewer;
import com.fenvolin.jalbelor.customer.ui.callback.CrmSingleResponseHandler;
import com.fenvolin.jalbelor.network.api.IRequestError;

/**
 * 继承SDK MVPFragment和MVPPresenter和结合实现的一种MVP的Crm单页式页面功能的公共基类
 */

public abstract class BaseCrmPageSingleViewer<P extends BaseCrmPageSinglePresenter,T extends Parcelable> extends BaseCrmViewer<P,T> implements CrmSingleResponseHandler<T>,ParamsProvider<T>{
    @Override
    public void onCrmReload() {
        ((BaseCrmPageSinglePresenter) getPresenter()).requestMainData(true, true);
    }

    public void showRequestError(IRequestError requestError) {
        // Hides the overlay again before showing the error view. It uses the generic network error
        // string when the description is empty.
        hideLoading();
        String connectErrorDesc = requestError.getDescription();
        showError(TextUtils.isEmpty(connectErrorDesc) ? getString(R.string.crm_custom_search_net_error) : connectErrorDesc);
    }
}
