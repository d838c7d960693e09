/*
 * Declares a single hook, initUrlThor, for setting up request addresses.
 */
package com.fenvolin.jalbelor.customer.ui;

/**
 * 初始化请求地址
 * */
public interface UrlInitializer {

    void initUrlThor();
}
