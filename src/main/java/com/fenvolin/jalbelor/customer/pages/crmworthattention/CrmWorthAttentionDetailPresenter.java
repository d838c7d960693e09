/*
 * Presenter for the worth-attention detail page. The base single-page presenter loads one
 * CrmWorthAttDetail for the viewer, and this class only names the endpoint and version that
 * request calls.
 */
package com.fenvolin.jalbelor.customer.pages.crmworthattention;

import com.fenvolin.jalbelor.customer.model.CrmWorthAttDetail;
import com.fenvolin.jalbelor.customer.pages.base.pageSingle.BaseCrmPageSinglePresenter;

/**
 * description：值得关注 详情Presenter
 */
public class CrmWorthAttentionDetailPresenter extends BaseCrmPageSinglePresenter<CrmWorthAttentionDetailViewer, CrmWorthAttDetail> implements CrmWorthAttentionDetailContract.CrmEditBatchSMSPresenterContract {

    @Override
    protected void initUrlThor() {
        mUrlName = "customerana.queryCustomerAnaInfoHome";
        mUrlVersion = "3.0";
    }


}
