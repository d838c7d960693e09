package com.fenvolin.jalbelor.customer.ui;

import android.view.View;

/**
 * 描述crm的view，说明了view的基本方法
 * */
public interface CrmView {

    /**
     * 初始化界面资源
     * */
    void initResourceRefs(View view);

    /**
     * 当返回刷新时，刷新数据
     * */
    void onCrmReload();

}
