/*
 * Gives the detail page a presenter built on the shared CRM single-page presenter, typed with the
 * detail viewer and the CrmWorthAttDetail model, and sets only its request name and version.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmworthattention;

import com.fenvolin.jalbelor.customer.model.CrmWorthAttDetail;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pageSingle.BaseCrmPageSinglePresenter;

/**
 * 值得关注详情页
 */
public class CrmWorthAttentionDetailPresenter extends BaseCrmPageSinglePresenter<CrmWorthAttentionDetailViewer, CrmWorthAttDetail> implements CrmWorthAttentionDetailContract.PresenterContract {
    @Override
    public void initUrlThor() {
        mUrlName = "customerana.queryCustomerAnaInfoHome";
        mUrlVersion = "3.0";
    }
}
