/*
 * Paged list of comments from which the user picks up to nine, then opens a share web page.
 * initViews wires the recycler, adapter and PageLoader. onViewCreated shows loading and starts a
 * refresh. Incoming pages append their items, and the header is added once. Tapping an item
 * toggles its id in selectedIds and its isSelect flag. The complete button is enabled only while
 * something is selected, and it builds the share url from the chosen ids.
 */
package com.fenvolin.jalbelor.customer.pages.crmselectregularsay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.ShareSayingInfo;
import com.fenvolin.jalbelor.customer.pages.base.pageload.BaseCrmPageLoadViewer;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分页展示评价列表，选择评价后打开对应的分享网页
 */
public class CrmSelectRegularSayViewer extends BaseCrmPageLoadViewer<CrmSelectRegularSayPresenter, ShareSayingInfo, ArrayList<ShareSayingInfo.ShareSayingItem>
        > implements AbsAdapter.OnItemClickListener<ShareSayingInfo.ShareSayingItem>,
        CrmSelectRegularSayContract.CustomerInfoViewerCallback {

    /**
     * These three views are filled by CrmSelectRegularSayViewer_ViewBinding.
     */
    @BindView(R.id.crm_select_say_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.crm_select_say_refreshlayout)
    SwipeRefreshLayout mRefrshLayout;
    @BindView(R.id.crm_select_say_complete_btn)
    public View mCompleteBtn;


    /**
     * 用户选择的id列表
     */
    private ArrayList<String> selectedIds;

    /**
     * Created in initViews, with this viewer as the item click listener.
     */
    private CrmSelectRegularSayAdapter adapter;
    /**
     * Built in inflateHeader and added to the adapter when the first items arrive.
     */
    private AttachmentViewHolder headerHolder;

    @Override
    public void initViews(View view) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CrmSelectRegularSayAdapter(getContext(),
                new CrmSelectRegularSayAdapter.CrmSelectRegularSayViewHolderCreator());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // The loader calls onRefresh and onLoad on this viewer, and those ask the presenter for
        // pages.
        pageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefrshLayout)
                .setOnPageLoaderListener(this)
                .build();
        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });

    }

    @Override
    public boolean onPageData(ShareSayingInfo model, int index) {
        if (index == 0) {
            // A first page starts a fresh selection: the button is disabled and the chosen ids are
            // cleared.
            mCompleteBtn.setEnabled(false);
            if (selectedIds != null)
                selectedIds.clear();
        }
        return super.onPageData(model, index);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitleById(R.string.crm_share_say_title);
        showLoading();
        // Starts the first load through the loader instead of calling loadData directly.
        pageLoader.doRefresh(false, true);

    }


    @Override
    public boolean onBackPressed() {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER,
                R.string.flurry_050663_back, null, null, new String[0]);
        return super.onBackPressed();
    }


    @Override
    public Object createParams(int index) {

        return buildPageParams(index);
    }

    @Override
    public boolean onItemClick(int pos, ShareSayingInfo.ShareSayingItem item) {
        return toggleSelection(pos, item);
    }

    @Override
    public void inflateHeader(LayoutInflater layoutInflater) {
        // Inflated with no parent and wrapped in an AttachmentViewHolder; it is attached later in
        // onItemsReceived.
        View header = layoutInflater.inflate(R.layout.crm_select_say_activity_header, null);
        headerHolder = new AttachmentViewHolder(getContext(), header);
    }

    @Override
    public void onItemsReceived(ArrayList<ShareSayingInfo.ShareSayingItem> models) {
        adapter.getDataSet().addAll(models);
        adapter.notifyDataSetChanged();
        // The header-count check keeps the header from being added again on each later page.
        if (adapter.getAttachment().getHeaderCount() < 1) {
            adapter.getAttachment().addHeader(headerHolder);
        }

    }

    @Override
    public void clearData() {
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
    }

    public Map<String, String> buildPageParams(int page) {
        HashMap<String, String> params = new HashMap<>();
        // Twenty items per page. pageNum is the zero-based index from the presenter, so the second
        // page sends pageNum "1".
        params.put("pageSize", "20");
        params.put("pageNum", String.valueOf(page));
        return params;

    }


    /**
     * toggle selection item
     */
    public boolean toggleSelection(int pos, ShareSayingInfo.ShareSayingItem item) {
        if (selectedIds == null) {
            selectedIds = new ArrayList<String>();
        }
        if (selectedIds.contains(item.id)) {
            selectedIds.remove(item.id);
            item.isSelect = false;
        } else {
            // Nine is the cap. A tenth pick shows the limit toast and changes nothing, while
            // removing an id already chosen is always allowed.
            if (selectedIds.size() == 9) {
                WDToastUtils.show(getContext(), R.string.crm_share_say_limit);
            } else {
                selectedIds.add(item.id);
                item.isSelect = true;
            }
        }
        // The button state follows the selection count. For example, removing the last id disables
        // the button.
        if (selectedIds.size() > 0) {
            mCompleteBtn.setEnabled(true);
        } else {
            mCompleteBtn.setEnabled(false);
        }
        adapter.notifyDataSetChanged();
        return false;
    }

    public void submitSelection() {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050663_done, null, null, new String[0]);
        // If no item was ever tapped, nothing is opened; the usage log above is sent either way.
        if (selectedIds == null) {
            return;
        }
        // The base url comes from app config. If it is empty, the tap does nothing more.
        String url = AppConfigAgent.getConfigParams(Framework.appContext(),
                new String[]{"h5", "url", "say_9tuhaibao"});
        if (!TextUtils.isEmpty(url)) {
            StringBuilder urls = new StringBuilder(url);
            urls.append("&commentIds=");
            for (String s : selectedIds) {
                urls.append(s).append(",");
            }
            // Removes the trailing comma, so ids a and b give "&commentIds=a,b".
            urls.deleteCharAt(urls.lastIndexOf(","));
            Bundle bundle = new Bundle();
            bundle.putString("url", urls.toString());
            WDWebPageHelper.openWebPage(getContext(), bundle);

        }
    }


}
