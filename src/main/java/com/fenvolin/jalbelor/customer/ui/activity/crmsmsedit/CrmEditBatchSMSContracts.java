/*
 * Empty viewer and presenter contracts for the batch SMS editor; they add nothing to the base MVP
 * interfaces.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmsmsedit;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;

public interface CrmEditBatchSMSContracts {
    
    interface ViewerContract extends IBaseViewer{
    }

    interface PresenterContract extends IBasePresenter{

    }
}
