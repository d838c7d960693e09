/*
 * Shows the shop's finished to-do tasks as a paged list with pull-to-refresh. Each request sends a
 * cursor of finishTime and lastTaskId taken from the last task of the previous response.
 * finishTime == -1 marks the next response as a first page, so showTasks and showLoadError replace
 * rows and use full-screen states instead of appending and using toasts. loadTasks uses type 101
 * to reload and 100 to fetch the next page, and refreshCount lets a next-page response sent before
 * a reload be dropped. Tapping a task opens its jump URL only when it can be done again; otherwise
 * a toast appears.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.HistoryTask;
import com.fenvolin.jalbelor.customer.model.HistoryTaskResult;
import com.fenvolin.jalbelor.customer.ui.holder.HistoryTaskItemHolder;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.jalbelor.ui.widget.RefreshLoadHelper;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistoryTaskActivity extends AbstractTaskActivity implements AbsAdapter.OnItemClickListener<HistoryTask> ,RefreshLoadHelper.OnRefreshLoadListener{
    private RecyclerView recyclerView;
    private RefreshLoadHelper refreshLoadHelper;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AbsAdapter<HistoryTask> taskAdapter;
    /**
     * Finish time of the last task shown; -1 means the next response is handled as a first page.
     */
    private long finishTime = -1;
    /**
     * Id of the last task shown, sent as history_id together with finishTime.
     */
    private String lastTaskId = "-1";
    private TextView headerDescView;
    // Counts first-page reloads so a next-page response sent before a reload can be dropped.
    private int refreshCount;

    @Override
    public boolean onItemClick(int position, HistoryTask task) {
        return onTaskClick(position, task);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_history_task_activity);
        initViews();
    }

    @Override
    protected void loadData() {
        loadTasks(101,false);
    }

    private void initViews(){
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One adapter class with HistoryTaskItemHolder rows; the header below sits in its
        // attachments.
        taskAdapter = new AbsAdapter<HistoryTask>(this, HistoryTaskItemHolder.class);
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(this);

        // Header row whose text shows historyCount from the first-page response.
        View headerView = LayoutInflater.from(this).inflate(R.layout.crm_todo_list_header, null);
        headerDescView = (TextView) headerView.findViewById(R.id.crm_todo_header_desc);
        AttachmentViewHolder headerHolder = new AttachmentViewHolder(this, headerView);
        taskAdapter.getAttachment().addHeader(headerHolder);

        refreshLoadHelper = new RefreshLoadHelper(swipeRefreshLayout,recyclerView);
        refreshLoadHelper.setOnRefreshLoadListener(this);
        // First load shows the blocking loading dialog; later pulls and loads do not.
        loadTasks(101,true);
    }

    // type 101 reloads from the first page, 100 loads the next page
    private void loadTasks(final int type,boolean loading){
        // A reload bumps refreshCount and sets finishTime back to -1, so the response is treated
        // as the first page.
        if(type == 101){
            refreshCount++;
            finishTime = -1;
            if(loading) {
                getDecorViewDelegate().showLoadingDialog(true, true);
            }
        }

        Map<String,String> params = new HashMap<>();
        // Sends the shop id from the account service plus the current cursor, 20 tasks per page.
        params.put("userID",((IUnitAccountService)Framework.service("unitAccount_service")).loadShopId());
        params.put("timestamp",String.valueOf(finishTime));
        params.put("history_id",lastTaskId);
        params.put("page_size", Integer.toString(20));
        // Snapshot of the reload counter at send time, compared again in the callbacks.
        final int sentRefreshCount = refreshCount;
        String todoUrl = ApiUrl.createUrl("wd/todo/list/history_list_select");
        ApiExecManager.getInstance().asyncEncryptRequest(todoUrl, params, new Callback.DefaultCommonCallback<HistoryTaskResult>() {
            @Override
            public void onSuccess(HistoryTaskResult response) {
                // Only next-page responses are checked; a reload's own response is always applied.
                // For example, if a load is sent with count 3 and the user then pulls to refresh
                // (count 4), the load's reply sees 3 != 4 and is ignored, so it does not append to
                // the refreshed list.
                if (type == 100 && sentRefreshCount != refreshCount) {
                    return;
                }
                showTasks(response);
            }

            @Override
            public void onFail(IRequestError error) {
                if (type == 100 && sentRefreshCount != refreshCount) {
                    return;
                }
                showLoadError(error);
            }
        });
    }

    /**
     * For a first page it updates the header from historyCount, replaces all rows and stops the
     * refresh spinner. An empty first page shows the no-data view and disables pull-to-refresh.
     * Later pages only append. The cursor moves to the last task of any non-empty page.
     */
    private void showTasks(HistoryTaskResult response){
        getDecorViewDelegate().dismissLoadingDialog();
        ArrayList<HistoryTask> data = response.histories;
        if(finishTime == -1){
            if(response.historyCount > 0){
                headerDescView.setVisibility(View.VISIBLE);
                headerDescView.setText(getString(R.string.crm_history_task_desc,response.historyCount));
            }else{
                headerDescView.setVisibility(View.GONE);
            }
            taskAdapter.getDataSet().clear();
            refreshLoadHelper.setRefreshing(false);
            if(data != null && !data.isEmpty()){
                refreshLoadHelper.setLoading(1);
                refreshLoadHelper.setEnableRefresh(true);
                recordCursor(data.get(data.size() - 1));
                taskAdapter.getDataSet().addAll(data);
                taskAdapter.notifyDataSetChanged();
            }else{
                taskAdapter.notifyDataSetChanged();
                refreshLoadHelper.setLoading(0);
                refreshLoadHelper.setEnableRefresh(false);
                getDecorViewDelegate().showNoData(getString(R.string.crm_history_task_is_null));
            }
        }else{
            if(data != null && !data.isEmpty()){
                recordCursor(data.get(data.size()-1));
                refreshLoadHelper.setLoading(1);
                taskAdapter.getDataSet().addAll(data);
                taskAdapter.notifyDataSetChanged();
            }else{
                refreshLoadHelper.setLoading(0);
            }
        }

    }

    /**
     * Moves the paging cursor to the given task so the next request continues after it.
     */
    private void recordCursor(HistoryTask last){
        finishTime = last.finish_time;
        lastTaskId = last.id;
    }

    /**
     * A failed first page shows the full error view and stops the spinner. A failed later page
     * keeps the rows, shows a toast and reports -1 to the helper. An empty server message falls
     * back to a generic one.
     */
    private void showLoadError(IRequestError error) {
        getDecorViewDelegate().dismissLoadingDialog();
        String errMsg = error.getErrorMsg();
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = getString(R.string.crm_custom_search_net_error);
        }
        if (finishTime == -1) {
            getDecorViewDelegate().showError(true, false, errMsg);
            refreshLoadHelper.setRefreshing(false);
        } else {
            getDecorViewDelegate().showErrorByToast(errMsg);
            refreshLoadHelper.setLoading(-1);
        }
    }

    @Override
    public void onReload() {
        loadTasks(101,true);
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.crm_history_task_title);
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    public void onRefresh() {
        loadTasks(101,false);
    }

    @Override
    public void onLoad() {
        loadTasks(100,false);
    }

    /**
     * Logs the tap with the task's title and type. It opens jump_url only when it is non-empty and
     * can_do_again is true; a null task or any other case shows the already-done toast. It always
     * returns false.
     */
    public boolean onTaskClick(int position, HistoryTask task) {
        if(task != null){
            SendStatisticsLog.sendUserLog(getString(R.string.flurry_050577,task.todo_title,task.todo_type), null, null);
            if (!TextUtils.isEmpty(task.jump_url) && task.can_do_again) {
                openJumpUrl(task.jump_url);
                return false;
            }
        }
        WDToastUtils.show(HistoryTaskActivity.this,R.string.crm_todo_has_done);
        return false;
    }



}
