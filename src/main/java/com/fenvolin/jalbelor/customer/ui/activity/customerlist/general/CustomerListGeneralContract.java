/*
 * Groups the general customer-list presenter interface, which inherits every member from the
 * shared customer-list presenter contract.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist.general;

public interface CustomerListGeneralContract {

    interface GeneralPresenter extends com.fenvolin.jalbelor.customer.ui.activity.customerlist.CustomerListContract.PresenterContract {

    }
}
