/*
 * Shows one paginated, filterable list of customers, chosen by the "type" extra of the launching
 * intent. initResourceRefs builds the list, its adapter and the page loader. onViewCreated sets
 * the title and asks the presenter for the first page. buildRequestParams combines the customer
 * type with two filter values, feedType and feedSource; the tag click listeners change these and
 * reload the list. The presenter then calls back into addListData, clearViewList and
 * showEmptyView, while updateTags, updateToolsAndCases, updateNotice and updateDynamicCount fill
 * the header from each result. handleMessage reloads the list after a customer is edited
 * elsewhere.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CategoryCustomersList;
import com.fenvolin.jalbelor.customer.model.Customer;
import com.fenvolin.jalbelor.customer.model.TagInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pagination.BaseCrmPaginationViewer;
import com.fenvolin.jalbelor.customer.ui.adapter.TagFlowAdapter;
import com.fenvolin.jalbelor.customer.ui.holder.CommonListHolderCreator;
import com.fenvolin.jalbelor.customer.ui.view.CrmTodoView;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;
import com.fenvolin.jalbelor.customer.ui.view.WDFlowLayout;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the layout through initViews, which must assign recyclerView,
 * swipeRefreshLayout, the two tag layouts and the header views before the methods here touch them.
 */
public abstract class BaseCustomerListViewer<T extends CustomerListPresenter>
                extends BaseCrmPaginationViewer<T, CategoryCustomersList, Customer> implements CustomerListContract.ViewerContract{
    protected RecyclerView recyclerView;
    protected AbsAdapter<Customer> adapter;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected AttachmentViewHolder emptyHolder;
    protected AttachmentViewHolder headerHolder;
    protected TagGroupLayout categoryTagLayout;
    protected TagGroupLayout sourceTagLayout;
    protected TagFlowAdapter<TagInfo> categoryTagAdapter;
    protected TagFlowAdapter<TagInfo> sourceTagAdapter;
    protected View headerContainer;
    protected TextView noticeText;
    protected CrmTodoView todoView;
    protected String pageTitle;
    protected String customerType;
    protected View toolsContainer;


    protected View dynamicContainer;
    protected TextView dynamicNumText;

    /**
     * Both filters start at "0" and are sent as feed_type and feed_source. A tag click replaces
     * them with the tapped tag's id. While a filter is still "0", updateTags passes position (0,
     * 0) to its tag layout.
     */
    protected String feedType = "0";
    protected String feedSource = "0";

    @Override
    public void initResourceRefs(View rView) {
        // initViews runs first because the following lines dereference recyclerView, and the
        // loader needs swipeRefreshLayout.
        initViews(LayoutInflater.from(getContext()), rView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The holder creator receives the value customerType holds at this moment.
        adapter = new AbsAdapter<>(getContext(), new CommonListHolderCreator(customerType));
        adapter.setOnItemClickListener(new CustomerItemClickListener());
        recyclerView.setAdapter(adapter);

        // The loader is bound to the same recycler and refresh view, and this viewer is registered
        // as its listener.
        pageLoader = PageLoader.newBuilder(recyclerView).setRefreshView(swipeRefreshLayout).setOnPageLoaderListener(this).build();
    }

    public class CustomerItemClickListener implements AbsAdapter.OnItemClickListener<Customer> {
        @Override
        public boolean onItemClick(int position, Customer customer) {
            return onCustomerClick(position, customer);
        }

        /**
         * Every path returns false. A customer with is_visitor == 1 gets a dialog instead of the
         * detail page, provided the activity is not finishing. Any other customer opens the detail
         * page with its buyer_id, and the current page title is passed as "source".
         */
        public boolean onCustomerClick(int position, Customer customer) {
            if (customer != null) {
                if (customer.is_visitor == 1 && !getActivity().isFinishing()) {
                    CustomerUtils.createNoCustomerDialog(getContext()).show();
                    return false;
                }

                // Each of these six types logs its own statistics event before navigating; every
                // other type logs nothing.
                if ("17".equals(customerType)) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050614, null, null);
                } else if ("18".equals(customerType)) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050617, null, null);
                } else if ("10".equals(customerType)) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050619, null, null);
                } else if ("15".equals(customerType)) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050620, null, null);
                } else if ("13".equals(customerType)) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050621, null, null);
                } else if ("16".equals(customerType)) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050622, null, null);
                }

                Bundle data = new Bundle();
                data.putString("buyer_id", customer.buyer_id);
                data.putString("source", pageTitle);
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMDetailInfoPage", data);
            }
            return false;
        }

    }

    /**
     * Page size is fixed at 20 and all values are strings. For example, page 2 with untouched
     * filters gives page_size=20, customerType=<type>, feed_type=0, feed_source=0, page=2. If the
     * intent had no "type" extra, customerType is null and is put into the map as a null value.
     */
    public Map<String, String> buildRequestParams(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page_size", "20");
        params.put("customerType", customerType);
        params.put("feed_type", feedType);
        params.put("feed_source", feedSource);
        params.put("page", String.valueOf(page));
        return params;
    }

    @Override
    public Object constructParams(int page) {
        return buildRequestParams(page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is null when the extra is missing. The type checks in this class call equals on
        // the constant or guard with TextUtils.isEmpty, so a null type falls into their default
        // branches.
        customerType = getActivity().getIntent().getStringExtra("type");
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        pageTitle = resolveTitle();
        setPageTitle(pageTitle);
        ((CustomerListPresenter) getPresenter()).requestPage(true, true, 0);
    }

    @Override
    public void addFooterView(LayoutInflater pInflater) {
        // The empty-state view is only inflated and held here; it is attached to the list later,
        // in showEmptyView.
        View vEmpty = pInflater.inflate(R.layout.crm_category_no_data, null);
        emptyHolder = new AttachmentViewHolder(getContext(), vEmpty);
    }

    
    /**
     * The null check covers calls made before addFooterView has created the holder.
     */
    public void removeEmptyFooter() {
        if (emptyHolder != null) {
            adapter.getAttachment().removeFooter(emptyHolder);
        }
    }

    @Override
    public void showEmptyView() {
        // The empty footer is removed before it is added, so repeated empty results leave only one
        // copy attached.
        this.pageLoader.setLoading(0);
        removeEmptyFooter();
        adapter.getAttachment().addFooter(emptyHolder);
    }

    @Override
    public void addListData(ArrayList<Customer> pDatas, int position) {
        // New rows are appended to the existing data set, whatever position is passed, and the
        // whole list is redrawn.
        adapter.getDataSet().addAll(pDatas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearViewList() {
        // The header holder is re-added only when no header is attached, so clearing for a reload
        // never stacks duplicate headers.
        if (adapter.getAttachment().getHeaderCount() < 1) {
            adapter.getAttachment().addHeader(headerHolder);
        }
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addHeaderView(LayoutInflater pInflater) {
        // 分类标签-顾客身份
        categoryTagAdapter = new TagItemAdapter();
        categoryTagLayout.setAdapter(categoryTagAdapter);
        categoryTagLayout.setOnTagClickListener(new CategoryTagClickListener());

        // 新顾客和潜在顾客列展示 关注来源标签
        if (!TextUtils.isEmpty(customerType) && (customerType.equals("10") || customerType.equals("15"))) {
            sourceTagAdapter = new TagItemAdapter();
            sourceTagLayout.setAdapter(sourceTagAdapter);
            sourceTagLayout.setOnTagClickListener(new SourceTagClickListener());
        }
    }

    class TagItemAdapter extends TagFlowAdapter<TagInfo> {

        @Override
        public View getView(WDFlowLayout rootFlowLayout, int rowIndex, int tagIndex, TagInfo tagInfo) {
            // A tag shows its name alone when count is empty, otherwise name and count joined by a
            // space. For example, name "A" with count "3" shows "A 3". A checked tag gets the
            // highlight colour and background.
            TextView vTag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.crm_tag_item, null);
            vTag.setText(TextUtils.isEmpty(tagInfo.count) ? tagInfo.name : tagInfo.name + " " + tagInfo.count);

            if (isChecked(rowIndex, tagIndex)) {
                vTag.setTextColor(Color.parseColor("#C60A1E"));
                vTag.setBackgroundResource(R.drawable.crm_tag_bg_hl);
            } else {
                vTag.setTextColor(Color.parseColor("#737373"));
                vTag.setBackgroundResource(R.drawable.crm_tag_bg);
            }
            return vTag;
        }
    }

    /**
     * 来源过滤标签点击事件
     */
    public class SourceTagClickListener implements TagGroupLayout.OnTagClickListener<TagInfo> {

        @Override
        public boolean onTagClick(View pView, int rowIndex, int tagIndex, boolean isChecked, TagInfo pT, WDFlowLayout pRootFlowLayout) {
            // The tapped tag's id becomes feed_source for the next request. The list is then
            // refetched, the loading state shown, and the subclass hook notified.
            sourceTagLayout.uncheckTag(rowIndex, tagIndex);

            TagInfo tagInfo = sourceTagAdapter.getItem(rowIndex, tagIndex);
            feedSource = tagInfo.id;
            fetchData();
            showLoading();
            onTagSelected(tagInfo);
            return false;
        }
    }

    /**客户类型过滤标签点击事件*/
    public class CategoryTagClickListener implements TagGroupLayout.OnTagClickListener<TagInfo> {

        @Override
        public boolean onTagClick(View pView, int rowIndex, int tagIndex, boolean isChecked, TagInfo pT, WDFlowLayout pRootFlowLayout) {
            // Same flow as the source listener, but the tapped tag's id becomes feed_type.
            categoryTagLayout.uncheckTag(rowIndex, tagIndex);

            TagInfo tagInfo = categoryTagAdapter.getItem(rowIndex, tagIndex);
            feedType = tagInfo.id;
            fetchData();
            showLoading();
            onTagSelected(tagInfo);
            return false;
        }
    }

    /**
     * 标签选中回调
     */
    protected void onTagSelected(TagInfo pTagInfo) {
    }

    @Override
    public void handleMessage(Intent pIntent) {
        // A reload is triggered by either the edit-success flag or the note-edit flag. The
        // "loadBehaviourSuccess" action hides the dynamic count. The extra log event fires only
        // for an edit success on type "9".
        if (pIntent != null) {
            boolean editCustomerSuccess = pIntent.getBooleanExtra("editCustomerSuccess", false);
            if (editCustomerSuccess || pIntent.getBooleanExtra("editCustomerNote", false)) {
                pageLoader.doRefresh(false, true);
            }

            if ("loadBehaviourSuccess".equals(pIntent.getAction())) {
                dynamicContainer.setVisibility(View.GONE);
            }

            if (editCustomerSuccess && "9".equals(customerType)) {
                CustomerUtils.logEvent(this.getClass(), "messageType", "star", "editCustomerSuccess", "true", "CRMStarCustomersPage", "get");
            }
        }
    }

    protected abstract void initViews(LayoutInflater pInflater, View pRootView);

    /**
     * Each tag list is wrapped as the only row of the grid, so row 0 holds every tag. An empty or
     * null list hides its layout. The source part runs under the same type condition as
     * addHeaderView, so sourceTagAdapter is set whenever it is used here.
     */
    protected void updateTags(CategoryCustomersList pResultData) {
        // 顾客类型标签
        List<List<TagInfo>> tagData = new ArrayList<>();
        List<TagInfo> tagList = pResultData.tag_list;
        tagData.add(pResultData.tag_list);
        categoryTagAdapter.setTagData(tagData);

        if (tagList == null || tagList.isEmpty()) {
            categoryTagLayout.setVisibility(View.GONE);
        } else {
            categoryTagLayout.setVisibility(View.VISIBLE);
            if ("0".equals(feedType)) {
                categoryTagLayout.uncheckTag(0, 0);
            }
        }

        // 关注来源标签
        if (!TextUtils.isEmpty(customerType) && (customerType.equals("10") || customerType.equals("15"))) {
            tagData = new ArrayList<>();
            tagList = pResultData.source_list;
            tagData.add(pResultData.source_list);
            sourceTagAdapter.setTagData(tagData);

            // A null source list counts as size 0 and hides the source row, the same as an empty
            // list.
            int sourceListSize = tagList == null ? 0 : tagList.size();

            if (sourceListSize > 0) {
                sourceTagLayout.setVisibility(View.VISIBLE);
                if ("0".equals(feedSource)) {
                    sourceTagLayout.uncheckTag(0, 0);
                }
            } else {
                sourceTagLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The title starts as the general customer title, which remains for any type not listed below,
     * including null. This method also stores the result in pageTitle, which is later sent as
     * "source" when a customer is opened.
     */
    protected String resolveTitle(){
        pageTitle = getString(R.string.crm_tab_customer);
        if ("10".equals(customerType)) {
            pageTitle = getString(R.string.crm_potential_list_title);
        } else if ("15".equals(customerType)) {
            pageTitle = getString(R.string.crm_new_customer_page_title);
        } else if ("16".equals(customerType)) {
            pageTitle = getString(R.string.crm_loss_customer_page_title);
        } else if ("13".equals(customerType)) {
            pageTitle = getString(R.string.crm_turnround_customer_title);
        } else if ("17".equals(customerType)) {
            pageTitle = getString(R.string.crm_shop_fans_title);
        } else if ("18".equals(customerType)) {
            pageTitle = getString(R.string.crm_team_member_customer_title);
        } else if ("9".equals(customerType)) {
            pageTitle = getString(R.string.crm_list_title_star);
        }
        return pageTitle;
    }

    public class OpenMainPageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only type "10" logs an event here. Every type then opens the main page with its type
            // and fixed tab values.
            if ("10".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050618, null, null);
            }

            Bundle data = new Bundle();
            data.putString("type", customerType);
            data.putString("whichTab", "comment");
            data.putString("selectTab","1");
            ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMMainPage", data);
        }

    }

    public String getCustomerType() {
        return this.customerType;
    }

    public void updateToolsAndCases(CategoryCustomersList data) {
        if (data.customer_cases == null) {
            if ((data.todo_list != null && data.todo_list.size() != 0) || (data.tools_list != null && data.tools_list.size() != 0)) {
                todoView.setVisibility(View.VISIBLE);
                todoView.setTodoDataWithLimits(data.tools_title, data.tools_list, data.todo_list, 1, 1);
                toolsContainer.setVisibility(View.VISIBLE);
            } else {
                todoView.setVisibility(View.GONE);
                toolsContainer.setVisibility(View.GONE);
            }
        } else {
            todoView.setVisibility(View.GONE);
            toolsContainer.setVisibility(View.VISIBLE);
        }
    }




    /**
     * A null or empty text hides the notice rather than showing a blank line.
     */
    public void updateNotice(String text) {
        if (!TextUtils.isEmpty(text)) {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(text);
        } else {
            noticeText.setVisibility(View.GONE);
        }
    }

    /**
     * A count of zero or below hides the container; a positive count is formatted into the
     * crm_customer_dynamic_num string.
     */
    public void updateDynamicCount(long num) {
        if (num > 0) {
            dynamicContainer.setVisibility(View.VISIBLE);
            dynamicNumText.setText(getContext().getString(R.string.crm_customer_dynamic_num, num));
        } else {
            dynamicContainer.setVisibility(View.GONE);
        }
    }

}
