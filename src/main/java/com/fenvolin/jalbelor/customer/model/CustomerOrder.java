package com.fenvolin.jalbelor.customer.model;

import java.util.ArrayList;

/**
 * One order of a customer, as the order tab of the customer detail lists it.
 */
public class CustomerOrder {

    public String id;
    /** The row the list gives it: 200 for one item, 201 for several. */
    public int type;
    public String addTime;
    public String orderStatusCn;
    public ArrayList<Item> itemInfoList;

    /** One item of the order. */
    public static class Item {
        public String img;
        public String detail;
        public String totalPrice;
    }
}
