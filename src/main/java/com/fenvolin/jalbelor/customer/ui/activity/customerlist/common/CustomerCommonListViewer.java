package com.fenvolin.jalbelor.customer.ui.activity.customerlist.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerBusinessTool;
import com.fenvolin.jalbelor.customer.model.CustomerTodo;
import com.fenvolin.jalbelor.customer.ui.activity.customerlist.BaseCustomerListViewer;
import com.fenvolin.jalbelor.customer.ui.view.CrmTodoView;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

/**
 * 通用客户分组界面
 */
public class CustomerCommonListViewer extends BaseCustomerListViewer<CustomerCommonListPresenterImpl> {

    @Override
    protected void initViews(LayoutInflater inflater, View rootView) {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public void addHeaderView(LayoutInflater inflater) {
        // With a null parent, the layout's root layout_* attributes are not applied when
        // inflating.
        View headerView = inflater.inflate(R.layout.crm_common_list_header, null);
        headerHolder = new AttachmentViewHolder(getContext(), headerView);
        noticeText = (TextView) headerView.findViewById(R.id.desc_title);
        todoView = (CrmTodoView) headerView.findViewById(R.id.todo_list_container);
        todoView.setListener(new TodoClickListener());
        toolsContainer = headerView.findViewById(R.id.todo_list_container_divider);
        dynamicContainer = headerView.findViewById(R.id.dynamic_view_layout);
        dynamicNumText = (TextView) headerView.findViewById(R.id.dynamic_view);
        dynamicNumText.setOnClickListener(new OpenMainPageClickListener());
        categoryTagLayout = (TagGroupLayout) headerView.findViewById(R.id.tags_container);
        headerContainer = headerView;
        // The base implementation is called last, so every header field above is already assigned
        // when it runs.
        super.addHeaderView(inflater);
    }

    @Override
    public void addFooterView(LayoutInflater inflater) {
        View emptyView = inflater.inflate(R.layout.crm_category_no_data, null);
        emptyHolder = new AttachmentViewHolder(getContext(), emptyView);
    }

    @Override
    public void setCustomerDynamicNum(long count) {
        // The count is added to the title only when positive: pageTitle "Customers" with count 5
        // gives "Customers(5)", while 0 or a negative count leaves just "Customers".
        String title = count > 0 ? pageTitle + "(" + count + ")" : pageTitle;
        setTitle(title);
    }

    private class TodoClickListener implements CrmTodoView.TodoViewClickListener {
        @Override
        public void onTodoClick(View view, CustomerTodo todo) {
            // 按客户类型上报待办点击统计
            if ("17".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050613, null, null,
                        new String[]{todo.title});
            } else if ("18".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050616, null, null,
                        new String[]{todo.title});
            }
            // The link opens whether or not an event was logged.
            CustomerUtils.openBuyerUrl(getContext(), todo.forward_url, todo.download, todo.toast);
        }

        @Override
        public void onToolClick(View view, CustomerBusinessTool tool) {
            // Tool clicks open their link without logging any event.
            CustomerUtils.openBuyerUrl(getContext(), tool.forward_url, tool.download, tool.toast);
        }
    }
}
