/*
 * Provides the common list presenter by reusing CustomerListPresenter, typed to
 * CustomerCommonListViewer, and tagging it with the contract's presenter interface.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist.common;

import com.fenvolin.jalbelor.customer.ui.activity.customerlist.CustomerListPresenter;

public class CustomerCommonListPresenterImpl extends CustomerListPresenter<CustomerCommonListViewer> implements CustomerCommonListContract.CustomerCommonListPresenter {

}
