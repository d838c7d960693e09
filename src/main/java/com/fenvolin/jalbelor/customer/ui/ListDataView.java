package com.fenvolin.jalbelor.customer.ui;

import java.util.ArrayList;

/**
 * 对于列表view，通过该接口来获取响应的信息
 * */
public interface ListDataView<ResponseBody,ListItem>{

    /**
     * 用于生成参数信息
     * */
    <E> E constructParams(int currentPage);

    /**
     * 将获取到的集合和总共的数目，设置到view中
     * */
    void addListData(ArrayList<ListItem> list, int totalCount);

    /**
     * 清除集合和相关信息
     * */
    void clearViewList();
}
