package com.fenvolin.jalbelor.customer.pages.customerlist.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.customer.model.CustomerBusinessTool;
import com.fenvolin.jalbelor.customer.model.CustomerTodo;
import com.fenvolin.jalbelor.customer.pages.customerlist.BaseCustomerListViewer;
import com.fenvolin.jalbelor.customer.ui.view.CrmTodoView;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;

// 通用分组页
public class CustomerCommonListViewer extends BaseCustomerListViewer<CustomerCommonListPresenterImpl> {

    @Override
    protected void bindViews(LayoutInflater inflater, View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    @Override
    public void inflateHeader(LayoutInflater inflater) {
        // With a null parent, the root element's layout params in the header layout are not
        // applied.
        View attachment = inflater.inflate(R.layout.crm_common_list_header, null);
        headerHolder = new AttachmentViewHolder(getContext(), attachment);

        tipText = (TextView) attachment.findViewById(R.id.desc_title);

        todoView = (CrmTodoView) attachment.findViewById(R.id.todo_list_container);
        todoView.setListener(new TodoActionListener());
        toolsContainer = attachment.findViewById(R.id.todo_list_container_divider);

        dynamicContainer = attachment.findViewById(R.id.dynamic_view_layout);
        dynamicText = (TextView) attachment.findViewById(R.id.dynamic_view);
        dynamicText.setOnClickListener(new BaseCustomerListViewer.BehaviourClickListener());

        tagGroupLayout = (TagGroupLayout) attachment.findViewById(R.id.tags_container);

        // tipContainer is the whole header view, not a child inside it.
        tipContainer = attachment;

        // The base step runs only after every header field above has been set.
        super.inflateHeader(inflater);
    }

    @Override
    public void inflateFooter(LayoutInflater inflater) {
        // The footer holder only keeps the no-data layout; nothing here decides when it is shown.
        View attachment = inflater.inflate(R.layout.crm_category_no_data, null);
        noDataHolder = new AttachmentViewHolder(getContext(), attachment);
    }

    @Override
    public void updateTitle(long count) {
        // A positive count is added in parentheses, so source "X" with 12 gives "X(12)"; zero or a
        // negative count leaves the bare source.
        String title = count > 0 ? source + "(" + count + ")" : source;
        setTitle(title);
    }

    /**
     * An inner class, so it can read customerType and getContext() from the enclosing viewer.
     */
    private class TodoActionListener implements CrmTodoView.TodoListener {

        @Override
        public void onTodoClick(View v, CustomerTodo todo) {
            if ("17".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050613, null, null, new String[]{todo.title});
            } else if ("18".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050616, null, null, new String[]{todo.title});
            }

            CustomerHelper.jumpToForwardUrl(getContext(),
                    todo.forward_url, todo.download, todo.toast);
        }

        @Override
        public void onToolClick(View v, CustomerBusinessTool tools) {
            CustomerHelper.jumpToForwardUrl(getContext(),
                    tools.forward_url, tools.download, tools.toast);
        }
    }
}
