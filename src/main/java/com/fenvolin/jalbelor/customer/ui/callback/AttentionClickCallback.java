package com.fenvolin.jalbelor.customer.ui.callback;

/**
 * Taps on an analysis case's customers: one customer, or the whole list.
 */
public interface AttentionClickCallback {

    void onCustomerClick(String buyerId);

    void onShowAllClick();
}
