/*
 * Links the customer/editlabel contract to its presenter. Each flyer instance creates one
 * EditLabelPresenter and returns that same instance from every getPresenter call, with an empty
 * viewer name.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editlabel;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

/**
 * 类EditLabelViewer对应的Flyer，连接EditLabelViewer与EditLabelPresenter。
 */
final public class Flyer_EditLabelViewer implements IViewerFlyer<EditLabelContract.EditLabelPresenterContract> {
    private EditLabelContract.EditLabelPresenterContract mPresenter = new EditLabelPresenter();

    @Override
    public EditLabelContract.EditLabelPresenterContract getPresenter() {
        return mPresenter;
    }

    @Override
    public String getContractName() {
        return "customer/editlabel";
    }

    @Override
    public String getViewerName() {
        return "";
    }
}
