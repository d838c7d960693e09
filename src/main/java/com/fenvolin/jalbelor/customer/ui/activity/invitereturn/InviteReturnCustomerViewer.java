/*
 * Shows a paged list of customers for a group, taken from the "groupId" intent extra, and lets the
 * user invite them by a direct message or through share links. Page results come back through
 * handlePageParcel or handleMainSuccessResponse. Page 0 refreshes the header, and addListData
 * appends the rows. Tapping a row changes its accepted state and the selectBuyerIds list, which
 * the send button passes to the presenter. A side dialog of tag filters edits draftCondition,
 * which is copied into conditionFilter when applied and then read by buildRequestParams. The
 * header's selection bar and the pinned copy at the top (mTabContainerTopView) are kept in step,
 * and ScrollListener switches which one is visible.
 */
package com.fenvolin.jalbelor.customer.ui.activity.invitereturn;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pagination.BaseCrmPaginationViewer;
import com.fenvolin.jalbelor.customer.ui.adapter.TagFlowAdapter;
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
import java.util.List;
import java.util.Map;

/**
 * Acts as the list screen's view in the MVP setup and as the row click listener. Almost every
 * label change is written twice: once to the header view that scrolls with the list and once to
 * the pinned bar bound from the layout.
 */
public class InviteReturnCustomerViewer extends BaseCrmPaginationViewer implements AbsAdapter.OnItemClickListener<ReturnCustomersInfo.ReturnCustomer>, InviteReturnCustomerMvp.Viewer{
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.crm_invite_send)
    public TextView mSendBtn;
    @BindView(R.id.crm_invite_by_im)
    public TextView mSendByImTextViewTop;
    @BindView(R.id.crm_invite_select_all)
    public TextView mSelectAllBtnTop;
    @BindView(R.id.crm_invite_select_condition)
    public TextView mSelectConditionTop;
    @BindView(R.id.crm_invite_header_top)
    View mTabContainerTopView;
    private InviteReturnCustomerAdapter adapter;
    private TextView selectConditionView;
    private TextView reset;
    private TextView sendByImView;
    private TextView shareHead;
    private TextView selectAllBtn;
    /**
     * Buyer ids of the selected rows, in the order they were tapped. Each id here matches a loaded
     * row with accepted == 2, and the list's size is the count shown on both message labels.
     */
    private ArrayList<String> selectBuyerIds = new ArrayList<>();
    private Dialog dialog;
    /**
     * Filter categories from the last page-0 response. The condition dialog is built from them the
     * first time it opens.
     */
    private ArrayList<ReturnCustomersHead.TypeTagInfo> typeTagInfos;
    private AttachmentViewHolder mHeaderHolder;
    /**
     * Tag choices being edited in the open dialog. They only take effect when copied into
     * conditionFilter by the dialog's confirm button.
     */
    private ConditionFilter draftCondition;
    /**
     * Filter that is applied now; buildRequestParams sends it with every page request. It is null
     * until the first request or the first confirm.
     */
    private ConditionFilter conditionFilter;
    private String groupId;
    View mHeaderSelect;
    private AttachmentViewHolder mEmptyHolder;
    /**
     * Screen y of the pinned bar, recorded after each response. ScrollListener compares the header
     * bar's position against it.
     */
    private int tabContainerTop;
    private ShareLayout shareLayout;
    /**
     * Guards bindShares so the share buttons are added only once, even though every page-0
     * response calls it again.
     */
    private boolean sharesAdded;


    /**
     * Pages restored from a Parcelable take the same route as fresh network data, and index 0 is
     * treated as the first page.
     */
    public void handlePageParcel(Parcelable parcelable, int pageIndex) {
        handleInviteData((ReturnCustomersInfo) parcelable, pageIndex);
    }

    @Override
    public Object constructParams(int pageIndex) {
        // The page loader calls this for each page it fetches. The JSON built here carries the
        // page index and the applied filter.
        return buildRequestParams(pageIndex);
    }

    @Override
    public void handleMainSuccessResponse(Object data, int pageIndex) {
        handleInviteData((ReturnCustomersInfo) data, pageIndex);
    }

    @Override
    public boolean onItemClick(int position, ReturnCustomersInfo.ReturnCustomer item) {
        toggleCustomer(position, item);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the id is set before the first request is built in onViewCreated.
        groupId = getActivity().getIntent().getStringExtra("groupId");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageTitle("邀请顾客");
        // Starts the first load right away. The loading indicator stays up until the page loader
        // reports back.
        showLoading();
        pageLoader.doRefresh(false);
        // Records a usage event for opening the screen.
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100156, null, null);
    }

    @Override
    public void initResourceRefs(View view) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This listener drives the pinned selection bar, so it must be attached before any
        // scrolling happens.
        mRecyclerView.addOnScrollListener(new ScrollListener());
        adapter = new InviteReturnCustomerAdapter(getContext(), new InviteReturnCustomerAdapter.InviteItemCreator());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // The page loader owns pull-to-refresh and paging on this RecyclerView and reports back to
        // this class as its listener.
        pageLoader = PageLoader.newBuilder(mRecyclerView).setRefreshView(mRefreshLayout).setOnPageLoaderListener(this).build();
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the empty check, so a tap with nothing selected is
                // still recorded.
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100158, null, null);
                InviteReturnCustomerPresenter presenter;
                // With no customer selected the tap does nothing, so the presenter is never asked
                // to send to an empty list.
                if (selectBuyerIds.size()<=0){
                    return;
                }
                presenter = (InviteReturnCustomerPresenter) getPresenter();
                presenter.sendInviteMessageWithTargetIds(groupId, selectBuyerIds);
            }
        });
    }

    @Override
    public void addHeaderView(LayoutInflater inflater) {
        // Builds the list header that holds the share buttons, the message count, the select-all
        // text and the condition button. It is wrapped as an attachment so clearViewList can
        // re-add it after a reset.
        View headerView = inflater.inflate(R.layout.crm_invite_customer_header, null);
        shareHead = (TextView) headerView.findViewById(R.id.crm_invite_head);
        mHeaderHolder = new AttachmentViewHolder(getContext(), headerView);
        sendByImView = (TextView) headerView.findViewById(R.id.crm_invite_by_im);
        // The count starts at the current selection size, which is 0 on first display. Later
        // changes go through updateSendButtons or toggleCustomer.
        sendByImView.setText(getString(R.string.crm_invite_by_im_title_num, selectBuyerIds.size()));
        mSendByImTextViewTop.setText(getString(R.string.crm_invite_by_im_title_num, selectBuyerIds.size()));
        selectAllBtn = (TextView) headerView.findViewById(R.id.crm_invite_select_all);
        selectConditionView = (TextView) headerView.findViewById(R.id.crm_invite_select_condition);
        selectConditionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100154, null, null);
                openConditionDialog();
            }
        });
        // The pinned bar's condition button opens the same dialog, so both bars edit one filter.
        mSelectConditionTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100154, null, null);
                openConditionDialog();
            }
        });
        mHeaderSelect = headerView.findViewById(R.id.crm_invite_header_select);
        shareLayout = (ShareLayout) headerView.findViewById(R.id.layout_share);
        // Tags share actions from this layout with the same source string that shareInvite passes
        // to ShareInfo.newBuilder.
        shareLayout.setSource("crm_invite_htk");
    }

    @Override
    public void addFooterView(LayoutInflater inflater) {
        View noDataView = inflater.inflate(R.layout.crm_invite_no_data_alyout, null);
        // The "no data" view is held as a footer attachment and added by showEmptyView only when a
        // page comes back empty.
        mEmptyHolder = new AttachmentViewHolder(getContext(), noDataView);
    }

    public void finishWithJump() {
        Activity activity = getActivity();
        // Nothing to do when the activity is gone or already closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String jumpIM = activity.getIntent().getStringExtra("jumpIMGroup");
        // Without a "jumpIMGroup" extra, or when it is the string "false", the screen just closes
        // and no chat is opened.
        if (TextUtils.isEmpty(jumpIM) || jumpIM.equals("false")) {
            activity.finish();
            return;
        }
        mSendBtn.setEnabled(false);
        // The rows that were just invited go back to state 0 and the selection is cleared before
        // the chat opens, so the list no longer shows them as selected.
        for (ReturnCustomersInfo.ReturnCustomer customer : adapter.getDataSet()) {
            if (selectBuyerIds.contains(customer.buyerId)) {
                customer.accepted = 0;
            }
        }
        selectBuyerIds.clear();
        adapter.notifyDataSetChanged();
        InviteReturnCustomerPresenter presenter = (InviteReturnCustomerPresenter) getPresenter();
        presenter.openChat(groupId);
        activity.finish();
    }

    /**
     * marker is the page index. Only page 0 carries the header data, so later pages skip it.
     */
    public void handleInviteData(ReturnCustomersInfo result, int marker) {

        if (marker == 0) {
            updateSelectAllText(result.totalConditionNum, result.sendedAllMsg, result.sendedAllErrorMsg);
            // bindShares calls updateSelectAllText again with the same values, so the select-all
            // text is set twice on page 0.
            bindShares(result.groupShares, result.totalConditionNum, result.sendedAllMsg, result.sendedAllErrorMsg);
            typeTagInfos = result.queryConditions;
        }
        int[] location = new int[2];
        mTabContainerTopView.getLocationOnScreen(location);
        // Runs for every page, so after each load the pinned bar's screen y is measured again for
        // ScrollListener.
        tabContainerTop = location[1];
    }

    @Override
    public void showEmptyView() {
        // Clears the loader's loading state so more loading can start once data appears.
        pageLoader.setLoading(0);
        int footerSize = adapter.getAttachment().getFooterCount();
        boolean hasFooter = false;
        // Checks every attached footer for the empty view, so repeated empty responses do not
        // stack copies of it.
        for (int i = 0; i < footerSize; i++) {
            if (adapter.getAttachment().getFooter(i).equals(mEmptyHolder)) {
                hasFooter = true;
            }
        }
        if (!hasFooter) {
            adapter.getAttachment().addFooter(mEmptyHolder);
        }
        updateSendButtons();
    }


    public void hideEmptyView() {
        // Removes the empty footer only when more than one footer is attached. It also clears the
        // selection, because the list is about to be reloaded with new filters.
        if (adapter.getAttachment().getFooterCount() > 1) {
            adapter.getAttachment().removeFooter(mEmptyHolder);
        }
        selectBuyerIds.clear();
    }

    /**
     * Enables sending only when at least one id is selected, then writes the count to both message
     * labels. For example, 3 selected ids enable the button and put 3 into both labels.
     */
    private void updateSendButtons() {
        if (selectBuyerIds.size() > 0) {
            mSendBtn.setEnabled(true);
        } else {
            mSendBtn.setEnabled(false);
        }
        sendByImView.setText(getString(R.string.crm_invite_by_im_title_num, selectBuyerIds.size()));
        mSendByImTextViewTop.setText(getString(R.string.crm_invite_by_im_title_num, selectBuyerIds.size()));
    }

    @Override
    public void addListData(ArrayList list, int pageIndex) {
        // The raw list is treated as customer rows. Any row whose buyerId is already selected is
        // set to accepted 2, so a selection survives refresh and paging.
        ArrayList<ReturnCustomersInfo.ReturnCustomer> dataSet = list;
        for (ReturnCustomersInfo.ReturnCustomer customer : dataSet) {
            if (selectBuyerIds.contains(customer.buyerId)) {
                customer.accepted = 2;
            }
        }
        updateSendButtons();
        // Appends rather than replaces. clearViewList empties the data before a reload, so pages
        // pile up in order.
        adapter.getDataSet().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearViewList() {
        // Puts the header back if a previous reset removed it, so every reload starts with the
        // header as the first attachment.
        if (adapter != null && adapter.getAttachment().getHeaderCount() < 1) {
            adapter.getAttachment().addHeader(mHeaderHolder);
        }
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
    }

    public JSONObject buildRequestParams(int pageIndex) {
        JSONObject data = new JSONObject();
        data.put("groupId", groupId);
        // Limit and page are sent as strings. Page index 2, for example, becomes "page": "2" with
        // "limit": "20".
        data.put("limit", "20");
        data.put("page", String.valueOf(pageIndex));
        InviteReturnCustomerPresenter presenter = (InviteReturnCustomerPresenter) getPresenter();
        // Creates an empty filter on the first request, so the presenter always gets a map, empty
        // when no tag is chosen.
        if (conditionFilter == null) {
            conditionFilter = new ConditionFilter();
        }
        Object tagTypes = presenter.getSelectedTypeInfos(conditionFilter.selections);

        // Turns the presenter's result into JSON text and parses it back, which gives a fastjson
        // JSONArray that can be put into the request object.
        data.put("tagTypes", JSONArray.parseArray(JSON.toJSONString(tagTypes)));
        return data;
    }

    public void bindShares(ReturnCustomersInfo.GroupShares share, int totalConditionNum, int promptType, String errorMessage) {
        updateSelectAllText(totalConditionNum, promptType, errorMessage);
        // Without share data only the select-all text changes, and the share title and buttons
        // stay as they were.
        if (share == null)
            return;
        shareHead.setText(share.title);
        // Buttons are added in a fixed order: friends as WECHAT, group as MOMENT, then copy link
        // with its own icon. A missing entry simply skips its button.
        if (share.data != null && !sharesAdded) {
            sharesAdded = true;
            if (share.data.friends != null) {
                InviteShareItem shareItem = new InviteShareItem(share.data.friends, ShareType.WECHAT);
                shareLayout.addShareItem(shareItem);
            }
            if (share.data.group != null) {
                InviteShareItem shareItem = new InviteShareItem(share.data.group, ShareType.MOMENT);
                shareLayout.addShareItem(shareItem);
            }
            if (share.data.copyLink != null) {
                InviteShareItem shareItem = new InviteShareItem(share.data.copyLink, ShareType.COPY_LINK, R.drawable.crm_invite_link_icon);
                shareLayout.addShareItem(shareItem);
            }
            shareLayout.setOnShareItemClickListener(new ShareLayout.OnShareItemClickListener() {
                @Override
                public void onItemClick(ShareLayout shareLayout, int position, ShareItem shareItem, IShareService shareService) {
                    // Every item in this layout is built as an InviteShareItem, so the cast gets
                    // back the invite data behind the tapped button.
                    shareInvite(((InviteShareItem) shareItem).share, shareItem.getShareType());
                }
            });
        }
    }

    /**
     * Builds "description，select-all" and makes only the select-all part a link. For example, if
     * the formatted description is 10 characters long, the comma takes it to 11, so allStart is 11
     * and allEnd is 11 plus the length of the select-all label.
     */
    private void updateSelectAllText(int totalConditionNum, int promptType, String errorMessage) {
        String text = getString(R.string.crm_invite_select_all_desc, totalConditionNum);
        if (totalConditionNum > 0) {
            String selectAll = getString(R.string.crm_invite_select_all);
            text += "，";
            int allStart = text.length();
            text += selectAll;
            int allEnd = text.length();
            SpannableString allText = new SpannableString(text);
            // The color span and PromptSpan cover the same range. PromptSpan also sets the same
            // color in updateDrawState.
            allText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.crm_color_4A90E2)),
                    allStart, allEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allText.setSpan(new PromptSpan(promptType, errorMessage), allStart, allEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps. Without it the
            // text shows but does nothing.
            selectAllBtn.setMovementMethod(LinkMovementMethod.getInstance());
            selectAllBtn.setText(allText);
            mSelectAllBtnTop.setMovementMethod(LinkMovementMethod.getInstance());
            mSelectAllBtnTop.setText(allText);
        } else {
            selectAllBtn.setText(text);
            mSelectAllBtnTop.setText(text);
        }
    }

    private void shareInvite(ReturnCustomersInfo.InviteShare share, ShareType shareType) {
        // Records a usage event for the chosen share target before sharing.
        if (shareType == ShareType.WECHAT) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100157_wx, null, null);
        } else if (shareType == ShareType.MOMENT) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100157_moment, null, null);
        } else if (shareType == ShareType.COPY_LINK) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100157_copy, null, null);
        }
        IShareService shareService = (IShareService) Framework.service("share_service");
        // Every share uses the invite's title, icon, description and forward URL under the same
        // source string given to shareLayout.
        ShareInfo.Builder builder = ShareInfo.newBuilder("crm_invite_htk")
                .setTitle(share.title)
                .setImage(share.icon)
                .setDesc(share.description)
                .setJumpUrl(share.forwardUrl);
        BuildWrapper wrapper = null;
        ShareInfo shareInfo = null;
        try {
            // If build throws, the catch block tries the builder's per-target expand path for
            // MOMENT or WECHAT.
            shareInfo = builder.build(shareType);
        } catch (Exception e) {
            // fall back to the platform-specific builders
            ShareInfo.Expand expand = builder.expand();
            switch (shareType) {
                case MOMENT:
                    wrapper = expand.moment();
                    break;
                case WECHAT:
                    wrapper = expand.wechat();
                    break;
                // Other targets, such as COPY_LINK, have no fallback here. shareInfo stays null
                // and nothing is shared.
                default:
                    wrapper = null;
                    break;
            }
            if (wrapper != null) {
                shareInfo = wrapper.build();
            }
        }
        // The share service is called only when one of the two paths produced a ShareInfo.
        if (shareInfo != null) {
            shareService.share(getContext(), shareInfo);
        }
    }

    // accepted: 0 = not selected, 2 = selected, 1 = cannot be selected
    public boolean toggleCustomer(int pos, ReturnCustomersInfo.ReturnCustomer data) {
        // Rows in state 1 ignore taps entirely. Selection and labels stay as they are.
        if (data.accepted == 1) {
            return false;
        }
        if (data.accepted == 0) {
            data.accepted = 2;
            selectBuyerIds.add(data.buyerId);
        } else if (data.accepted == 2) {
            data.accepted = 0;
            selectBuyerIds.remove(data.buyerId);
        }
        // Refreshes the whole list, and then the button and the two labels are updated the same
        // way as in updateSendButtons.
        adapter.notifyDataSetChanged();
        if (selectBuyerIds.size() > 0) {
            mSendBtn.setEnabled(true);
        } else {
            mSendBtn.setEnabled(false);
        }
        sendByImView.setText(getString(R.string.crm_invite_by_im_title_num, selectBuyerIds.size()));
        mSendByImTextViewTop.setText(getString(R.string.crm_invite_by_im_title_num, selectBuyerIds.size()));
        return false;
    }

    /**
     * Link span for the select-all text. promptType and message come from the response's
     * sendedAllMsg and sendedAllErrorMsg.
     */
    class PromptSpan extends ClickableSpan {
        String message;
        int promptType;

        public PromptSpan(int promptType, String message) {
            this.promptType = promptType;
            this.message = message;
        }

        @Override
        public void onClick(View widget) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100150, null, null);
            // Type 0 asks for confirmation before inviting every customer that matches the filter.
            // Any other value only shows the message with one acknowledge button.
            if (promptType == 0) {
                showConfirmPrompt(message);
            } else {
                showKnownPrompt(message);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.crm_color_4A90E2));

        }
    }

    /**
     * Passes null as the cancel text, so showPrompt hides the cancel button and its divider and
     * the dialog has one button.
     */
    private void showKnownPrompt(String message) {
        showPrompt(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100153, null, null);
            }
        }, null, getString(R.string.crm_invite_known), null);
    }

    private void showConfirmPrompt(String message) {
        showPrompt(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100151, null, null);
                showLoading();
                InviteReturnCustomerPresenter presenter = (InviteReturnCustomerPresenter) getPresenter();
                // Sends to the whole filtered group, not to selectBuyerIds. If no filter exists
                // yet, an empty one is created first so the presenter gets an empty selection map.
                presenter.sendInviteMessage(groupId, ((InviteReturnCustomerPresenter) getPresenter()).getSelectedTypeInfos(conditionFilter == null ? (conditionFilter = new ConditionFilter()).selections : conditionFilter.selections));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100152, null, null);
            }
        }, getString(R.string.crm_com_confirm), getString(R.string.crm_com_cancel));
    }

    private void showPrompt(final String message, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener, final String ensureText, final String cancelText) {
        // A new dialog is built for each prompt. The layout is set inside onCreate, which runs
        // when show is called.
        Dialog promptDialog = new BaseDialog(getContext(), R.style.CustomDialog) {

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.crm_invite_prompt_dialog);
                int deviceWidth = WDDeviceUtils.getScreenWidth(Framework.appContext());
                // Takes 80 percent of the screen width; a 1080-pixel-wide screen gives a dialog
                // 864 pixels wide.
                int realWidth = (int) (deviceWidth * 0.8);
                getWindow().setLayout(realWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView content = (TextView) findViewById(R.id.crm_invite_prompt_content);
                content.setText(message);
                TextView ensure = (TextView) findViewById(R.id.crm_invite_prompt_ensure);
                // A button gets its listener and label only when its text is not empty. Each
                // listener runs the caller's callback, if any, and then closes the dialog.
                if (!TextUtils.isEmpty(ensureText)) {
                    ensure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (confirmListener != null) {
                                confirmListener.onClick(v);
                            }
                            dismiss();
                        }
                    });
                    ensure.setText(ensureText);
                }
                TextView cancel = (TextView) findViewById(R.id.crm_invite_prompt_cancel);
                if (!TextUtils.isEmpty(cancelText)) {
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cancelListener != null) {
                                cancelListener.onClick(v);
                            }
                            dismiss();
                        }
                    });
                    cancel.setText(cancelText);
                } else {
                    cancel.setVisibility(View.GONE);
                    findViewById(R.id.crm_invite_btn_divider).setVisibility(View.GONE);
                }
            }
        };
        // Back presses and outside touches are both turned off, so the user must tap a button to
        // close the prompt.
        promptDialog.setCancelable(false);
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.show();
    }

    private void showConditionDialog(final ArrayList<ReturnCustomersHead.TypeTagInfo> alltypeTag) {
        // Without categories no dialog is created, so openConditionDialog shows nothing and tries
        // to build it again on the next tap.
        if (alltypeTag == null || alltypeTag.isEmpty()) {
            return;
        }
        dialog = new BaseDialog(getContext(), R.style.CustomDialog) {
            LinearLayout container;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.crm_invite_select_dialog_layout);
                int deviceWidth = WDDeviceUtils.getScreenWidth(Framework.appContext());
                // A side panel 85 percent of the screen wide and full height, placed on the right;
                // on a 1080-pixel-wide screen it is 918 pixels wide.
                int realWidth = (int) (deviceWidth * 0.85);
                getWindow().setLayout(realWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                getWindow().getAttributes().gravity = Gravity.RIGHT;
                container = (LinearLayout) findViewById(R.id.crm_invite_select_container);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (ReturnCustomersHead.TypeTagInfo typeTag : alltypeTag) {
                    View rowView = createTagRow(inflater, typeTag);
                    container.addView(rowView, lp);
                }
                findViewById(R.id.crm_invite_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Applies the draft only when one exists. A copy is taken because the
                        // dismiss that follows clears the draft.
                        if (draftCondition != null) {
                            if (!draftCondition.selections.isEmpty()) {
                                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100155, null, null);
                            }
                            conditionFilter = new ConditionFilter(draftCondition);
                            // Clears the empty footer and the selection before asking the
                            // presenter to reload page 0 with the new filter.
                            hideEmptyView();
                            InviteReturnCustomerViewer.this.showLoading();
                            InviteReturnCustomerPresenter presenter = (InviteReturnCustomerPresenter) getPresenter();
                            presenter.requestPage(false, false, 0);
                        }
                        dismiss();
                    }
                });
                // Kept in a field so TagClickListener and openConditionDialog can turn the reset
                // button on or off.
                reset = (TextView) findViewById(R.id.crm_invite_reset);
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetDraftCondition();
                    }
                });
            }

            // Every close, whether by confirm or by an outside touch, throws away the unapplied
            // draft and shows the applied filter's summary, or the default hint when there is
            // none.
            @Override
            public void dismiss() {
                super.dismiss();
                resetDraftCondition();
                if (conditionFilter != null && !TextUtils.isEmpty(conditionFilter.summary)) {
                    selectConditionView.setText(conditionFilter.summary);
                    mSelectConditionTop.setText(conditionFilter.summary);
                } else {
                    selectConditionView.setText(R.string.crm_invite_select_desc);
                    mSelectConditionTop.setText(R.string.crm_invite_select_desc);
                }
            }
        };
        dialog.setCancelable(false);
        // An outside touch closes the panel through the overridden dismiss, so draft changes are
        // lost unless confirm was tapped.
        dialog.setCanceledOnTouchOutside(true);
    }

    private View createTagRow(LayoutInflater inflater, ReturnCustomersHead.TypeTagInfo typeTag) {
        // All tags of a category are put in a single row, so each category's tag group has row
        // index 0.
        List<List<ReturnCustomersHead.TypeTagBeans>> list = new ArrayList<>();
        list.add(typeTag.typeTagBeans);
        View view = inflater.inflate(R.layout.crm_invite_select_item, null);
        TextView categoryName = (TextView) view.findViewById(R.id.crm_invite_select_category_name);
        categoryName.setText(typeTag.tagName);
        TagGroupLayout tagGroup = (TagGroupLayout) view.findViewById(R.id.crm_invite_select_customer_type);
        TagAdapter2 tagAdapter = new TagAdapter2();
        tagAdapter.setData(list);
        tagGroup.setAdapter(tagAdapter);
        // The listener is keyed by the category id, so at most one tag per category can be in a
        // filter.
        tagGroup.setOnTagClickListener(new TagClickListener(typeTag.id, tagAdapter));
        // Starts every tag unchecked. openConditionDialog checks the applied selections again
        // after showing the dialog.
        tagAdapter.clearChecked();
        return view;
    }

    private void openConditionDialog() {
        // The dialog is built once and reused, so its tag adapters are the same ones stored in
        // each TagSelection.
        if (dialog == null) {
            showConditionDialog(typeTagInfos);
        }
        if (dialog != null) {
            dialog.show();
        }
        // restore the applied selections into the dialog as the new draft
        if (conditionFilter != null && !conditionFilter.selections.isEmpty()) {
            // Checks the applied tags again in the adapters they came from, because dismiss
            // cleared those checks.
            for (Map.Entry<String, TagSelection> entry : conditionFilter.selections.entrySet()) {
                TagSelection selection = entry.getValue();
                if (selection.tagAdapter != null) {
                    selection.tagAdapter.setChecked(selection.row, selection.column);
                }
            }
            // The draft starts as a copy of the applied filter, so edits do not touch
            // conditionFilter until confirm.
            draftCondition = new ConditionFilter(conditionFilter);
            if (reset != null) {
                reset.setEnabled(true);
                reset.setTextColor(getResources().getColor(R.color.crm_color_222222));
            }
        }
    }

    /**
     * One filter state: category id mapped to the chosen tag, plus a display summary.
     */
    class ConditionFilter {
        HashMap<String, TagSelection> selections = new HashMap<>();
        String summary;

        public ConditionFilter() {

        }

        /**
         * Copies the map entries into a new map. Clearing one filter's map then leaves the other
         * alone, although both still point to the same TagSelection objects.
         */
        public ConditionFilter(ConditionFilter other) {
            this.selections.putAll(other.selections);
            if (!TextUtils.isEmpty(other.summary)) {
                summary = new String(other.summary);
            }
        }

        public void clear2() {
            selections.clear();
            summary = null;
        }
    }

    private void resetDraftCondition() {
        // Unchecks each drafted tag in its adapter, then empties the draft map and summary. The
        // applied filter's own map is not touched.
        if (draftCondition != null) {
            if (!draftCondition.selections.isEmpty()) {
                for (Map.Entry<String, TagSelection> entry : draftCondition.selections.entrySet()) {
                    TagSelection selection = entry.getValue();
                    if (selection.tagAdapter != null) {
                        selection.tagAdapter.clearChecked();
                    }
                }
            }
            draftCondition.clear2();
        }
        // The reset button is off and greyed whenever the draft is cleared.
        if (reset != null) {
            reset.setEnabled(false);
            reset.setTextColor(getResources().getColor(R.color.crm_color_CACACA));
        }
    }

    /**
     * Handles tag taps for one category, recording the choice in the draft under that category's
     * id.
     */
    class TagClickListener implements TagGroupLayout.OnTagClickListener<ReturnCustomersHead.TypeTagBeans> {
        private String tagId;
        private TagAdapter2 tagAdapter;

        public TagClickListener(String tagId, TagAdapter2 tagAdapter) {
            this.tagId = tagId;
            this.tagAdapter = tagAdapter;
        }

        @Override
        public boolean onTagClick(View view, int row, int col, boolean checked, ReturnCustomersHead.TypeTagBeans bean, WDFlowLayout parent) {
            if (draftCondition == null) {
                draftCondition = new ConditionFilter();
            }
            if (checked) {
                TypeSelectIdInfo idInfo = new TypeSelectIdInfo();
                idInfo.parentId = tagId;
                idInfo.tagId = bean.id;
                TagSelection selection = new TagSelection(idInfo, row, col, tagAdapter, bean.name);
                // Checking a tag replaces any earlier choice for the same category. Unchecking
                // removes the category's entry from the draft.
                draftCondition.selections.put(tagId, selection);
            } else {
                draftCondition.selections.remove(tagId);
            }
            // Summary rule: two or more categories give the multiple-selection text, one gives
            // that tag's name, and none gives the default hint. For example, choosing tags in 2
            // categories shows the multiple-selection text.
            int selectionCount = draftCondition.selections.size();
            if (selectionCount > 0) {
                if (selectionCount > 1) {
                    draftCondition.summary = getString(R.string.crm_invite_multiple_selection);
                } else {
                    String firstTagId = (String) draftCondition.selections.keySet().toArray()[0];
                    draftCondition.summary = draftCondition.selections.get(firstTagId).tagName;
                }
                reset.setTextColor(getResources().getColor(R.color.crm_color_222222));
                reset.setEnabled(true);
            } else {
                reset.setTextColor(getResources().getColor(R.color.crm_color_CACACA));
                reset.setEnabled(false);
                draftCondition.summary = getString(R.string.crm_invite_select_desc);
            }
            return false;
        }
    }

    /**
     * Records enough to check a chosen tag again later: the ids sent to the server, its row and
     * column, the adapter that draws it, and its display name.
     */
    class TagSelection {
        TypeSelectIdInfo info;
        int row;
        int column;
        TagAdapter2 tagAdapter;
        String tagName;

        public TagSelection(TypeSelectIdInfo info, int row, int column, TagAdapter2 tagAdapter, String tagName) {
            this.info = info;
            this.row = row;
            this.column = column;
            this.tagAdapter = tagAdapter;
            this.tagName = tagName;
        }
    }

    /**
     * Draws each tag and picks its colors from the adapter's checked state. Checked tags get the
     * selected background and white text.
     */
    public class TagAdapter2 extends TagFlowAdapter<ReturnCustomersHead.TypeTagBeans> {

        @Override
        public View getView(WDFlowLayout parent, int row, int col, ReturnCustomersHead.TypeTagBeans bean) {
            TextView tagView = (TextView) LayoutInflater.from(InviteReturnCustomerViewer.this.getContext()).inflate(R.layout.crm_invite_select_type_item, null);
            tagView.setText(bean.name);
            if (isChecked(row, col)) {
                tagView.setTextColor(Color.parseColor("#FFFFFF"));
                tagView.setBackgroundResource(R.drawable.crm_invite_select_type_bg_selected);
            } else {
                tagView.setTextColor(Color.parseColor("#404040"));
                tagView.setBackgroundResource(R.drawable.crm_invite_select_type_item_bg);
            }
            return tagView;
        }
    }

    /**
     * Swaps the header's selection bar for the pinned bar when the header scrolls past the pinned
     * bar's position.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        // show the pinned selection bar once the header's bar scrolls above it
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int[] location = new int[2];
            mHeaderSelect.getLocationOnScreen(location);
            // For example, with tabContainerTop at 300, a header bar at y 250 is hidden and the
            // pinned bar shown, while at y 320 the header bar shows again.
            if (location[1] < tabContainerTop) {
                if (mHeaderSelect.getVisibility() == View.VISIBLE) {
                    // INVISIBLE keeps the header bar's space in the layout, so the list does not
                    // shift when the pinned bar takes over.
                    mHeaderSelect.setVisibility(View.INVISIBLE);
                    mTabContainerTopView.setVisibility(View.VISIBLE);
                }

            } else {
                mHeaderSelect.setVisibility(View.VISIBLE);
                mTabContainerTopView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A share button that also carries the invite data, so the click handler can build the share
     * from it.
     */
    class InviteShareItem extends ShareItem {

        public ReturnCustomersInfo.InviteShare share;

        public InviteShareItem(ReturnCustomersInfo.InviteShare invite, ShareType platform) {
            super(platform);
            share = invite;
        }

        public InviteShareItem(ReturnCustomersInfo.InviteShare invite, ShareType platform, int iconId) {
            super(platform, iconId);
            share = invite;
        }
    }


}
