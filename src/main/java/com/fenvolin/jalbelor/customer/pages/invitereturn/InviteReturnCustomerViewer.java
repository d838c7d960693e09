/*
 * Drives a paged list of return customers for one group. From it the user can pick customers to
 * invite, invite everyone matching a filter, or share the group through share items. The presenter
 * loads the header data and each page, and every page request carries the group id, a page size of
 * 20 and the tag filter built from selectedConditions. Tapping a row toggles a customer between
 * accepted 0 and 2 and keeps selectedBuyerIds and the send controls in step. The filter dialog
 * edits pendingConditions, which are copied into selectedConditions only on confirm, followed by a
 * reload from page 0.
 */
package com.fenvolin.jalbelor.customer.pages.invitereturn;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.lib.design.widget.dialog.BaseDialog;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.ReturnCustomersHead;
import com.fenvolin.jalbelor.customer.model.ReturnCustomersInfo;
import com.fenvolin.jalbelor.customer.model.TypeSelectIdInfo;
import com.fenvolin.jalbelor.customer.pages.base.pageload.BaseCrmPageLoadViewer;
import com.fenvolin.jalbelor.customer.pages.invitereturn.contract.InviteReturnView;
import com.fenvolin.jalbelor.customer.ui.adapter.FlowTagAdapterBase;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;
import com.fenvolin.jalbelor.customer.ui.view.WDFlowLayout;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.BuildWrapper;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.fenvolin.jalbelor.share.model.ShareType;
import com.fenvolin.jalbelor.share.widget.ShareLayout;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 引导回头客页
 */
