/*
 * Pairs a customer with a display value, a description and a list of tags styled by int background
 * and text-color values.
 */
package com.fenvolin.jalbelor.customer.model;

import java.util.ArrayList;

public class CustomerSortItem {
    public Customer customer;
    public String value;
    public String desc;
    public ArrayList<TagStyle> tagList;

    public static class TagStyle {
        public String tagName;
        // 背景图片
        public int tagBg;
        public int tagTextColor;
    }
}
