/*
 * Requests the share-saying list page by page. Each reply goes both to the viewer and to the
 * shared logic that resets or appends the list. The callback built for each page hides the loading
 * state.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmselectregularsay;

import android.os.Parcelable;

import com.fenvolin.jalbelor.customer.model.ShareSayingInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pagination.BaseCrmPaginationPresenter;
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack;
import com.fenvolin.jalbelor.network.api.IRequestError;

public class CrmSelectRegularSayPresenter extends BaseCrmPaginationPresenter
        implements CrmSelectRegularSayContract.Presenter {

    @Override
    public void handleSuccess(Parcelable parcelable, int pageIndex) {
        // Because the base type is raw, this overrides the base handleSuccess, so calls from the
        // base class land here and are narrowed to ShareSayingInfo.
        handleSuccess((ShareSayingInfo) parcelable, pageIndex);
    }

    @Override
    public void handleMainSuccessResponse(Object o, int pageIndex) {
        handleSuccess((ShareSayingInfo) o, pageIndex);
    }

    public void handleSuccess(ShareSayingInfo response, int pageIndex) {
        // The super call goes straight to the base version, which avoids recursing into the
        // override above. The viewer sees the reply before the list is updated.
        super.handleSuccess(response, pageIndex);
        super.handleListResponse(response.list, pageIndex);
    }

    @Override
    public NetCallBack constructCallBack(final int pageIndex) {
        return new NetCallBack<ShareSayingInfo>() {
            @Override
            public void onSuccess(ShareSayingInfo response) {
                CrmSelectRegularSayPresenter.this.handleSuccess(response, pageIndex);
                // On success the list is updated before the loading state is hidden; on failure
                // the loading state is hidden first.
                CrmSelectRegularSayPresenter.this.hideLoading();
            }

            public void onFail(IRequestError error) {
                CrmSelectRegularSayPresenter.this.hideLoading();
                CrmSelectRegularSayPresenter.this.handleRequestError(error, pageIndex);
            }
        };
    }

    @Override
    public void initUrlThor() {
        // Only the endpoint name is set here, while sendRequest also requires the scope and
        // version to be non-empty.
        this.mUrlName = "customer.shareSayingList";
    }
}