public class InviteReturnCustomerViewer
        extends BaseCrmPageLoadViewer<InviteReturnPresenter, ReturnCustomersInfo, ArrayList<ReturnCustomersInfo.ReturnCustomer>>
        implements AbsAdapter.OnItemClickListener<ReturnCustomersInfo.ReturnCustomer>, InviteReturnView {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Enabled only while selectedBuyerIds is non-empty; refreshSendState, toggleCustomerSelection
     * and handleJumpToImGroup switch it.
     */
    @BindView(R.id.crm_invite_send)
    public TextView mSendBtn;
    /**
     * Pinned copy of the in-list "send by IM" counter. Every update of sendByImView is mirrored
     * here, so both show the same count.
     */
    @BindView(R.id.crm_invite_by_im)
    public TextView mSendByImTextViewTop;

    /**
     * Pinned copy of selectAllView; updateSelectAllText sets the same spanned text on both.
     */
    @BindView(R.id.crm_invite_select_all)
    public TextView mSelectAllBtnTop;

    @BindView(R.id.crm_invite_select_condition)
    public TextView mSelectConditionTop;

    /**
     * Pinned bar shown by HeaderScrollListener in place of selectHeaderView once the list header
     * scrolls above tabContainerTopY.
     */
    @BindView(R.id.crm_invite_header_top)
    View mTabContainerTopView;

    private InviteReturnCustomerAdapter adapter;

    /**
     * Read from the launching intent in onCreate and may be null. It is passed to every presenter
     * call and page request.
     */
    private String groupId;
    private AttachmentViewHolder headerHolder;
    private AttachmentViewHolder noDataHolder;

    private TextView sendByImView;

    private TextView shareTitleView, selectAllView, selectConditionView;
    private Dialog conditionDialog;
    private TextView resetView;
    /**
     * Holds the select sub-view of the list header, not the whole header. Its on-screen Y is
     * compared against tabContainerTopY while scrolling.
     */
    View selectHeaderView;
    /**
     * Screen Y of the pinned bar, re-measured on every page result in onPageData.
     */
    private int tabContainerTopY;

    private ShareLayout shareLayout;
    /**
     * Guards bindHeadData so share items are added to shareLayout only once per inflated header;
     * inflateHeader resets it along with a new ShareLayout.
     */
    private boolean shareItemsAdded;
    /**
     * Filter currently applied to page requests and invite-all. It is replaced only when the
     * condition dialog is confirmed.
     */
    private ConditionHolder selectedConditions;
    /**
     * Working copy edited by tag clicks in the condition dialog. It is emptied by resetConditions
     * on every dismiss.
     */
    private ConditionHolder pendingConditions;
    private ArrayList<ReturnCustomersHead.TypeTagInfo> queryConditions;
    /**
     * Buyer ids marked with accepted == 2. An id is added only on a 0 to 2 toggle and removed on 2
     * to 0. The list is cleared when a refresh starts.
     */
    private ArrayList<String> selectedBuyerIds = new ArrayList<String>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null if the launching intent carries no "groupId" extra.
        groupId = getActivity().getIntent().getStringExtra("groupId");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitleById(R.string.crm_invite_customer_title);
        // Header data and the first page are requested together; bindHeadData and the page
        // callbacks fill the header and the list when each arrives.
        showLoading();
        getPresenter().loadHead(groupId);
        pageLoader.doRefresh(false);
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100156, null, null, new String[0]);
    }

    @Override
    public void initViews(View rootView) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(new HeaderScrollListener());
        adapter = new InviteReturnCustomerAdapter(getContext(), new InviteReturnCustomerAdapter.InviteItemCreator());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        pageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefreshLayout)
                .setOnPageLoaderListener(this)
                .build();
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100158, null, null, new String[0]);
                // The tap is logged even with nothing selected, but the presenter is called only
                // when at least one buyer is picked.
                if (selectedBuyerIds.size() > 0) {
                    getPresenter().sendInvites(groupId, selectedBuyerIds);
                }
            }
        });
    }

    @Override
    public void inflateHeader(LayoutInflater inflater) {
        // Local that shadows the selectHeaderView field. The field is later set to the inner
        // select sub-view, not to this root.
        View selectHeaderView = inflater.inflate(R.layout.crm_invite_customer_header, null);
        shareTitleView = (TextView) selectHeaderView.findViewById(R.id.crm_invite_head);
        // The holder is attached to the adapter later by clearData, which adds it only while no
        // header is present.
        headerHolder = new AttachmentViewHolder(getContext(), selectHeaderView);
        sendByImView = (TextView) selectHeaderView.findViewById(R.id.crm_invite_by_im);
        // Both counters start from the current selection size, usually 0 right after inflation.
        sendByImView.setText(getString(R.string.crm_invite_by_im_title_num, selectedBuyerIds.size()));
        mSendByImTextViewTop.setText(getString(R.string.crm_invite_by_im_title_num, selectedBuyerIds.size()));
        selectAllView = (TextView) selectHeaderView.findViewById(R.id.crm_invite_select_all);
        selectConditionView = (TextView) selectHeaderView.findViewById(R.id.crm_invite_select_condition);
        selectConditionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100154, null, null, new String[0]);
                showConditionDialog();
            }
        });
        // 顶部筛选条件
        mSelectConditionTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100154, null, null, new String[0]);
                showConditionDialog();
            }
        });
        this.selectHeaderView = selectHeaderView.findViewById(R.id.crm_invite_header_select);

        shareLayout = (ShareLayout) selectHeaderView.findViewById(R.id.layout_share);
        shareLayout.setSource("crm_invite_htk");
        // A fresh ShareLayout has no items, so bindHeadData must be allowed to add them again.
        shareItemsAdded = false;
    }

    @Override
    public void inflateFooter(LayoutInflater inflater) {
        View noDataView = inflater.inflate(R.layout.crm_invite_no_data_alyout, null);
        // Attached as a list footer only by showEmptyState and detached by onRefreshStart.
        noDataHolder = new AttachmentViewHolder(getContext(), noDataView);
    }

    /**
     * 处理jumpIMGroup, 完成跳转逻辑
     */
    public void handleJumpToImGroup() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            String jumpIMGroup = activity.getIntent().getStringExtra("jumpIMGroup");
            // Any non-empty extra other than the literal "false" takes the reset path. For
            // example, "true" resets every selected row to 0, clears the selection, calls
            // resetInvite and then finishes.
            if (!TextUtils.isEmpty(jumpIMGroup) && !jumpIMGroup.equals("false")) {
                mSendBtn.setEnabled(false);
                for (ReturnCustomersInfo.ReturnCustomer customer : adapter.getDataSet()) {
                    if (selectedBuyerIds.contains(customer.buyerId)) {
                        customer.accepted = 0;
                    }
                }
                selectedBuyerIds.clear();
                adapter.notifyDataSetChanged();
                getPresenter().resetInvite(groupId);
                activity.finish();
            } else {
                activity.finish();
            }
        }
    }

    @Override
    protected void loadData() {
        getPresenter().loadHead(groupId);
        super.loadData();
    }

    @Override
    public boolean onPageData(ReturnCustomersInfo returnCustomersInfo, int page) {
        // Only the first page updates the select-all prompt, using the total and action type
        // carried with that page.
        if (page == 0) {
            updateSelectAllText(returnCustomersInfo.totalConditionNum, returnCustomersInfo.sendedAllMsg,
                    returnCustomersInfo.sendedAllErrorMsg);
        }
        int loc[] = new int[2];
        // Records where the pinned bar sits so HeaderScrollListener can tell when the list header
        // has scrolled past it.
        mTabContainerTopView.getLocationOnScreen(loc);
        tabContainerTopY = loc[1];
        // Always returns false to the page loader.
        return false;
    }

    @Override
    public void showEmptyState() {
        // Stops the loading state before the no-data footer is added.
        pageLoader.setLoading(0);
        boolean hasAdded = false;
        // Scans the footers with equals so that repeated empty results add noDataHolder at most
        // once.
        for (int i = 0, count = adapter.getAttachment().getFooterCount(); i < count; i++) {
            Object item = adapter.getAttachment().getFooter(i);
            if (item.equals(noDataHolder)) {
                hasAdded = true;
            }
        }

        if (!hasAdded) {
            adapter.getAttachment().addFooter(noDataHolder);
        }
        // Keeps the send button and counters in step with a selection that may have been cleared
        // by onRefreshStart.
        refreshSendState();
    }

    @Override
    public void onRefreshStart() {
        // The no-data footer is removed only when more than one footer is attached.
        if (adapter.getAttachment().getFooterCount() > 1) {
            adapter.getAttachment().removeFooter(noDataHolder);
        }
        // A refresh drops every selection; rows loaded afterwards start unselected.
        selectedBuyerIds.clear();
    }

    private void refreshSendState() {
        if (selectedBuyerIds.size() > 0) {
            mSendBtn.setEnabled(true);
        } else {
            mSendBtn.setEnabled(false);
        }
        sendByImView.setText(getString(R.string.crm_invite_by_im_title_num, selectedBuyerIds.size()));
        mSendByImTextViewTop.setText(getString(R.string.crm_invite_by_im_title_num, selectedBuyerIds.size()));
    }

    @Override
    public void onItemsReceived(ArrayList<ReturnCustomersInfo.ReturnCustomer> results) {
        // Rows whose buyer is still selected are shown as selected again. For example, if id "b1"
        // is in selectedBuyerIds, an incoming row for "b1" gets accepted = 2.
        for (ReturnCustomersInfo.ReturnCustomer customer : results) {
            if (selectedBuyerIds.contains(customer.buyerId)) {
                customer.accepted = 2;
            }
        }
        refreshSendState();
        // New results are appended to the existing rows; clearData is where the rows are emptied.
        adapter.getDataSet().addAll(results);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemClick(int position, ReturnCustomersInfo.ReturnCustomer item) {
        return toggleCustomerSelection(position, item);
    }

    @Override
    public void clearData() {
        // Re-attaches the list header when it is missing, so a cleared list still shows the share
        // area and the select controls.
        if (adapter != null && adapter.getAttachment().getHeaderCount() < 1) {
            adapter.getAttachment().addHeader(headerHolder);
        }
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public Object getPageParams(int currentIndex) {
        return buildPageParams(currentIndex);
    }

    /**
     * Builds the request body for one page. For example, group "g" and index 2 give groupId "g",
     * limit "20", page "2" and a tagTypes array. Every value except tagTypes is a string.
     */
    public JSONObject buildPageParams(int currentIndex) {
        JSONObject params = new JSONObject();
        params.put("groupId", groupId);
        params.put("limit", "20");
        params.put("page", String.valueOf(currentIndex));
        // Creates an empty holder before any filter is confirmed, so tagTypes is then built from
        // an empty map.
        if (selectedConditions == null) {
            selectedConditions = new ConditionHolder();
        }
        // Serialises the presenter's tag list to JSON text and parses it back so that the params
        // hold a fastjson JSONArray.
        params.put("tagTypes", JSONArray.parseArray(JSON.toJSONString(
                getPresenter().buildTagTypes(selectedConditions.selectedTags))));
        return params;
    }

    /**
     * Fills the header from the header response; a null head leaves everything unchanged.
     */
    public void bindHeadData(ReturnCustomersHead head) {
        if (head != null) {
            updateSelectAllText(head.totalConditionNum, head.sendedAllMsg, head.sendedAllErrorMsg);
            if (head.groupShares != null) {
                shareTitleView.setText(head.groupShares.title);
                // Adds at most one item per share kind (friends, group, copy link), and only on
                // the first header with share data after inflation.
                if (head.groupShares.data != null && !shareItemsAdded) {
                    shareItemsAdded = true;
                    if (head.groupShares.data.friends != null) {
                        InviteShareItem wxItem =
                                new InviteShareItem(head.groupShares.data.friends, ShareType.WECHAT);
                        shareLayout.addShareItem(wxItem);
                    }
                    if (head.groupShares.data.group != null) {
                        InviteShareItem wxTimeLine =
                                new InviteShareItem(head.groupShares.data.group, ShareType.MOMENT);
                        shareLayout.addShareItem(wxTimeLine);
                    }
                    if (head.groupShares.data.copyLink != null) {
                        InviteShareItem copyItem = new InviteShareItem(head.groupShares.data.copyLink,
                                ShareType.COPY_LINK, R.drawable.crm_invite_link_icon);
                        shareLayout.addShareItem(copyItem);
                    }
                    shareLayout.setOnShareItemClickListener(new ShareLayout.OnShareItemClickListener() {
                        @Override
                        public void onItemClick(ShareLayout shareLayout, int position, ShareItem item, IShareService shareService) {
                            // The cast recovers the InviteShare payload carried by the items added
                            // above.
                            shareInvite(((InviteShareItem) item).share, item.getShareType());
                        }
                    });
                }
                // The filter options are taken only when groupShares is present;
                // showConditionDialog builds the dialog from them.
                queryConditions = head.queryConditions;
            }
        }
    }

    /**
     * Shows the select-all prompt. When totalNum > 0, a full-width comma and a clickable link are
     * appended. type and msg go to ShareSpan: type 0 opens a confirm dialog, and any other value
     * shows msg as a notice.
     */
    private void updateSelectAllText(int totalNum, int type, String msg) {
        String fullPrompt = getString(R.string.crm_invite_select_all_desc, totalNum);
        if (totalNum > 0) {
            String linkText = getString(R.string.crm_invite_select_all);
            // The + 1 skips the full-width comma. For example, a 10-character prompt puts the
            // comma at index 10 and the link at 11 up to the new length.
            int highLightStart = fullPrompt.length() + 1;
            fullPrompt += "，" + linkText;
            int highLightEnd = fullPrompt.length();
            SpannableString spStr = new SpannableString(fullPrompt);
            spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.crm_color_4A90E2)), highLightStart, highLightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ShareSpan(type, msg), highLightStart, highLightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets a TextView deliver taps to its ClickableSpan.
            selectAllView.setMovementMethod(LinkMovementMethod.getInstance());
            selectAllView.setText(spStr);

            // 顶部全选
            mSelectAllBtnTop.setMovementMethod(LinkMovementMethod.getInstance());
            mSelectAllBtnTop.setText(spStr);
        } else {
            selectAllView.setText(fullPrompt);

            // 顶部全选
            mSelectAllBtnTop.setText(fullPrompt);
        }
    }

    /**
     * Logs the share kind and then builds a ShareInfo from the invite's title, icon, description
     * and jump URL.
     */
    private void shareInvite(ReturnCustomersHead.InviteShare share, ShareType type) {
        if (type == ShareType.WECHAT) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100157_wx, null, null, new String[0]);
        } else if (type == ShareType.MOMENT) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100157_moment, null, null, new String[0]);
        } else if (type == ShareType.COPY_LINK) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100157_copy, null, null, new String[0]);
        }
        IShareService service = (IShareService) Framework.service("share_service");
        ShareInfo.Builder builder = ShareInfo.newBuilder("crm_invite_htk")
                .setTitle(share.title).setImage(share.icon).setDesc(share.description).setJumpUrl(share.forwardUrl);
        ShareInfo shareInfo = null;
        // When building for the type throws, a fallback is tried through expand(). Only WECHAT and
        // MOMENT have one, so COPY_LINK then ends with a null ShareInfo.
        try {
            shareInfo = builder.build(type);
        } catch (Exception e) {
            ShareInfo.Expand expand = builder.expand();
            BuildWrapper wrapper = null;
            switch (type) {
                case WECHAT:
                    wrapper = expand.wechat();
                    break;
                case MOMENT:
                    wrapper = expand.moment();
                    break;
                default:
            }
            if (wrapper != null) {
                shareInfo = wrapper.build();
            }
        }
        // Nothing is shared when no ShareInfo could be built.
        if (shareInfo != null) {
            service.share(getContext(), shareInfo);
        }
    }

    /**
     * Toggles one row. Customers with accepted == 1 are left untouched, 0 becomes 2 and joins the
     * selection, and 2 becomes 0 and leaves it. It always returns false to the adapter's click
     * handling.
     */
    public boolean toggleCustomerSelection(int position, ReturnCustomersInfo.ReturnCustomer customer) {
        if (customer.accepted != 1) {
            if (customer.accepted == 0) {
                customer.accepted = 2;
                selectedBuyerIds.add(customer.buyerId);
            } else if (customer.accepted == 2) {
                customer.accepted = 0;
                selectedBuyerIds.remove(customer.buyerId);
            }
            // The whole list is redrawn, and the send button and both counters are recomputed from
            // the new selection size.
            adapter.notifyDataSetChanged();
            if (selectedBuyerIds.size() > 0) {
                mSendBtn.setEnabled(true);
            } else {
                mSendBtn.setEnabled(false);
            }
            sendByImView.setText(getString(R.string.crm_invite_by_im_title_num, selectedBuyerIds.size()));

            mSendByImTextViewTop.setText(getString(R.string.crm_invite_by_im_title_num, selectedBuyerIds.size()));
        }
        return false;
    }

    /**
     * Shows msg with a single acknowledge button; passing a null cancel label hides the cancel
     * button and its divider.
     */
    private void showNoticeDialog(String msg) {
        showPromptDialog(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100153, null, null, new String[0]);
            }
        }, null, getString(R.string.crm_invite_known), null);
    }

    /**
     * Confirm logs, shows loading and asks the presenter to invite everyone matching the applied
     * filter. Cancel only logs.
     */
    private void showConfirmDialog(String msg) {
        showPromptDialog(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100151, null, null, new String[0]);
                showLoading();
                // The empty holder means invite-all sends an empty tag filter when none has been
                // confirmed yet.
                if (selectedConditions == null) {
                    selectedConditions = new ConditionHolder();
                }
                getPresenter().inviteAll(groupId, getPresenter().buildTagTypes(selectedConditions.selectedTags));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100152, null, null, new String[0]);
            }
        }, getString(R.string.crm_com_confirm), getString(R.string.crm_com_cancel));
    }

    /**
     * Modal prompt at 80% of the screen width that back and outside taps cannot close. Each button
     * runs its listener and then dismisses. A button with an empty label gets no click handler.
     */
    private void showPromptDialog(final String content, final View.OnClickListener ensureListener, @Nullable final View.OnClickListener cancelListener,
                                  final String ensure, final String cancel) {
        BaseDialog promptDialog = new BaseDialog(getContext(), R.style.CustomDialog) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.crm_invite_prompt_dialog);
                int width = (int) (WDDeviceUtils.getScreenWidth(Framework.appContext()) * 0.8);
                getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView contentView = (TextView) findViewById(R.id.crm_invite_prompt_content);
                contentView.setText(content);
                TextView ensureTextView = (TextView) findViewById(R.id.crm_invite_prompt_ensure);
                if (!TextUtils.isEmpty(ensure)) {
                    ensureTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ensureListener != null) {
                                ensureListener.onClick(v);
                            }
                            dismiss();
                        }
                    });
                    ensureTextView.setText(ensure);
                }
                TextView cancelView = (TextView) findViewById(R.id.crm_invite_prompt_cancel);
                if (!TextUtils.isEmpty(cancel)) {
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cancelListener != null) {
                                cancelListener.onClick(v);
                            }
                            dismiss();
                        }
                    });
                    cancelView.setText(cancel);
                } else {
                    cancelView.setVisibility(View.GONE);
                    findViewById(R.id.crm_invite_btn_divider).setVisibility(View.GONE);
                }
            }
        };

        promptDialog.setCancelable(false);
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.show();
    }

    /**
     * Builds the filter dialog once. With null or empty conditions nothing is built, so
     * conditionDialog stays null and showConditionDialog tries again on its next call.
     */
    private void createConditionDialog(final ArrayList<ReturnCustomersHead.TypeTagInfo> queryConditions) {
        if (queryConditions == null || queryConditions.isEmpty()) {
            return;
        }
        conditionDialog = new BaseDialog(getContext(), R.style.CustomDialog) {

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.crm_invite_select_dialog_layout);
                // Side sheet at 85% of the screen width and full height, anchored to the right
                // edge.
                int width = (int) (WDDeviceUtils.getScreenWidth(Framework.appContext()) * 0.85);
                getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
                getWindow().getAttributes().gravity = Gravity.RIGHT;
                LinearLayout container = (LinearLayout) findViewById(R.id.crm_invite_select_container);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // One section per filter category, each with its own TypeTagAdapter and click
                // listener.
                for (ReturnCustomersHead.TypeTagInfo type : queryConditions) {
                    View item = createTypeTagView(inflater, type);
                    container.addView(item, lp);
                }

                findViewById(R.id.crm_invite_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm applies the pending edits only if a tag was clicked or the
                        // dialog was seeded. The copy is made before dismiss clears
                        // pendingConditions.
                        if (pendingConditions != null) {
                            if(!pendingConditions.selectedTags.isEmpty()){
                                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100155, null,
                                        null, new String[0]);
                            }
                            selectedConditions = new ConditionHolder(pendingConditions);
                            // Clears the selection and the no-data footer before the filtered
                            // reload from page 0.
                            onRefreshStart();
                            InviteReturnCustomerViewer.this.showLoading();
                            getPresenter().loadPage(0);
                        }
                        dismiss();
                    }
                });
                resetView = (TextView) findViewById(R.id.crm_invite_reset);
                resetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetConditions();
                    }
                });
            }

            @Override
            public void dismiss() {
                super.dismiss();
                resetConditions();
                if (selectedConditions != null && !TextUtils.isEmpty(selectedConditions.summaryText)) {
                    selectConditionView.setText(selectedConditions.summaryText);
                    mSelectConditionTop.setText(selectedConditions.summaryText);
                } else {
                    selectConditionView.setText(R.string.crm_invite_select_desc);
                    mSelectConditionTop.setText(R.string.crm_invite_select_desc);
                }
            }
        };
        conditionDialog.setCancelable(false);
        conditionDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds one category section. The category's tags are wrapped as the only entry of an outer
     * list before they reach the adapter, and the selection starts cleared.
     */
    private View createTypeTagView(final LayoutInflater inflater, final ReturnCustomersHead.TypeTagInfo type) {
        List<List<ReturnCustomersHead.TypeTagBeans>> data = new ArrayList<List<ReturnCustomersHead.TypeTagBeans>>();
        data.add(type.typeTagBeans);
        View view = inflater.inflate(R.layout.crm_invite_select_item, null);
        TextView typeContent = (TextView) view.findViewById(R.id.crm_invite_select_category_name);
        typeContent.setText(type.tagName);
        TagGroupLayout conditionTagGroup = (TagGroupLayout)view.findViewById(R.id.crm_invite_select_customer_type);
        TypeTagAdapter typeAdapter = new TypeTagAdapter();
        typeAdapter.setData(data);
        conditionTagGroup.setAdapter(typeAdapter);
        // The listener is keyed by category id, so each category holds at most one pending tag.
        TypeTagClickListener typeTagClickListener = new TypeTagClickListener(type.id, typeAdapter);
        conditionTagGroup.setOnTagClickListener(typeTagClickListener);
        typeAdapter.clearSelection();
        return view;
    }

    public class TypeTagAdapter extends FlowTagAdapterBase<ReturnCustomersHead.TypeTagBeans> {

        @Override
        public View createFlowItemView(WDFlowLayout parent, int row, int column, ReturnCustomersHead.TypeTagBeans item) {
            TextView tv = (TextView) LayoutInflater.from(InviteReturnCustomerViewer.this.getContext())
                    .inflate(R.layout.crm_invite_select_type_item, null);
            tv.setText(item.name);
            if (isTagSelected(row, column)) {
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setBackgroundResource(R.drawable.crm_invite_select_type_bg_selected);
            } else {
                tv.setTextColor(Color.parseColor("#404040"));
                tv.setBackgroundResource(R.drawable.crm_invite_select_type_item_bg);
            }
            return tv;
        }

    }

    /**
     * Records tag clicks into pendingConditions, keeping one tag per category keyed by typeId. It
     * also keeps the summary text and the reset button in step.
     */
    class TypeTagClickListener implements TagGroupLayout.OnTagClickListener<ReturnCustomersHead.TypeTagBeans> {

        private String typeId;
        private TypeTagAdapter tagAdapter;

        public TypeTagClickListener(String typeId, TypeTagAdapter tagAdapter) {
            this.typeId = typeId;
            this.tagAdapter = tagAdapter;
        }

        @Override
        public boolean onTagClick(View v, int row, int column, boolean checked, ReturnCustomersHead.TypeTagBeans item, WDFlowLayout parent) {
            if (pendingConditions == null) {
                pendingConditions = new ConditionHolder();
            }
            // A checked tag replaces any earlier tag of the same category. An unchecked tag
            // removes the category's entry whichever tag it held.
            if (checked) {
                TypeSelectIdInfo typeSelectInfo = new TypeSelectIdInfo();
                typeSelectInfo.parentId = typeId;
                typeSelectInfo.tagId = item.id;
                SelectedTag selectedTag = new SelectedTag(typeSelectInfo, row, column, tagAdapter, item.name);
                pendingConditions.selectedTags.put(typeId, selectedTag);
            } else {
                pendingConditions.selectedTags.remove(typeId);
            }
            // Builds the summary from the category count. For example, one tag "A" gives "A", a
            // second category gives the multiple-selection text, and zero gives the default prompt
            // with reset disabled.
            int selectedCategoryCount = pendingConditions.selectedTags.size();
            if (selectedCategoryCount > 0) {
                if (selectedCategoryCount > 1) {
                    pendingConditions.summaryText = getString(R.string.crm_invite_multiple_selection);
                } else {
                    // With exactly one entry, the first key of the map is the only key.
                    pendingConditions.summaryText = pendingConditions.selectedTags.get(pendingConditions.selectedTags.keySet().toArray()[0]).tagName;
                }
                resetView.setTextColor(getResources().getColor(R.color.crm_color_222222));
                resetView.setEnabled(true);
            } else {
                resetView.setTextColor(getResources().getColor(R.color.crm_color_CACACA));
                resetView.setEnabled(false);
                pendingConditions.summaryText = getString(R.string.crm_invite_select_desc);
            }
            // Always returns false to the tag group.
            return false;
        }
    }

    /**
     * Share item that carries the invite payload, so the ShareLayout click handler can pass it to
     * shareInvite.
     */
    class InviteShareItem extends ShareItem {

        public ReturnCustomersHead.InviteShare share;

        public InviteShareItem(ReturnCustomersHead.InviteShare share, ShareType shareType) {
            super(shareType);
            this.share = share;
        }

        public InviteShareItem(ReturnCustomersHead.InviteShare share, ShareType shareType, int iconRes) {
            super(shareType, iconRes);
            this.share = share;
        }
    }

    /**
     * Shows the filter dialog, building it first if needed. Tags from the applied filter are then
     * re-highlighted in the adapters created in the dialog's onCreate, because every dismiss
     * clears them.
     */
    private void showConditionDialog() {
        if (conditionDialog == null) {
            createConditionDialog(queryConditions);
        }
        if (conditionDialog != null) {
            conditionDialog.show();
        }
        if (selectedConditions != null && !selectedConditions.selectedTags.isEmpty()) {
            Iterator<Map.Entry<String, SelectedTag>> it = selectedConditions.selectedTags.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, SelectedTag> entry = it.next();
                SelectedTag value = entry.getValue();
                if (value.tagAdapter != null) {
                    value.tagAdapter.selectTag(value.row, value.column);
                }
            }
            // Seeds the working copy from the applied filter so that confirming without changes
            // keeps it.
            pendingConditions = new ConditionHolder(selectedConditions);
            if (resetView != null) {
                resetView.setEnabled(true);
                resetView.setTextColor(getResources().getColor(R.color.crm_color_222222));
            }
        }
    }

    /**
     * Clears the highlight in each adapter that holds a pending tag, empties pendingConditions and
     * greys out the reset button. It runs on reset taps and on every dismiss.
     */
    private void resetConditions() {
        if (pendingConditions != null) {
            if (!pendingConditions.selectedTags.isEmpty()) {
                Iterator<Map.Entry<String, SelectedTag>> it = pendingConditions.selectedTags.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, SelectedTag> entry = it.next();
                    SelectedTag value = entry.getValue();
                    if (value.tagAdapter != null) {
                        value.tagAdapter.clearSelection();
                    }
                }
            }
            pendingConditions.reset();
        }
        if (resetView != null) {
            resetView.setEnabled(false);
            resetView.setTextColor(getResources().getColor(R.color.crm_color_CACACA));
        }
    }

    /**
     * A filter state: selected tags keyed by category id, plus the label shown on the filter
     * buttons.
     */
    class ConditionHolder {
        String summaryText;
        HashMap<String, SelectedTag> selectedTags = new HashMap<String, SelectedTag>();

        public ConditionHolder() {
        }

        /**
         * Copies into a new map, so a later reset() on the copy leaves the source intact; the
         * SelectedTag entries themselves are shared.
         */
        public ConditionHolder(ConditionHolder source) {
            selectedTags.putAll(source.selectedTags);
            if (!TextUtils.isEmpty(source.summaryText)) {
                summaryText = new String(source.summaryText);
            }
        }

        public void reset() {
            selectedTags.clear();
            summaryText = null;
        }
    }

    /**
     * Remembers a chosen tag's ids, grid position and adapter so its highlight can be restored
     * when the dialog reopens.
     */
    class SelectedTag {
        TypeSelectIdInfo typeSelectInfo;
        int row;
        int column;
        TypeTagAdapter tagAdapter;
        String tagName;

        public SelectedTag(TypeSelectIdInfo idInfo, int row, int column, TypeTagAdapter tagAdapter, String tagName) {
            this.typeSelectInfo = idInfo;
            this.row = row;
            this.column = column;
            this.tagAdapter = tagAdapter;
            this.tagName = tagName;
        }
    }

    /**
     * Link span in the select-all prompt that opens either the invite-all confirmation or a
     * notice, depending on actionType.
     */
    class ShareSpan extends ClickableSpan {
        int actionType;
        String message;

        public ShareSpan(int actionType, String message) {
            this.actionType = actionType;
            this.message = message;
        }

        @Override
        public void onClick(View widget) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100150, null, null, new String[0]);
            if (actionType == 0) {
                showConfirmDialog(message);
            } else {
                showNoticeDialog(message);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.crm_color_4A90E2));
        }
    }

    /**
     * Swaps the in-list select header for the pinned bar based on where the header sits on screen
     * relative to tabContainerTopY.
     */
    class HeaderScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int loc[] = new int[2];
            selectHeaderView.getLocationOnScreen(loc);
            int yPosition = loc[1];
            // Once the header is above the pinned bar's Y, it is made INVISIBLE rather than GONE
            // so the list layout keeps its space. The pinned bar is shown only on the first
            // crossing while the header is still visible.
            if (yPosition < tabContainerTopY) {
                if (selectHeaderView.getVisibility() == View.VISIBLE) {
                    selectHeaderView.setVisibility(View.INVISIBLE);
                    mTabContainerTopView.setVisibility(View.VISIBLE);
                }
            } else {
                // At or below that Y, the in-list header is shown again and the pinned bar is
                // removed from layout.
                selectHeaderView.setVisibility(View.VISIBLE);
                mTabContainerTopView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

}
