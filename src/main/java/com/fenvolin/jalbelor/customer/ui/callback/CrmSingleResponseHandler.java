package com.fenvolin.jalbelor.customer.ui.callback;

import com.fenvolin.jalbelor.network.api.IRequestError;

/**
 * Requests a single-page screen's data and handles its reply.
 */
public interface CrmSingleResponseHandler<ResponseBody> {

    void requestMainData(boolean isNeedShowLoading, boolean cancelable);

    void handleMainSuccessResponse(ResponseBody responseBody);

    void handleMainFailureResponse(IRequestError error);
}
