/*
 * Shows a paged list of customers of one category, picked by the "type" intent extra, under a
 * header with a description, to-do and tool shortcuts, tag filters and a dynamics link. Every
 * request goes through loadCustomerList: refresh (101) resets page to 0, while load (100) keeps
 * the current page counter. When a response arrives, page == 0 means tags are rebuilt and the list
 * is replaced, and any other value means rows are appended. The fields page, feedType and dateType
 * are shared state read by each request. Tag clicks, RefreshLoadHelper callbacks and messages
 * received in handleMessage all end in loadCustomerList.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CrmRouter;
import com.fenvolin.jalbelor.customer.util.CustomerUrls;
import com.fenvolin.jalbelor.customer.model.CategoryCustomersList;
import com.fenvolin.jalbelor.customer.model.Customer;
import com.fenvolin.jalbelor.customer.model.CustomerBusinessTool;
import com.fenvolin.jalbelor.customer.model.CustomerTodo;
import com.fenvolin.jalbelor.customer.model.TagInfo;
import com.fenvolin.jalbelor.customer.ui.adapter.TagFlowAdapter;
import com.fenvolin.jalbelor.customer.ui.holder.CommonListHolderCreator;
import com.fenvolin.jalbelor.customer.ui.view.CrmTodoView;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;
import com.fenvolin.jalbelor.customer.ui.view.WDFlowLayout;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.ui.recycler.AbsAdapter;
import com.fenvolin.jalbelor.ui.recycler.holders.AttachmentViewHolder;
import com.fenvolin.jalbelor.ui.widget.RefreshLoadHelper;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerCommonListActivity extends BaseActivity implements RefreshLoadHelper.OnRefreshLoadListener {

    /**
     * Category code from the "type" extra. It picks the title, the endpoint, the statistics events
     * and the row holders, and it is sent as customerType in every request.
     */
    private String customerType;

    private RecyclerView recyclerView;

    private TextView descTitleView;//客户描述

    private View dynamicLayout;
    private TextView dynamicView;//客户动态显示

    /**
     * 代办事项以及快捷方式的列表
     */
    private CrmTodoView todoListContainer;
    private View todoListDivider;

    private TagGroupLayout tagContainer;//tag标签列表

    private LayoutInflater inflater;

    private TagFlowAdapter<TagInfo> tagAdapter;

    private AbsAdapter<Customer> adapter;

    private AttachmentViewHolder emptyViewHolder;//空白数据的显示

    private AttachmentViewHolder headerViewHolder;

    private SwipeRefreshLayout refreshLayout;

    private RefreshLoadHelper refreshLoadHelper;

    private View headerView;

    /**
     * Index of the next page to request. While it is 0, the next successful response replaces the
     * list instead of appending to it.
     */
    private int page = 0;

    /**
     * Sent as feed_type in every request, starting at "0". A tag click sets it to that tag's id,
     * and updateTags preselects the first tag only while it is still "0".
     */
    private String feedType = "0";//标签的类别信息

    /**
     * Sent as date_type in every request; nothing in this class assigns it after its initial
     * value.
     */
    private String dateType = "0";//该类别对应的天数信息

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, because initViews hands it to CommonListHolderCreator and starts
        // the first request with it.
        customerType = getIntent().getStringExtra("type");
        setContentView(R.layout.crm_common_list_activity);
        initViews();
    }

    @Override protected boolean isNeedTitleBar() {
        return true;
    }

    @Override protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override protected String getCustomerTitle() {
        return getTitleText();
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // The header is inflated without a parent and wrapped in an AttachmentViewHolder, so that
        // the adapter draws it above the customer rows once it is added at the header step below.
        headerView = inflater.inflate(R.layout.crm_common_list_header, null);
        headerViewHolder = new AttachmentViewHolder(this, headerView);
        descTitleView = (TextView) headerView.findViewById(R.id.desc_title);

        todoListContainer = (CrmTodoView) headerView.findViewById(R.id.todo_list_container);
        todoListContainer.setListener(new TodoActionListener());

        todoListDivider = headerView.findViewById(R.id.todo_list_container_divider);

        //tag容器
        tagContainer = (TagGroupLayout) headerView.findViewById(R.id.tags_container);
        tagAdapter = new TagFlowAdapter<TagInfo>() {
            // Builds one tag chip. The label is "name count" when count is non-empty (name "New",
            // count "5" gives "New 5") and otherwise just the name, coloured by selection state.
            @Override public View createTagView(WDFlowLayout parent, int row, int col, TagInfo item) {
                TextView view = (TextView) inflater.inflate(R.layout.crm_tag_item, null);
                view.setText(!TextUtils.isEmpty(item.getCount()) ? item.getName() + " " + item.getCount() : item.getName());
                //选中
                if (isTagSelected(row, col)) {
                    view.setTextColor(Color.parseColor("#C60A1E"));
                    view.setBackgroundResource(R.drawable.crm_tag_bg_hl);
                } else {//未选中
                    view.setTextColor(Color.parseColor("#737373"));
                    view.setBackgroundResource(R.drawable.crm_tag_bg);
                }
                return view;
            }
        };
        tagContainer.setAdapter(tagAdapter);
        //设置tag点击监听
        tagContainer.setOnTagClickListener(new TagGroupLayout.TagClickListener() {
            @Override public boolean onTagClick(View view, int row, int col, WDFlowLayout parent) {
                // The tapped tag is marked selected and its id becomes feedType. A refresh with
                // the loading dialog then follows, which resets page to 0, so the list and tags
                // are rebuilt from the filtered response.
                tagContainer.selectTag(row, col);
                TagInfo t = tagAdapter.getTagItem(row, col);
                String tp = t.getId();
                feedType = tp;
                loadCustomerList(101, true);
                return false;
            }
        });
        dynamicLayout = headerView.findViewById(R.id.dynamic_view_layout);
        dynamicView = (TextView) headerView.findViewById(R.id.dynamic_view);//客户动态
        // Opens the behaviour list page with the same category. Once a "loadBehaviourSuccess"
        // message comes back, handleMessage hides this view.
        dynamicView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", customerType);
                IBoostbusService service = (IBoostbusService) Framework.service("boostbus_service");
                service.openPage(CustomerCommonListActivity.this, "CRMBehaviourListPage", bundle);
            }
        });
        // The holder creator gets customerType so that row layouts can differ by category.
        adapter = new AbsAdapter<Customer>(this,new CommonListHolderCreator(customerType));
        adapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<Customer>() {
            @Override public boolean onItemClick(int position, Customer customer) {
                if(customer != null){
                    // Visitor rows (is_visitor == 1) only get an info dialog with an empty confirm
                    // handler, and no detail page is opened. The dialog is not shown while the
                    // activity is finishing.
                    if(customer.is_visitor == 1) {//判断是否为小游客
                        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(CustomerCommonListActivity.this);
                        builder.setMessage(getString(R.string.crm_visitor_no_customer_info));
                        builder.setPositiveButton(getString(R.string.crm_com_confirm), new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        if (!isFinishing()) {
                            builder.show();
                        }
                    }else {//info详情
                        // A statistics event is sent only for categories 17 and 18; every other
                        // category opens the detail page without logging.
                        if("17".equals(customerType)){
                            SendStatisticsLog.sendUserLog(R.string.flurry_050614,null,null);
                        }else if("18".equals(customerType)){
                            SendStatisticsLog.sendUserLog(R.string.flurry_050617,null,null);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("buyer_id", customer.buyer_id);
                        IBoostbusService service = (IBoostbusService) Framework.service("boostbus_service");
                        service.openPage(CustomerCommonListActivity.this, "CRMDetailInfoPage", bundle);
                    }
                }
                return false;
            }
        });
        // Empty-state view, added as a footer when the first page has no rows and removed again at
        // the start of every refresh.
        View emptyView = inflater.inflate(R.layout.crm_category_no_data, null);
        emptyViewHolder = new AttachmentViewHolder(this, emptyView);
        // The header is attached before setAdapter, so it is present from the first layout pass.
        adapter.getAttachment().addHeader(headerViewHolder);
        recyclerView.setAdapter(adapter);
        refreshLoadHelper = new RefreshLoadHelper(refreshLayout, recyclerView);
        refreshLoadHelper.setOnRefreshLoadListener(this);
        // The first load runs last in initViews, because its callbacks touch every view and
        // adapter set up above.
        loadCustomerList(101,true);
    }

    /**
     * Customer edits and note edits both trigger a silent refresh with no loading dialog. A
     * "loadBehaviourSuccess" action hides the dynamics text, and an intent matching none of these
     * cases is ignored.
     */
    @Override public void handleMessage(Intent intent) {
        super.handleMessage(intent);
        if(intent != null) {
            if(intent.getBooleanExtra("editCustomerSuccess",false)){
                loadCustomerList(101,false);
            }else if("loadBehaviourSuccess".equals(intent.getAction())){
                dynamicView.setVisibility(View.GONE);
            }else if(intent.getBooleanExtra("editCustomerNote",false)) {
                loadCustomerList(101,false);
            }
        }
    }

    /**
     *
     * @param action  101 刷新 100 加载
     */
    private void loadCustomerList(int action,boolean loading) {
        // Only action 101 resets paging, so any other value, such as 100, requests the page
        // counter as it stands. The loading flag matters only together with 101.
        if (action == 101) {
            // Drops a leftover empty footer, so a refresh that returns rows does not still show
            // the empty state; onSuccess adds the footer again if the first page is empty.
            adapter.getAttachment().removeFooter(emptyViewHolder);
            page = 0;
            if(loading) {
                getDecorViewDelegate().showLoadingDialog(true, true);
            }
        }
        // Request parameters: shop id and session token from the account service, page as a
        // decimal string, a fixed page size of 20, plus category and filters.
        IUnitAccountService accountService = (IUnitAccountService) Framework.service("unitAccount_service");
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("userID", accountService.loadShopId());
        mapParam.put("wduss", accountService.loadWduss());
        //分页参数
        mapParam.put("page", Integer.toString(page));
        mapParam.put("page_size", Integer.toString(20));
        mapParam.put("customerType", customerType);
        //标签类型
        mapParam.put("feed_type", feedType);
        mapParam.put("date_type", dateType);
        String url = CustomerUrls.CUSTOMER_LIST_URL;
        // Category "9" uses the star endpoint instead of CUSTOMER_LIST_URL, but its response is
        // still parsed as CategoryCustomersList.
        if ("9".equals(customerType)) {//核心粉丝
            url = "wd/v801/star/select";
        }
        // Both callback paths dismiss the loading dialog first, since refreshes may have shown it.
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl(url), mapParam, new Callback.DefaultCommonCallback<CategoryCustomersList>() {
            @Override public void onSuccess(CategoryCustomersList categoryCustomersList) {
                getDecorViewDelegate().dismissLoadingDialog();
                ArrayList<Customer> customers = categoryCustomersList.list;

                //代办事项以及快捷方式的信息
                if (categoryCustomersList.todo_list != null && categoryCustomersList.todo_list.size() > 0) {
                    todoListContainer.setVisibility(View.VISIBLE);
                    todoListContainer.setData(categoryCustomersList.tools_title,categoryCustomersList.tools_list,categoryCustomersList.todo_list,1,1);
                    todoListDivider.setVisibility(View.VISIBLE);
                } else {
                    todoListContainer.setVisibility(View.GONE);
                    todoListDivider.setVisibility(View.GONE);
                }
                //改变标题
                if(categoryCustomersList.total_count>0){
                    getDecorViewDelegate().setTitle(getTitleText()+"("+categoryCustomersList.total_count+")");
                }else{
                    getDecorViewDelegate().setTitle(getTitleText());
                }
                //显示客户描述

                if(!TextUtils.isEmpty(categoryCustomersList.title)){
                    descTitleView.setVisibility(View.VISIBLE);
                    descTitleView.setText(categoryCustomersList.title);
                }else{
                    descTitleView.setVisibility(View.GONE);
                }

                //客户动态
                if (categoryCustomersList.po_num > 0) {
                    dynamicLayout.setVisibility(View.VISIBLE);
                    dynamicView.setText(getResources().getString(R.string.crm_customer_dynamic_num,categoryCustomersList.po_num));
                } else {
                    dynamicLayout.setVisibility(View.GONE);
                }

                //数据装填
                //第一页数据显示tag信息,列表数据数据刷新
                if (page == 0) {
                    updateTags(categoryCustomersList);//更新tag信息
                    adapter.getDataSet().clear();
                    adapter.notifyDataSetChanged();
                    refreshLoadHelper.setRefreshing(false);
                    if (customers != null && !customers.isEmpty()) {
                        // setLoading(1) follows a page with rows and setLoading(0) follows an
                        // empty page; onFail uses -1.
                        refreshLoadHelper.setLoading(1);
                        // page advances only after a page with rows. For example, a first page of
                        // 20 rows sets page to 1, so the next load asks for page=1, and an empty
                        // response leaves page unchanged.
                        page++;
                        adapter.getDataSet().addAll(customers);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty first page shows the empty-state footer below the header.
                        adapter.getAttachment().addFooter(emptyViewHolder);
                        refreshLoadHelper.setLoading(0);
                    }
                } else {//加载下一页
                    if (customers != null && !customers.isEmpty()) {
                        refreshLoadHelper.setLoading(1);
                        page++;
                        adapter.getDataSet().addAll(customers);
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshLoadHelper.setLoading(0);
                    }
                }
            }

            // The server message is used, or a network-error string when it is empty. A failed
            // first page gets the full error view, while a failed later page gets a toast and
            // setLoading(-1).
            @Override public void onFail(IRequestError iRequestError) {
                getDecorViewDelegate().dismissLoadingDialog();
                String error = iRequestError.getErrorMsg();
                if (TextUtils.isEmpty(error)) {
                    error = getString(R.string.crm_custom_search_net_error);
                }
                if (page == 0) {
                    getDecorViewDelegate().showError(true, false, error);
                    refreshLoadHelper.setRefreshing(false);
                } else {
                    getDecorViewDelegate().showErrorByToast(error);
                    refreshLoadHelper.setLoading(-1);
                }
            }
        });
    }

    //更新标签信息
    private void updateTags(CategoryCustomersList categoryCustomersList) {
        // Tags are shown as a single row: the outer list holds tag_list as its only element, so
        // row is always 0 and col indexes tag_list, which is why the first tag is selected with
        // (0, 0).
        ArrayList<List<TagInfo>> alTags = new ArrayList<List<TagInfo>>();
        alTags.clear();
        ArrayList<TagInfo> showTags = categoryCustomersList.tag_list;
        alTags.add(categoryCustomersList.tag_list);
        tagAdapter.setTagData(alTags);
        tagAdapter.notifyTagsChanged();
        if (showTags != null && !showTags.isEmpty()) {
            tagContainer.setVisibility(View.VISIBLE);
            // Only the default feedType "0" preselects the first tag; for any other value no
            // selection call is made here.
            if ("0".equals(feedType)) {
                tagContainer.selectTag(0, 0);
            }
        } else {
            tagContainer.setVisibility(View.GONE);
        }
    }

    //根据类型页面显示不同的title
    private String getTitleText() {
        // Any category not listed below, including a missing one, keeps the generic customer
        // title; comparing on the literal side tolerates null.
        String titleStr = getString(R.string.crm_tab_customer);
        if ("10".equals(customerType)) {
            titleStr = getString(R.string.crm_potential_list_title);
        } else if ("15".equals(customerType)) { //新客
            titleStr = getString(R.string.crm_new_customer_page_title);
        } else if ("16".equals(customerType)) {//流失客户
            titleStr = getString(R.string.crm_loss_customer_page_title);
        } else if ("17".equals(customerType)) { // 关注上新的客户
            titleStr = getString(R.string.crm_focus_on_customer_title);
        } else if ("18".equals(customerType)) { // 团队成员客户
            titleStr = getString(R.string.crm_team_member_customer_title);
        } else if ("9".equals(customerType)) {
            titleStr = getString(R.string.crm_list_title_star);
        }
        return titleStr;
    }

    /**
     * A pull-to-refresh reloads from page 0 without the dialog, since the swipe indicator already
     * shows progress.
     */
    @Override public void onRefresh() {
        loadCustomerList(101, false);
    }

    /**
     * Loading more requests the current page counter and appends the result.
     */
    @Override public void onLoad() {
        loadCustomerList(100, false);
    }

    /**
     * A reload starts again from page 0 and shows the loading dialog.
     */
    @Override public void onReload() {
        loadCustomerList(101, true);
    }

    /**
     * 代办事项以及快捷方式的点击处理
     */
    private class TodoActionListener implements CrmTodoView.TodoClickListener{

        /**
         * Logs a statistics event carrying the to-do title for categories 17 and 18, then routes
         * using the to-do's forward_url, download and toast.
         */
        @Override
        public void onTodoClick(View view, CustomerTodo data) {
            // 打点: 关注上新
            if("17".equals(customerType)){
                SendStatisticsLog.sendUserLog(R.string.flurry_050613, null, null, data.title);
                // 打点: 团队成员
            }else if("18".equals(customerType)){
                SendStatisticsLog.sendUserLog(R.string.flurry_050616, null, null, data.title);
            }
            CrmRouter.route(CustomerCommonListActivity.this, data.forward_url, data.download, data.toast);
        }

        /**
         * Tool taps are routed the same way as to-dos, but without any statistics event.
         */
        @Override
        public void onToolClick(View view, CustomerBusinessTool action) {
            CrmRouter.route(CustomerCommonListActivity.this, action.forward_url, action.download, action.toast);
        }
    }


}
