/*
 * Shows a paged customer list for one customer category, chosen by the "type" intent extra, under
 * a header with totals, to-do and tool shortcuts, a behaviour-count link and a row of filter tags.
 * initViews builds the header and both adapters, wires the tag, row and header click handlers,
 * then starts the first load. loadCustomers is the one request path, used by first load, reload,
 * pull-to-refresh, load-more, tag taps and edit broadcasts. Its callback reads pageIndex to decide
 * whether a response rebuilds the header and replaces the rows (page 0) or only appends rows.
 * customerType, feedType, dateType and pageIndex together form the request state, so a filter
 * takes effect by changing feedType and then calling loadCustomers with COMMAND_NEW.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.fenvolin.jalbelor.customer.model.CustomerSelectNum;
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

public class CustomerListGeneralActivity extends BaseActivity implements RefreshLoadHelper.OnRefreshLoadListener {

    /**
     * COMMAND_NEW resets pageIndex to 0 and removes the empty footer before requesting;
     * COMMAND_ADD requests at the current pageIndex. The two values are only compared with each
     * other.
     */
    private static final int COMMAND_NEW = 101;
    private static final int COMMAND_ADD = 100;
    /**
     * Sent as page_size; the callback never compares the returned count with it, so load-more
     * stops only when a page comes back empty.
     */
    private static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RefreshLoadHelper refreshHelper;
    private LayoutInflater inflater;
    private View headerView;
    private AbsAdapter<Customer> adapter;
    private AttachmentViewHolder headerHolder;
    private AttachmentViewHolder emptyHolder;
    private TextView descText;
    private TextView customerNumText;
    private TextView sevenDayNumText;
    private TextView thirtyDayNumText;
    private CrmTodoView todoView;

    private TagGroupLayout tagLayout;
    private TagFlowAdapter<TagInfo> tagAdapter;

    private View dynamicLayout;
    private TextView dynamicText;

    private View todoDivider;

    /**
     * Page number for the next request: 0 before any rows arrive, then incremented after each
     * non-empty page, so after one successful page the next onLoad sends page=1. The callback also
     * treats 0 as "first page" when choosing whether to rebuild the header.
     */
    private int pageIndex = 0;
    private String customerType;
    /**
     * Starts at "0"; bindTags auto-selects the first tag only while it is still "0".
     */
    private String feedType = "0"; //当前选中的标签ID
    /**
     * Sent as date_type on every request; this class keeps it at "0".
     */
    private String dateType = "0";
    /**
     * desc from the last successful response; when non-empty it replaces the built-in per-type
     * text in the totals dialog.
     */
    private String serverDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initViews because titles, statistics keys and the row holder creator all
        // depend on it; "10", "15", "13" and "16" have their own titles and log keys, any other
        // value gets the generic title and no logs.
        customerType = getIntent().getStringExtra("type");

        setContentView(R.layout.activity_customer_list_general);
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.general_refresh_layout);
        recyclerView = (RecyclerView)findViewById(R.id.general_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Inflated without a parent, then wrapped in headerHolder and attached as an adapter
        // header, so it scrolls together with the rows.
        headerView = inflater.inflate(R.layout.crm_general_list_header, null);
        descText = (TextView)headerView.findViewById(R.id.general_desc_title);
        customerNumText = (TextView)headerView.findViewById(R.id.general_customer_number_value);
        sevenDayNumText = (TextView)headerView.findViewById(R.id.general_customer_number_7);
        thirtyDayNumText = (TextView)headerView.findViewById(R.id.general_customer_number_30);

        CommonListHolderCreator holderCreator = new CommonListHolderCreator(customerType);

        headerHolder = new AttachmentViewHolder(CustomerListGeneralActivity.this,headerView);
        todoView = (CrmTodoView)headerView.findViewById(R.id.general_todo_list_container);
        todoView.setListener(new TodoToolClickListener());
        todoDivider = headerView.findViewById(R.id.general_todo_list_divider);

        /*------标签-------*/
        tagLayout = (TagGroupLayout) headerView.findViewById(R.id.general_tags_container);
        // Each tag shows its name plus a space and the count when the count is non-empty, e.g.
        // name "Active" with count "12" renders "Active 12"; the selected tag gets the highlight
        // text colour and background, the rest get the plain ones.
        tagAdapter = new TagFlowAdapter<TagInfo>() {
            @Override
            public View getView(WDFlowLayout parent, int row, int column, TagInfo data) {
                TextView textView = (TextView)inflater.inflate(R.layout.crm_tag_item, null);
                String text = data.getName();
                if (!TextUtils.isEmpty(data.getCount())) {
                    text = text + " " + data.getCount();
                }
                textView.setText(text);
                if (isSelected(row, column)) {
                    textView.setTextColor(Color.parseColor("#C60A1E"));
                    textView.setBackgroundResource(R.drawable.crm_tag_bg_hl);
                } else {
                    textView.setTextColor(Color.parseColor("#737373"));
                    textView.setBackgroundResource(R.drawable.crm_tag_bg);
                }
                return textView;
            }
        };
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener(new TagGroupLayout.TagClickListener() {

            @Override
            public boolean onTagClick(View tag, int row, int column, WDFlowLayout parent) {
                // Taps are ignored while the decor delegate reports loading, which keeps feedType
                // and the highlighted tag from changing during a request in progress.
                if (getDecorViewDelegate().isLoading()){
                    return false;
                }

                // Selecting first shows the highlight at once; the tag id then becomes feedType
                // and the list restarts from page 0 with the loading view.
                tagLayout.select(row, column);

                TagInfo tagInfo = tagAdapter.getItem(row, column);
                String tagId = tagInfo.getId();
                feedType = tagId;
                loadCustomers(COMMAND_NEW, true, false);

                // Each known customer type logs the tapped tag name under its own statistics key;
                // other types log nothing.
                if ("10".equals(customerType)) {
                    SendStatisticsLog.sendUserLog(R.string.flurry_050605, null, null, tagInfo.getName());
                } else if ("15".equals(customerType)) {
                    SendStatisticsLog.sendUserLog(R.string.flurry_050607, null, null, tagInfo.getName());
                } else if ("13".equals(customerType)) {
                    SendStatisticsLog.sendUserLog(R.string.flurry_050609, null, null, tagInfo.getName());
                } else if ("16".equals(customerType)) {
                    SendStatisticsLog.sendUserLog(R.string.flurry_050611, null, null, tagInfo.getName());
                }
                return false;
            }
        });
        /*------标签-------*/

        dynamicLayout = headerView.findViewById(R.id.general_dynamic_view_layout);
        dynamicText = (TextView)headerView.findViewById(R.id.dynamic_view);
        // Opens the behaviour list page through the boostbus service with the current type; only
        // type "10" logs a statistic first.
        dynamicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("10".equals(customerType)) {
                    SendStatisticsLog.sendUserLog(R.string.flurry_050618, null, null);
                }

                Bundle bundle = new Bundle();
                bundle.putString("type",customerType);
                IBoostbusService boostbusService=(IBoostbusService)(Framework.service("boostbus_service"));
                boostbusService.openPage(CustomerListGeneralActivity.this,"CRMBehaviourListPage",bundle);
            }
        });

        adapter = new AbsAdapter<Customer>(this, holderCreator);
        adapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<Customer>() {

            @Override
            public boolean onItemClick(int position, Customer data) {

                return onCustomerClick(position, data);
            }

            // Null items do nothing. A visitor (is_visitor == 1) gets an informational dialog
            // whose confirm button only closes it; any other customer is logged per type and opens
            // the detail page keyed by buyer_id. Returns false in every case.
            public boolean onCustomerClick(int position, final Customer item) {

                if (item != null) {
                    //访客
                    if (item.is_visitor == 1) {
                        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(CustomerListGeneralActivity.this);
                        builder.setMessage(getString(R.string.crm_visitor_no_customer_info));
                        builder.setPositiveButton(getString(R.string.crm_com_confirm), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        // Showing a dialog from a finishing activity can fail because its window
                        // is going away, so the dialog is skipped then.
                        if (!isFinishing()) {
                            builder.show();
                        }
                    } else {

                        if ("10".equals(customerType)) {
                            SendStatisticsLog.sendUserLog(R.string.flurry_050619, null, null);
                        } else if ("15".equals(customerType)) {
                            SendStatisticsLog.sendUserLog(R.string.flurry_050620, null, null);
                        } else if ("13".equals(customerType)) {
                            SendStatisticsLog.sendUserLog(R.string.flurry_050621, null, null);
                        } else if ("16".equals(customerType)) {
                            SendStatisticsLog.sendUserLog(R.string.flurry_050622, null, null);
                        }

                        Bundle bundle = new Bundle();

                        bundle.putString("buyer_id", item.buyer_id);

                        IBoostbusService boostbusService=(IBoostbusService)(Framework.service("boostbus_service"));
                        boostbusService.openPage(CustomerListGeneralActivity.this,"CRMDetailInfoPage", bundle);

                    }
                }
                return false;
            }
        });

        // The dialog body starts as the per-type explanation and is replaced by serverDesc when
        // the server sent one; for an unknown type with no serverDesc the message stays null. The
        // title matches the page title.
        headerView.findViewById(R.id.customers_total_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = null;
                if ("10".equals(customerType)) {
                    title = getResources().getString(R.string.crm_indicator_potiential);
                } else if ("15".equals(customerType)) {
                    title = getResources().getString(R.string.crm_indicator_new);
                } else if ("13".equals(customerType)) {
                    title = getResources().getString(R.string.crm_indicator_turnround);
                } else if ("16".equals(customerType)) {
                    title = getResources().getString(R.string.crm_indicator_loss);
                }

                if (!TextUtils.isEmpty(serverDesc)) {
                    title = serverDesc;
                }

                TextAlertDialog.Builder builder = new TextAlertDialog.Builder(CustomerListGeneralActivity.this);
                builder.setTitle(getTitleText());
                builder.setMessage(title);
                builder.setPositiveButton(getString(R.string.crm_com_iknown), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                TextAlertDialog dialog = (TextAlertDialog) builder.create();
                dialog.show();
            }
        });

        // Not attached here: loadCustomers adds it as a footer after an empty first page and
        // removes it at the start of every COMMAND_NEW load.
        View view = inflater.inflate(R.layout.crm_category_no_data,null);
        emptyHolder = new AttachmentViewHolder(CustomerListGeneralActivity.this, view);
        // The header is attached before setAdapter, so the first layout already includes it.
        adapter.getAttachment().addHeader(headerHolder);

        recyclerView.setAdapter(adapter);

        // Routes pull-to-refresh to onRefresh and load-more to onLoad on this activity.
        refreshHelper = new RefreshLoadHelper(refreshLayout, recyclerView);
        refreshHelper.setOnRefreshLoadListener(this);

        // The first load shows the loading view and passes true as the second showLoadingDialog
        // argument, the same as onReload.
        loadCustomers(COMMAND_NEW, true, true);
    }

    @Override
    public void handleMessage(Intent intent) {
        super.handleMessage(intent);
        if (intent != null) {
            if (intent.getBooleanExtra("editCustomerSuccess", false)) {
                loadCustomers(COMMAND_NEW, false, false);
            } else if ("loadBehaviourSuccess".equals(intent.getAction())) {
                dynamicLayout.setVisibility(View.GONE);
            }

            if(intent.getBooleanExtra("editCustomerNote", false)){
                loadCustomers(COMMAND_NEW, false, false);
            }

        }
    }

    /**
     * Builds the request from the field state and sends it; showLoadingView and canceled only
     * matter for COMMAND_NEW, where they go to showLoadingDialog. COMMAND_ADD reuses pageIndex as
     * left by the last non-empty page.
     */
    private void loadCustomers(int command, boolean showLoadingView, boolean canceled) {
        if (command == COMMAND_NEW) {
            adapter.getAttachment().removeFooter(emptyHolder);
            pageIndex = 0;
            if (showLoadingView) {
                getDecorViewDelegate().showLoadingDialog(true,canceled);
            }
        }

        // Shop id and wduss are read from the account service on every call, so each page uses the
        // account's current values.
        IUnitAccountService unitAccountService = ((IUnitAccountService) Framework.service("unitAccount_service"));
        Map<String,String> map = new HashMap<>();
        map.put("userID",unitAccountService.loadShopId());
        map.put("wduss",unitAccountService.loadWduss());
        map.put("page",Integer.toString(pageIndex));
        map.put("page_size", Integer.toString(PAGE_SIZE));
        map.put("customerType",customerType);
        map.put("feed_type",feedType);
        map.put("date_type",dateType);

        String url = CustomerUrls.GENERAL_CUSTOMER_LIST;
        // The callback reads pageIndex when the response arrives, not when the request was sent,
        // so the page-0 branch depends on pageIndex still being 0 at that moment.
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl(url),map, new Callback.DefaultCommonCallback<CategoryCustomersList>(){

            @Override
            public void onSuccess(CategoryCustomersList result) {

                // Dismissed for every success, whether or not this request showed the dialog.
                getDecorViewDelegate().dismissLoadingDialog();

                serverDesc = result.desc;
                ArrayList<Customer> customers = result.list;
                // Page 0 rebuilds the whole header: totals, 7- and 30-day summaries, to-dos,
                // title, description, behaviour link and tags.
                if (pageIndex == 0) {
                    customerNumText.setText(result.num.people_num);
                    bindNumInfo(result.num.date_num.num_7, sevenDayNumText,7);
                    bindNumInfo(result.num.date_num.num_30, thirtyDayNumText,30);

                    if (result.todo_list!=null && result.todo_list.size()>0) {
                        todoView.setVisibility(View.VISIBLE);
                        todoView.setData(result.tools_title,result.tools_list,result.todo_list,1,1);
                        todoDivider.setVisibility(View.VISIBLE);
                    } else {
                        todoView.setVisibility(View.GONE);
                        todoDivider.setVisibility(View.GONE);
                    }

                    getDecorViewDelegate().setTitle(getTitleText());

                    if (!TextUtils.isEmpty(result.title)) {
                        descText.setVisibility(View.VISIBLE);
                        descText.setText(result.title);
                    } else {
                        descText.setVisibility(View.GONE);
                    }

                    // A positive po_num shows the behaviour link with that count formatted into
                    // its text; zero or less hides it.
                    if (result.po_num > 0) {
                        dynamicLayout.setVisibility(View.VISIBLE);
                        dynamicText.setText(getResources().getString(R.string.crm_customer_dynamic_num, result.po_num));
                    }else {
                        dynamicLayout.setVisibility(View.GONE);
                    }

                    bindTags(result);

                    // Clearing first makes a refresh replace the rows instead of appending them to
                    // the old list.
                    adapter.getDataSet().clear();
                    adapter.notifyDataSetChanged();

                    refreshHelper.setRefreshing(false);

                    // setLoading gets 1 after a page with rows and 0 after an empty page; only a
                    // non-empty page advances pageIndex.
                    if (customers != null && !customers.isEmpty()) {
                        refreshHelper.setLoading(1);
                        pageIndex++;
                        adapter.getDataSet().addAll(customers);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty first page shows the no-data footer under the header instead of
                        // rows.
                        adapter.getAttachment().addFooter(emptyHolder);
                        refreshHelper.setLoading(0);
                    }
                } else {
                    // Later pages only append. An empty page leaves pageIndex unchanged, so any
                    // later load asks for the same page again.
                    if (customers != null && !customers.isEmpty()) {
                        refreshHelper.setLoading(1);
                        pageIndex++;
                        adapter.getDataSet().addAll(customers);
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshHelper.setLoading(0);
                    }
                }
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().dismissLoadingDialog();

                // Falls back to the built-in network error text when the server gives no message.
                String errorMsg = error.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.crm_custom_search_net_error);
                }

                // A first-page failure replaces the content with the error view and stops the
                // swipe indicator; a later-page failure shows a toast and passes -1 to setLoading,
                // and pageIndex stays put so the next onLoad retries that page.
                if (pageIndex == 0) {
                    getDecorViewDelegate().showError(true,false, errorMsg);
                    refreshHelper.setRefreshing(false);
                } else {
                    getDecorViewDelegate().showErrorByToast(errorMsg);
                    refreshHelper.setLoading(-1);
                }
            }
        });
    }

    /**
     * Tags are shown as a single row, so row is always 0 and column is the tag's index. A null
     * tag_list is still wrapped as that row, and the layout is hidden. The first tag is
     * auto-selected only while feedType is "0"; otherwise the selection is left as the click
     * handler set it.
     */
    private void bindTags(CategoryCustomersList result) {
        List<List<TagInfo>> adapterData = new ArrayList<List<TagInfo>>();
        adapterData.clear();
        ArrayList<TagInfo> list = result.tag_list;
        adapterData.add(result.tag_list);
        tagAdapter.setData(adapterData);
        tagAdapter.notifyChanged();

        if (list != null && !list.isEmpty()) {
            tagLayout.setVisibility(View.VISIBLE);
            if ("0".equals(feedType)) {
                tagLayout.select(0, 0);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReload() {
        loadCustomers(COMMAND_NEW, true, true);
    }

    @Override
    protected String getCustomerTitle() {
        return getTitleText();
    }

    /**
     * Starts from the generic customers title and swaps in the per-type title for "10", "15", "16"
     * and "13".
     */
    private String getTitleText(){
        String title = this.getString(R.string.crm_tab_customer);
        if ("10".equals(customerType)) {
            title = getString(R.string.crm_potential_list_title);
        } else if ("15".equals(customerType)) {
            title = getString(R.string.crm_new_customer_page_title);
        } else if ("16".equals(customerType)) {
            title = getString(R.string.crm_loss_customer_page_title);
        } else if ("13".equals(customerType)) {
            title = getString(R.string.crm_turnround_customer_title);
        }
        return title;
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
        loadCustomers(COMMAND_NEW, false, false);

    }

    @Override
    public void onLoad() {
        loadCustomers(COMMAND_ADD, false, false);
    }

    /**
     * Builds an HTML summary line from the counts. Type "16" shows the repeat count, labelled 7-
     * or 30-day by i, then addNum; other types show addNum, labelled by i, then lost. A negative
     * count skips its part, and any i other than 7 takes the 30-day label. Example: another type
     * with i=30, addNum 5 and lost -1 shows only the 30-day add text followed by the "， "
     * separator.
     */
    private void bindNumInfo(CustomerSelectNum.NumInfo info, TextView textView, int i) {

        StringBuilder sb = new StringBuilder();
        if ("16".equals(customerType)) {
            if (info.repeat >= 0) {
                if(i==7)
                    sb.append(getResources().getString(R.string.crm_repurchase_num_seven_days, info.repeat)).append("， ");
                else
                    sb.append(getResources().getString(R.string.crm_repurchase_num_30_days, info.repeat)).append("， ");
            }
            if (info.addNum >= 0) {
                sb.append(getResources().getString(R.string.crm_add_num_loss_customer, info.addNum));
            }
        } else {
            if (info.addNum >= 0) {
                if(i==7)
                    sb.append(getResources().getString(R.string.crm_add_num_seven_days,info.addNum)).append("， ");
                else
                    sb.append(getResources().getString(R.string.crm_add_num_30_days,info.addNum)).append("， ");

            }
            if (info.lost >= 0) {
                sb.append(getResources().getString(R.string.crm_loss_num_seven_days, info.lost));
            }
        }

        // An empty builder means every count was negative, and the line is hidden rather than
        // shown blank; Html.fromHtml renders any markup in the resource strings.
        if (sb.length() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(sb.toString()));
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * Handles taps on header to-do items and tools: each logs the item's title under a per-type
     * key (other types log nothing), then forwards through CrmRouter with the item's URL, download
     * and toast values.
     */
    private class TodoToolClickListener implements CrmTodoView.TodoClickListener{

        @Override
        public void onTodoClick(View v, CustomerTodo todo) {
            if("10".equals(customerType)) {
                SendStatisticsLog.sendUserLog(R.string.flurry_050604, null, null, todo.title);
            } else if("15".equals(customerType)) {
                SendStatisticsLog.sendUserLog(R.string.flurry_050606, null, null, todo.title);
            } else if("13".equals(customerType)) {
                SendStatisticsLog.sendUserLog(R.string.flurry_050608, null, null, todo.title);
            } else if("16".equals(customerType)) {
                SendStatisticsLog.sendUserLog(R.string.flurry_050610, null, null, todo.title);
            }
            CrmRouter.forward(CustomerListGeneralActivity.this,todo.forward_url,todo.download,todo.toast);
        }

        @Override
        public void onToolClick(View v, CustomerBusinessTool tool) {
            if("10".equals(customerType)) {
                SendStatisticsLog.sendUserLog(R.string.flurry_050601, null, null, tool.title);
            } else if("15".equals(customerType)) {
                SendStatisticsLog.sendUserLog(R.string.flurry_050602, null, null, tool.title);
            } else if("13".equals(customerType)) {
                SendStatisticsLog.sendUserLog(R.string.flurry_050603, null, null, tool.title);
            } else if("16".equals(customerType)) {
                SendStatisticsLog.sendUserLog(R.string.flurry_050623, null, null, tool.title);
            }
            CrmRouter.forward(CustomerListGeneralActivity.this,tool.forward_url,tool.download,tool.toast);
        }

    }
}
