/*
 * Lets the user pick up to nine share sayings from a paged list and open a web page for the picked
 * ones. initResourceRefs wires up the RecyclerView, adapter, page loader and done button, and
 * onViewCreated starts the first load. List updates arrive from the presenter through addListData
 * and clearViewList. Picked ids are kept in selectedIds, each item's isSelect flag drives its
 * check icon, and the done button is enabled only while at least one id is picked. submitSelection
 * turns the ids into a comma-separated query value on a configured page address.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmselectregularsay;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pagination.BaseCrmPaginationViewer;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CrmSelectRegularSayViewer extends BaseCrmPaginationViewer
        implements AbsAdapter.OnItemClickListener<ShareSayingInfo.ShareSayingItem>, CrmSelectRegularSayContract.Viewer {

    @BindView(R.id.crm_select_say_refreshlayout)
    SwipeRefreshLayout mRefrshLayout;

    @BindView(R.id.crm_select_say_list)
    RecyclerView mRecyclerView;

    /**
     * Ids of picked items in the order they were picked. The list is created on the first tap and
     * stays null until then.
     */
    private ArrayList<String> selectedIds;

    @BindView(R.id.crm_select_say_complete_btn)
    public View mCompleteBtn;

    /**
     * Header row built in addHeaderView and attached to the adapter along with the first data.
     */
    private AttachmentViewHolder headerHolder;

    private CrmSelectRegularSayAdapter regularSayAdapter;

    @Override
    public void initResourceRefs(View root) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        regularSayAdapter = new CrmSelectRegularSayAdapter(getContext(), new CrmSelectRegularSayAdapter.SayViewHolderCreator());
        regularSayAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(regularSayAdapter);
        // The loader is given this viewer as its OnPageLoaderListener, so its refresh and load
        // events reach onRefresh and onLoad.
        pageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefrshLayout).setOnPageLoaderListener(this).build();
        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSelection();
            }
        });
    }

    @Override
    public void handleSuccess(Parcelable parcelable, int pageIndex) {
        handleSuccess((ShareSayingInfo) parcelable, pageIndex);
    }

    @Override
    public void handleMainSuccessResponse(Object o, int pageIndex) {
        handleSuccess((ShareSayingInfo) o, pageIndex);
    }

    public void handleSuccess(ShareSayingInfo response, int pageIndex) {
        // A new first page clears earlier picks and disables the done button before the base
        // handling runs.
        if (pageIndex == 0) {
            mCompleteBtn.setEnabled(false);
            if (selectedIds != null) {
                this.selectedIds.clear();
            }
        }
        super.handleSuccess(response, pageIndex);
    }

    @Override
    public Object constructParams(int pageNum) {
        return this.buildParams(pageNum);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageTitle(R.string.crm_share_say_title);
        this.showLoading();
        // Starts the first load through the page loader set up in initResourceRefs.
        this.pageLoader.doRefresh(false, true);
    }

    @Override
    public boolean onBackPressed() {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050663_back, null, null, new String[0]);
        return super.onBackPressed();
    }

    @Override
    public void addHeaderView(LayoutInflater inflater) {
        View headerView = inflater.inflate(R.layout.crm_select_say_activity_header, null);
        this.headerHolder = new AttachmentViewHolder(getContext(), headerView);
    }

    @Override
    public void addListData(ArrayList data, int pageNumber) {
        // Appends rather than replaces; the presenter calls clearViewList first when page 0
        // arrives.
        regularSayAdapter.getDataSet().addAll(data);
        regularSayAdapter.notifyDataSetChanged();
        // The header is added only when none exists, so later pages do not stack extra headers.
        if (regularSayAdapter.getAttachment().getHeaderCount() < 1) {
            regularSayAdapter.getAttachment().addHeader(this.headerHolder);
        }
    }

    @Override
    public void clearViewList() {
        regularSayAdapter.getDataSet().clear();
        regularSayAdapter.notifyDataSetChanged();
    }

    public Map<String, String> buildParams(int pageIndex) {
        HashMap param = new HashMap<String, String>(4);
        param.put("pageSize", "20");
        param.put("pageNum", String.valueOf(pageIndex));
        return param;
    }

    @Override
    public boolean onItemClick(int position, ShareSayingInfo.ShareSayingItem item) {
        if (this.selectedIds == null) {
            this.selectedIds = new ArrayList<>();
        }
        if (selectedIds.contains(item.id)) {
            this.selectedIds.remove(item.id);
            item.isSelect = false;
        } else {
            // Once nine ids are held, a tenth pick is refused with a toast. Tapping a picked item
            // still removes it, so the count can drop to eight and allow another pick.
            if (this.selectedIds.size() == 9) {
                //最多选择9个
                WDToastUtils.show(getContext(), R.string.crm_share_say_limit);
            } else {
                this.selectedIds.add(item.id);
                item.isSelect = true;
            }
        }
        // The button follows the count after every tap: one pick enables it, and removing the last
        // pick disables it.
        if (this.selectedIds.size() > 0) {
            mCompleteBtn.setEnabled(true);
        } else {
            mCompleteBtn.setEnabled(false);
        }
        // Redraws all rows so the changed isSelect flag shows on its check icon.
        regularSayAdapter.notifyDataSetChanged();
        return false;
    }

    public void submitSelection() {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050663_done, null, null, new String[0]);
        // Nothing opens until a tap has created the id list, and nothing opens when the configured
        // page address is missing.
        if (this.selectedIds == null) {
            return;
        }

        String path = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"h5", "url", "say_9tuhaibao"});
        if (TextUtils.isEmpty(path)) {
            return;
        }
        StringBuilder url = new StringBuilder(path);
        url.append("&commentIds=");
        // For ids a and b the loop builds "&commentIds=a,b,", and the trailing comma is then
        // removed, giving "&commentIds=a,b".
        for (String id : this.selectedIds) {
            url.append(id);
            url.append(",");
        }
        // remove last ","
        url.deleteCharAt(url.lastIndexOf(","));
        Bundle bundle = new Bundle();
        bundle.putString("url", url.toString());
        // The finished address is passed in a Bundle under the key "url".
        WDWebPageHelper.openWebPage(getContext(), bundle);
    }
}
