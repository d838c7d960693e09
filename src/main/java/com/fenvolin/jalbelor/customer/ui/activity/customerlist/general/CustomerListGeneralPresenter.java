package com.fenvolin.jalbelor.customer.ui.activity.customerlist.general;

import com.fenvolin.jalbelor.customer.ui.activity.customerlist.CustomerListPresenter;

/**
 * 客户列表总览模块Presenter
 */
public class CustomerListGeneralPresenter extends CustomerListPresenter<CustomerListGeneralViewer> implements CustomerListGeneralContract.GeneralPresenter {
}
