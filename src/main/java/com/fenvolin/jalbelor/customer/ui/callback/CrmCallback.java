package com.fenvolin.jalbelor.customer.ui.callback;

/**
 * Receives the pages of a paged request, and tells the list how the paging stands. The list states
 * have empty defaults, for pagers that keep them themselves.
 */
public interface CrmCallback<ResponseData> {

    void handleMainSuccessResponse(ResponseData responseData, int pageIndex);

    default void showDataIsNull() {
    }

    default void showMoreDataIsNull() {
    }

    default void setRefreshEnable(boolean enable) {
    }

    default void setRefreshEnd() {
    }

    default void setLoadEnd() {
    }

    default void setLoadIDLE() {
    }

    default void onCrmRefresh() {
    }
}
