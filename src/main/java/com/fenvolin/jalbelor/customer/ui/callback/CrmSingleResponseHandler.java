package com.fenvolin.jalbelor.customer.ui.callback;

import com.fenvolin.jalbelor.network.api.IRequestError;

/**
 * Requests a single-page screen's data and handles its reply. Viewers leave the request and the
 * failure to their presenter, so those two have empty defaults.
 */
public interface CrmSingleResponseHandler<ResponseBody> {

    default void requestMainData(boolean isNeedShowLoading, boolean cancelable) {
    }

    void handleMainSuccessResponse(ResponseBody responseBody);

    default void handleMainFailureResponse(IRequestError error) {
    }
}
