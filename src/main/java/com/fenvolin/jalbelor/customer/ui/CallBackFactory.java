/*
 * Declares a factory that builds a NetCallBack for a given page number.
 */
package com.fenvolin.jalbelor.customer.ui;

import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack;

/**
 * 用于生成网络请求回调的工厂
 * */
public interface CallBackFactory<ListItem>{

    NetCallBack constructCallBack(int currentPage);
}
