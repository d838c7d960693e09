package com.fenvolin.jalbelor.customer.ui;

/**
 * 提供请求的参数
 * */
public interface ParamsProvider<T> {

    <E> E constructParams();
}
