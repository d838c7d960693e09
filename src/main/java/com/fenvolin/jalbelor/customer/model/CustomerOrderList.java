package com.fenvolin.jalbelor.customer.model;

import java.util.ArrayList;

/**
 * A page of a customer's orders.
 */
public class CustomerOrderList {

    public ArrayList<CustomerOrder> orderList;
}
