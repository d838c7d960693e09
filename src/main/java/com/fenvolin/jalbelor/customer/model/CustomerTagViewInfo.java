package com.fenvolin.jalbelor.customer.model;

/**
 * The view state of a tag in a tag area (CustomerTagAreaInfo keeps one per tag).
 */
public class CustomerTagViewInfo {
}
