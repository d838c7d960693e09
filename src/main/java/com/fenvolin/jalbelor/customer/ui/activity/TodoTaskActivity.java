package com.fenvolin.jalbelor.customer.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.Task;
import com.fenvolin.jalbelor.customer.model.TaskResult;
import com.fenvolin.jalbelor.customer.ui.adapter.TodoTaskListAdapter;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 待办任务页
 */

public class TodoTaskActivity extends AbstractTaskActivity implements TodoTaskListAdapter.TodoClickListener, AbsAdapter.OnItemClickListener<Task> {

    @BindView(R.id.todo_task_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The adapter keeps its own data set. showTaskResult clears and refills it in place and then
     * notifies the list.
     */
    private TodoTaskListAdapter taskAdapter;
    /**
     * This view is the count line in the header, shown or hidden on each load.
     */
    private TextView headerDescView;

    private MenuItem mActionItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRecyclerView();
        loadData();
    }

    private void setupRecyclerView(){
        LayoutInflater inflater = LayoutInflater.from(this);

        //设置recycleview
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //初始化headerview
        View headerView = inflater.inflate(R.layout.crm_todo_list_header, null);
        headerDescView =(TextView)headerView.findViewById(R.id.crm_todo_header_desc);

        // The header is added as an adapter attachment rather than as a data row, so clearing the
        // data set keeps it.
        AttachmentViewHolder holder = new AttachmentViewHolder(this, headerView);

        //adapter初始化
        taskAdapter = new TodoTaskListAdapter(this, new TodoTaskListAdapter.TodoListViewHolderCreator());
        taskAdapter.setTaskClickListener(this);
        taskAdapter.setOnItemClickListener(this);
        taskAdapter.getAttachment().addHeader(holder);
        mRecyclerView.setAdapter(taskAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 打开过网页后回到本页时重新加载
        if (webPageOpened) {
            webPageOpened = false;
            loadData();
        }
    }

    @Override
    protected void loadData() {
        showLoading();
        Map<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("userID", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId",""));
        ApiExecManager.getInstance().asyncThorRequest("todoserver", "todo.current.list", "1.0", paramsMap,
                new Callback.DefaultCommonCallback<TaskResult>(){
                    @Override
                    public void onSuccess(TaskResult result) {
                        super.onSuccess(result);
                        showTaskResult(result);
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        super.onFail(error);
                        showRequestError(error);
                    }
                });
    }

    private void showTaskResult(TaskResult data) {
        hideLoading();
        ArrayList<Task> taskArrayList = data.list;
        // The header shows only when badge_num is present and its total is positive. A total of 3
        // is formatted into crm_todo_task_header_num, and 0 or a missing badge hides the line.
        if (data.badge_num != null && data.badge_num.total_num > 0) {
            headerDescView.setVisibility(View.VISIBLE);
            headerDescView.setText(getString(R.string.crm_todo_task_header_num, data.badge_num.total_num));
        } else {
            headerDescView.setVisibility(View.GONE);
        }

        // Clearing comes before the empty check so that an empty or null list still removes the
        // rows of an earlier load before showing the blank state.
        taskAdapter.getDataSet().clear();
        if (taskArrayList == null || taskArrayList.isEmpty()) {
            taskAdapter.notifyDataSetChanged();
            showBlank(R.string.crm_todo_task_open_shop_no_data);
        } else {
            taskAdapter.getDataSet().addAll(taskArrayList);
            taskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the server's message, or the generic network-error string when that is empty.
     */
    private void showRequestError(IRequestError error) {
        hideLoading();
        String errorMsg = error.getErrorMsg();
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = getString(R.string.crm_custom_search_net_error);
        }
        showError(errorMsg);
    }

    @Override
    public void onTodoClick(Task task) {
        SendStatisticsLog.sendUserLog(
                getString(R.string.flurry_050576, task.todo_title, task.todo_type),
                null, null);

        if (!TextUtils.isEmpty(task.jump_url)) {
            handleUrl(task.jump_url);
        }
        // Marking happens after the URL is handled and does not wait for it. The request is keyed
        // by task type, not by the individual task.
        markTaskRead(task.todo_type);
    }

    public void markTaskRead (int todo_type) {
        Map<String,String> paramsMap = new HashMap<String,String>();
        paramsMap.put("todo_type", String.valueOf(todo_type));
        paramsMap.put("userID", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId",""));
        ApiExecManager.getInstance().asyncThorRequest("todoserver", "todo.status.read", "1.0", paramsMap,
                new Callback.DefaultCommonCallback<String>(){
                    @Override
                    public void onSuccess(String result) {
                        // Success needs no UI change. Only failure surfaces, through showError.
                        super.onSuccess(result);
                        //do nothing
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        super.onFail(error);
                        String errorMsg = error.getErrorMsg();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getString(R.string.crm_custom_search_net_error);
                        }
                        showError(errorMsg);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        mActionItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, getString(R.string.crm_todo_page_right_btn));
        // SHOW_AS_ACTION_ALWAYS keeps the history entry on the toolbar instead of in the overflow
        // menu.
        mActionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mActionItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SendStatisticsLog.sendUserLog(
                        com.fenvolin.jalbelor.customer.R.string.flurry_050575,
                        SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId",""),null);

                //跳转到历史页
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(TodoTaskActivity.this, "CRMHistoryTaskPage");
                return true;
            }
        });
        // Returning true is what makes Android display the menu.
        return true;
    }

    @Override
    public boolean onItemClick(int pos, Task task) {
        // Both click paths run the same steps, so a tap logs and marks the task read whichever
        // listener receives it.
        return handleTaskClick(pos, task);
    }

    public boolean handleTaskClick(int pos, Task task) {
        SendStatisticsLog.sendUserLog(
                getString(R.string.flurry_050576, task.todo_title, task.todo_type),
                null, null);

        if (!TextUtils.isEmpty(task.jump_url)) {
            handleUrl(task.jump_url);
        }

        markTaskRead(task.todo_type);
        // The false result is passed back to the adapter unchanged.
        return false;
    }
}
