/*
 * Shows a two-tab customer screen: tab 0 lists goods comments with filter tags and tab 1 lists
 * buyer experiences, both in one RecyclerView whose adapter is swapped when the tab changes. Each
 * tab requests pages of 20 through ApiExecManager, keeps its own page counter and cached adapter
 * rows, and is driven by a PageLoader whose refresh and load-more callbacks come back to this
 * fragment. Each result picks one of four exclusive states: the list, a comment empty view, an
 * experience empty view or an error view, the last three inflated lazily from ViewStubs. Comment
 * rows can be answered through an input dialog, and experiences and invitations can be shared
 * through a bottom-sheet dialog.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.base.ui.fragment.BaseCompatFragment;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.dialog.InputDialog;
import com.fenvolin.jalbelor.customer.model.CeilingTab;
import com.fenvolin.jalbelor.customer.model.CrmExperienceInfo;
import com.fenvolin.jalbelor.customer.model.CrmGoodsCommentInfo;
import com.fenvolin.jalbelor.customer.ui.adapter.CrmExperienceAdapter;
import com.fenvolin.jalbelor.customer.ui.adapter.CrmGoodCommentAdapter;
import com.fenvolin.jalbelor.customer.ui.adapter.FlowTagAdapterBase;
import com.fenvolin.jalbelor.customer.ui.view.CustomerTabSelectView;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;
import com.fenvolin.jalbelor.customer.ui.view.WDFlowLayout;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.exception.ShareException;
import com.fenvolin.jalbelor.share.model.BuildWrapper;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.fenvolin.jalbelor.share.model.ShareType;
import com.fenvolin.jalbelor.share.widget.ShareLayout;
import com.fenvolin.jalbelor.share.widget.bottomsheet.BottomSheetShareDialog;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnPageLoaderListener so the pull-to-refresh and load-more events of the PageLoader
 * built in initViews arrive at onRefresh and onLoad.
 */
public class CrmCommentFragment extends BaseCompatFragment  implements OnPageLoaderListener {

    @BindView(R.id.crm_main_comment_root)
    public ViewGroup mRootView;

    @BindView(R.id.crm_main_comment_tab_select)
    public CustomerTabSelectView mCustomerTabSelectView;

    @BindView(R.id.crm_main_comment_refresh_layout)
    public SwipeRefreshLayout mRefrehLayout;

    @BindView(R.id.crm_main_comment_list)
    public RecyclerView mRecyclerView;

    @BindView(R.id.crm_experience_invite_btn)
    public ImageView mInviteBtn;

    /**
     * These views are inflated on first use by the set*Visibility helpers; onDestroyView nulls
     * them so a recreated view inflates and finds its own copies.
     */
    private View experienceNoDataView;
    public View noDataView;
    private TextView errorView;

    /**
     * Comment list header that holds the filter tags; it is created once in createHeader and kept
     * across view recreation, like the adapter it is attached to.
     */
    private AttachmentViewHolder headerHolder;

    /**
     * headerTagGroup sits in the header and noDataTagGroup in the comment empty view; both get the
     * same tags and are kept on the same selection.
     */
    private TagGroupLayout headerTagGroup;
    private TagGroupLayout noDataTagGroup;

    /**
     * Current tab: 0 is comments and 1 is experiences. It stays 0 until a tab is chosen, so a
     * first view opens on comments.
     */
    private int tabId;
    /**
     * Row and column of the selected filter tag, reapplied whenever a tag group gets a new adapter
     * so both groups show the same tag.
     */
    private int selectedRow;
    private int selectedColumn;

    /**
     * Both adapters are built once in onCreate and swapped on mRecyclerView; each keeps the rows
     * already loaded for its tab.
     */
    private CrmGoodCommentAdapter commentAdapter;
    private CrmExperienceAdapter experienceAdapter;

    private PageLoader pageLoader;
    private CrmGoodCommentAdapter.OnCommentActionListener commentListener;

    /**
     * Next page number to request for each tab. A value above 0 means that tab's first page came
     * back non-empty and its rows are cached; for example, after one page of comments commentPage
     * is 1 and the next load asks for pageNo 1.
     */
    private int experiencePage = 0;
    private int commentPage;
    /**
     * Filter sent as the type parameter of the comment request; replaced by the type of the tapped
     * tag.
     */
    private String commentType = "0";
    /**
     * Last non-null invitation from an experience response, reused when the experience empty view
     * is shown again on a tab switch.
     */
    private CrmExperienceInfo.Invitation invitation;
    /**
     * Held in a field so the item click handler inside the dialog can dismiss the dialog it
     * belongs to.
     */
    private BottomSheetShareDialog shareDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listeners and adapters are built before any view exists so they outlive view recreation;
        // onPause detaches this listener and onResume attaches it again.
        commentListener = new CrmGoodCommentAdapter.OnCommentActionListener() {

            @Override
            public void onReplyClick(int position, String commentId) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505105, null, null);
                showReplyDialog(position, commentId);
            }

            @Override
            public void onGoodsLinkClick(String url) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505106, null, null);
                // Empty links are dropped instead of being passed to the bridge handler.
                if (!TextUtils.isEmpty(url)) {
                    WDBridgeUtil.handleBridgeUrl(url, new BridgePageHandler(getContext()));
                }
            }

            @Override
            public void onImageLinkClick(String url) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505107, null, null);
                if (!TextUtils.isEmpty(url)) {
                    WDBridgeUtil.handleBridgeUrl(url, new BridgePageHandler(getContext()));
                }
            }

            @Override
            public void onBuyerClick(String buyerId) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505103, null, null);
                Bundle parms = new Bundle();
                parms.putString("buyer_id", buyerId);
                parms.putString("source",getString(R.string.crm_main_comment_tab_comment));
                // Opens the buyer detail page through the service looked up by name, passing the
                // buyer id and the comment tab title as its source.
                IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                boostbusService.openPage(getContext(), "CRMDetailInfoPage", parms);
            }

            @Override
            public void onDetailLinkClick(String url) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505104, null, null);
                WDBridgeUtil.handleBridgeUrl(url, new BridgePageHandler(getContext()));
            }
        };

        commentAdapter = new CrmGoodCommentAdapter(getContext(),new CrmGoodCommentAdapter.HolderFactory(), commentListener);
        experienceAdapter = new CrmExperienceAdapter(getContext(), new CrmExperienceAdapter.HolderFactory());

        // Share clicks on experience rows are logged and then routed to shareExperience.
        experienceAdapter.setOnShareClickListener(new CrmExperienceAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(CrmExperienceInfo.Experience experience) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505113, null, null);
                shareExperience(experience);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        // initViews has already set the comment adapter, so only the experience branch swaps it;
        // the comment counter is set to 0 so the first comment page is fetched afresh.
        if (tabId == 1) {
            mRecyclerView.setAdapter(experienceAdapter);
            showLoading();
            requestExperiences();
        } else if (tabId == 0) {
            commentPage = 0;
            showLoading();
            requestComments();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with clearListener in onPause, so row clicks reach this fragment only while it is
        // resumed.
        commentAdapter.setOnCommentActionListener(commentListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        commentAdapter.clearListener();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter and headerHolder both outlive the view, so the header is detached here;
        // showHeader adds it again once comments are shown in the next view.
        if (commentAdapter != null && commentAdapter.getAttachment().getHeaderCount() > 0) {
            commentAdapter.getAttachment().removeHeader(headerHolder);
        }
        // Nulling these makes the visibility helpers inflate the stubs of the next view instead of
        // touching views of the destroyed one.
        experienceNoDataView = null;
        noDataView = null;
        errorView = null;
    }

    public void initViews() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(commentAdapter);

        // The ids 0 and 1 given here are the values tabId and onTabSelected compare against.
        ArrayList<CeilingTab> tabs = new ArrayList<>();
        tabs.add(new CeilingTab(0, getString(R.string.crm_main_comment_tab_comment)));
        tabs.add(new CeilingTab(1, getString(R.string.crm_main_comment_tab_experience)));
        mCustomerTabSelectView.setTabTitle(tabs);

        mCustomerTabSelectView.setOnTabSelectListener(new CustomerTabSelectView.OnTabSelectListener() {
            @Override
            public void onTabSelect(CeilingTab tab) {
                onTabSelected(tab);
            }
        });

        // The loader drives refresh through mRefrehLayout and calls onRefresh and onLoad on this
        // fragment.
        pageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefrehLayout)
                .setOnPageLoaderListener(this).build();
    }

    /**
     * Inflates the header only once; later calls keep the same holder and headerTagGroup, which is
     * why setupHeaderTags fills that group only while it has no tags.
     */
    public void createHeader() {
        if (headerHolder == null) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.crm_fragment_comment_header, null);
            headerHolder = new AttachmentViewHolder(getContext(), headerView);
            headerTagGroup = (TagGroupLayout) headerView.findViewById(R.id.crm_comment_tags_container);
        }
    }

    /**
     * Switches the shared list between tabs: a counter of 0 starts a fresh first-page request,
     * otherwise the adapter's cached rows are shown again without a network call.
     */
    private void onTabSelected(CeilingTab tab) {
        // The invite button is hidden first, even when the switch is then ignored; only the
        // experience branches show it again.
        mInviteBtn.setVisibility(View.GONE);
        // Tab switches are ignored while a request is still loading
        if (getPageOverlayLayout().getLoadingOverlay().isShowing()) {
            return;
        }
        tabId = tab.id;
        // resetListState clears any empty or error state and turns paging and refresh back on
        // before the branch below picks the final state.
        resetListState();
        if (tab.id == 0) {
            mRecyclerView.setAdapter(commentAdapter);
            // commentPage stays 0 after an empty or failed first page, so a tab whose first
            // request returned no comments is requested again each time it is chosen.
            if (commentPage == 0) {
                showLoading();
                requestComments();
            } else if (commentAdapter.getDataSet().isEmpty()) {
                showCommentEmpty();
            } else {
                showHeader();
                commentAdapter.notifyDataSetChanged();
            }
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505101, null, null);
        } else if (tab.id == 1) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505100, null, null);
            mRecyclerView.setAdapter(experienceAdapter);
            // experiencePage stays 0 after an empty first page, so returning here refetches; with
            // cached rows the invite button and list are simply shown again.
            if (experiencePage == 0) {
                showLoading();
                requestExperiences();
            } else if (experienceAdapter.getDataSet().isEmpty()) {
                showExperienceEmpty(invitation);
            } else {
                mInviteBtn.setVisibility(View.VISIBLE);
                hideHeader();
                experienceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests page commentPage with the current commentType filter; handleCommentResult merges
     * the result and advances the counter.
     */
    private void requestComments() {
        final Map<String,String> param = new HashMap();
        param.put("pageNo",String.valueOf(commentPage));
        param.put("pageSize","20");
        param.put("type",commentType);

        ApiExecManager.getInstance().asyncThorRequest("wdappser","comment.listComments", "1.0", param, new Callback.DefaultCommonCallback<CrmGoodsCommentInfo>(){
            @Override
            public void onSuccess(CrmGoodsCommentInfo commentInfo) {
                handleCommentResult(commentInfo);
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                handleRequestError(iRequestError, commentPage);
                // errorView exists only after handleRequestError has shown the error state, so the
                // retry click is bound after that call; later-page failures only toast and need no
                // retry view.
                if (commentPage == 0) {
                    errorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            requestComments();
                        }
                    });
                }
            }

            // Hides the loading overlay that onTabSelected checks, so tab switches stay blocked
            // until this callback has run.
            public void onFinished() {
                hideLoading();
            }
        });
    }

    /**
     * Same flow as requestComments without a type filter; handleExperienceResult merges the result
     * and advances experiencePage.
     */
    private void requestExperiences() {
        final Map<String,String> param = new HashMap();
        param.put("pageNo",String.valueOf(experiencePage));
        param.put("pageSize","20");
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "comment.listExperience", "1.0", param, new Callback.DefaultCommonCallback<CrmExperienceInfo>(){
            @Override
            public void onSuccess(CrmExperienceInfo experiences) {
                handleExperienceResult(experiences);
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                handleRequestError(iRequestError, experiencePage);
                // Retry on the error view is bound only for a failed first page, after
                // handleRequestError has inflated it.
                if (experiencePage == 0) {
                    errorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            requestExperiences();
                        }
                    });
                }
            }

            public void onFinished() {
                hideLoading();
            }
        });
    }

    /**
     * A first-page result replaces the rows and a later page appends. The counter moves only when
     * a page brings rows, so an empty later page ends paging through finishLoading while
     * commentPage keeps the number of that empty page.
     */
    private void handleCommentResult(CrmGoodsCommentInfo result) {
        if (commentPage == 0) {
            commentAdapter.getDataSet().clear();
            commentAdapter.notifyDataSetChanged();
            if (result.commentList != null && !result.commentList.isEmpty()) {
                showContentState();
                // showHeader adds headerHolder as it stands, so the holder must be created first.
                createHeader();
                showHeader();
                commentAdapter.getDataSet().addAll(result.commentList);
                commentAdapter.notifyDataSetChanged();
                // Stops the pull-to-refresh spinner when this request came from onRefresh.
                if(pageLoader.isRefreshing(1)) {
                    pageLoader.setRefreshing(0);
                }
                pageLoader.setLoading(1);
                commentPage++;
            } else {
                showCommentEmpty();
                // An empty first page turns off pull-to-refresh and load-more; resetListState
                // turns them on again at the next tab switch.
                pageLoader.setRefreshable(false);
                pageLoader.setLoading(0);
            }

            // Tags are applied on every first page, empty or not. Both state methods above inflate
            // the comment empty view, so noDataTagGroup exists here; headerTagGroup exists only
            // once a non-empty page has created the header.
            setCommentTabs(result.tabs);

        } else {
            if (result.commentList != null && !result.commentList.isEmpty()) {
                commentAdapter.getDataSet().addAll(result.commentList);
                commentAdapter.notifyDataSetChanged();
                pageLoader.setLoading(1);
                commentPage++;
            } else {
                finishLoading();
            }
        }
    }

    private void handleExperienceResult(final CrmExperienceInfo result) {
        if (experiencePage == 0) {
            // Removes the comment header from commentAdapter; onTabSelected adds it again through
            // showHeader when cached comments are shown.
            hideHeader();
            experienceAdapter.getDataSet().clear();
            experienceAdapter.notifyDataSetChanged();

            // Only a non-null invitation replaces the stored one, so a response without one keeps
            // the earlier invitation for the empty view.
            if (result.invitation != null) {
                invitation = result.invitation;
            }
            if (result.experienceList != null && !result.experienceList.isEmpty()) {
                showContentState();
                // The listener is bound only while the button is hidden and captures this
                // response's invitation; shareInvitation ignores a null one.
                if (mInviteBtn.getVisibility() == View.GONE) {
                    mInviteBtn.setVisibility(View.VISIBLE);
                    mInviteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shareInvitation(result.invitation);
                        }
                    });
                }
                experienceAdapter.getDataSet().addAll(result.experienceList);
                experienceAdapter.notifyDataSetChanged();

                if(pageLoader.isRefreshing(1)) {
                    pageLoader.setRefreshing(0);
                }

                pageLoader.setLoading(1);
                experiencePage++;
            } else {
                // Passes this response's invitation, which can be null even when the stored field
                // is not; the empty view's invite button then gets no new listener.
                showExperienceEmpty(result.invitation);
                pageLoader.setRefreshable(false);
                pageLoader.setLoading(0);
            }
        } else {
            if (result.experienceList != null && !result.experienceList.isEmpty()) {
                experienceAdapter.getDataSet().addAll(result.experienceList);
                experienceAdapter.notifyDataSetChanged();
                pageLoader.setLoading(1);
                experiencePage++;
            } else {
                finishLoading();
            }
        }
    }
    /**
     * The count check keeps repeated calls from adding the header twice; callers must have run
     * createHeader beforehand.
     */
    private void showHeader() {
        if (commentAdapter.getAttachment().getHeaderCount() < 1) {
            commentAdapter.getAttachment().addHeader(headerHolder);
        }
    }

    private void hideHeader() {
        if (commentAdapter.getAttachment().getHeaderCount() > 0) {
            commentAdapter.getAttachment().removeHeader(headerHolder);
        }
    }

    /**
     * Each of these state methods sets all four areas, so afterwards exactly one of list, comment
     * empty view, experience empty view and error view is visible.
     */
    private void showErrorState() {
        setRefreshVisibility(View.GONE);
        setCommentNoDataVisibility(View.GONE);
        setExperienceNoDataVisibility(View.GONE);
        setErrorVisibility(View.VISIBLE);
    }

    private void showContentState() {
        setRefreshVisibility(View.VISIBLE);
        setCommentNoDataVisibility(View.GONE);
        setExperienceNoDataVisibility(View.GONE);
        setErrorVisibility(View.GONE);
    }

    /**
     * Also stops load-more, since an empty list has nothing to page through.
     */
    public void showCommentEmpty() {
        setRefreshVisibility(View.GONE);
        setCommentNoDataVisibility(View.VISIBLE);
        setExperienceNoDataVisibility(View.GONE);
        setErrorVisibility(View.GONE);
        pageLoader.setLoading(0);
    }

    /**
     * Changes visibility only when it differs from the current value.
     */
    private void setRefreshVisibility(int visibility) {
        if (mRefrehLayout.getVisibility() != visibility) {
            mRefrehLayout.setVisibility(visibility);
        }
    }

    /**
     * Even a call that hides the view inflates the stub the first time, so after any state change
     * noDataView and noDataTagGroup are non-null; the inflated layout is then found by its own id
     * in mRootView.
     */
    private void setCommentNoDataVisibility(int visibility) {
        if (noDataView == null) {
            ((ViewStub) mRootView.findViewById(R.id.crm_main_comment_no_data_stub)).inflate();
            noDataView = mRootView.findViewById(R.id.crm_main_comment_no_data);
            noDataTagGroup = (TagGroupLayout) noDataView.findViewById(R.id.crm_comment_tags_container);
        }

        if (noDataView.getVisibility() != visibility) {
            noDataView.setVisibility(visibility);
        }
    }

    private void setExperienceNoDataVisibility(int visibility) {
        if (experienceNoDataView == null){
            ((ViewStub) mRootView.findViewById(R.id.crm_main_experience_no_data_stub)).inflate();
            experienceNoDataView = mRootView.findViewById(R.id.crm_main_experience_no_data);
        }

        if (experienceNoDataView.getVisibility() != visibility) {
            experienceNoDataView.setVisibility(visibility);
        }
    }

    /**
     * The request failure handlers read errorView right after handleRequestError, relying on this
     * method having created it.
     */
    private void setErrorVisibility(int visibility) {
        if (errorView == null) {
            ((ViewStub) mRootView.findViewById(R.id.crm_main_comment_error_stub)).inflate();
            errorView = (TextView) mRootView.findViewById(R.id.crm_main_comment_error);
        }
        if (errorView.getVisibility() != visibility) {
            errorView.setVisibility(visibility);
        }
    }

    public void showExperienceEmpty(final CrmExperienceInfo.Invitation invitation) {
        pageLoader.setLoading(0);
        setRefreshVisibility(View.GONE);
        setCommentNoDataVisibility(View.GONE);
        setExperienceNoDataVisibility(View.VISIBLE);
        setErrorVisibility(View.GONE);

        // Without an invitation the invite button keeps whatever listener an earlier call bound,
        // or none.
        if (invitation != null) {
            experienceNoDataView.findViewById(R.id.crm_main_experience_invite).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareInvitation(invitation);
                }
            });
        }
    }

    /**
     * A message with replaySuccess set to true requests comments again at the current commentPage;
     * any other message only goes on to the base class.
     */
    @Override
    public void handleMessage(Intent msg) {
        if (msg != null) {
            boolean replaySuccess = msg.getBooleanExtra("replaySuccess", false);
            if (replaySuccess) {
                requestComments();
            }
        }
        super.handleMessage(msg);
    }

    /**
     * Called when a later page comes back empty, marking the end of paging for the current tab.
     */
    protected void finishLoading() {
        pageLoader.setLoading(0);
    }

    /**
     * Confirm passes the typed text with the row position and id to submitReply; cancel only logs.
     */
    private void showReplyDialog(final int position, final String commentId) {

        new InputDialog(getContext(), getString(R.string.crm_main_comment_replay), new InputDialog.OnInputListener() {
            @Override
            public void onConfirm(String content) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505109, null, null);
                submitReply(position, commentId, content);
            }

            @Override
            public void onCancel() {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505108, null, null);
            }
        }).show();
    }

    /**
     * On success the row is patched in memory and redrawn instead of reloading the list.
     */
    private void submitReply(final int position, final String commentId, final String content) {

        Map<String, String> params = new HashMap<>();
        params.put("comment_id", commentId);
        params.put("comment", content);

        ApiExecManager.getInstance().asyncThorRequest("wdcomment", "commentWrite.addCommentReply", "1.0", params,
                new Callback.DefaultCommonCallback<String>() {

                    @Override
                    public void onSuccess(String s) {

                        // The id may belong to the main comment or to its appended comment; the
                        // text goes to whichever matches, so replying to an append sets
                        // appendComment.replyContent and leaves commentReply alone. A null row is
                        // skipped and an unmatched id changes no field.
                        CrmGoodsCommentInfo.Comment comment = (CrmGoodsCommentInfo.Comment) commentAdapter.getData(position);
                        if(comment != null && !TextUtils.isEmpty(commentId)) {
                            if(commentId.equals(comment.commentId))
                                comment.commentReply = content;
                            else if(comment.appendComment != null && commentId.equals(comment.appendComment.appendId)) {
                                comment.appendComment.replyContent = content;
                            }
                            commentAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        // Falls back to a local message when the server sends none.
                        String msg = error.getErrorMsg();
                        if(TextUtils.isEmpty(msg)) {
                            msg = getString(R.string.crm_main_replay_error);
                        }
                        showToast(msg);
                    }

                    public void onFinished() {
                        hideLoading();
                    }
                });

    }

    /**
     * pageNo picks the scope: a failed first page replaces the list with the error view and
     * message, while a failed later page keeps the rows, shows a toast and passes -1 to
     * setLoading. For example, a failure on pageNo 2 leaves the 40 rows of pages 0 and 1 on
     * screen.
     */
    protected void handleRequestError(IRequestError error, int pageNo) {
        String errorMessage = error.getErrorMsg();
        if(TextUtils.isEmpty(errorMessage)) {
            errorMessage = getString(R.string.crm_custom_search_net_error);
        }
        if(pageNo == 0) {
            showErrorState();
            errorView.setText(errorMessage);
            // Stops the pull-to-refresh spinner in case the failed request came from onRefresh.
            pageLoader.setRefreshing(0);
        } else {
            showToast(errorMessage);
            pageLoader.setLoading(-1);
        }
    }

    /**
     * Brings the shared list back to a visible, pageable state before the tab's cached rows or a
     * new request decide the final state; setRefreshable(true) reverses the false set after an
     * empty first page.
     */
    private void resetListState() {
        setCommentNoDataVisibility(View.GONE);
        setRefreshVisibility(View.VISIBLE);
        setExperienceNoDataVisibility(View.GONE);
        setErrorVisibility(View.GONE);
        if(pageLoader.isRefreshing(1)) {
            pageLoader.setRefreshing(0);
        }
        pageLoader.setLoading(1);
        pageLoader.setRefreshable(true);
    }

    /**
     * The tag groups take rows of tags, so the server's tabs become a single row and selections
     * are row 0 plus a column. A null or empty list leaves existing tags as they are.
     */
    protected void setCommentTabs(ArrayList<CrmGoodsCommentInfo.CommentTab> commentTabs) {
        if (commentTabs != null && !commentTabs.isEmpty()) {
            List<List<CrmGoodsCommentInfo.CommentTab>> tags = new ArrayList<>();
            tags.add(commentTabs);
            setupHeaderTags(tags);
            setupNoDataTags(tags);
        }
    }

    /**
     * Builds one tag view per tab, styled by whether the base class reports that position and
     * column as selected.
     */
    class TagAdapter extends FlowTagAdapterBase<CrmGoodsCommentInfo.CommentTab> {

        @Override
        public View createTagView(WDFlowLayout parent, int position, int column, CrmGoodsCommentInfo.CommentTab tab) {
            TextView tagView = (TextView) LayoutInflater.from(CrmCommentFragment.this.getContext())
                    .inflate(R.layout.crm_main_comment_tag_item, null);
            tagView.setText(tab.name);
            // Selected and unselected tags differ in both text colour and background drawable.
            if (isSelected(position, column)) {
                tagView.setTextColor(Color.parseColor("#FFFFFF"));
                tagView.setBackgroundResource(R.drawable.crm_main_comment_tag_click);
            } else {
                tagView.setTextColor(Color.parseColor("#404040"));
                tagView.setBackgroundResource(R.drawable.crm_main_comment_tag_bg_common);
            }
            return tagView;
        }
    }

    /**
     * Fills the group only while it has no tags, so tabs from later first-page responses do not
     * rebuild it; the stored selection is applied so the new adapter shows the current tag.
     */
    private void setupHeaderTags(List<List<CrmGoodsCommentInfo.CommentTab>> tagList) {
        if (headerTagGroup != null && (headerTagGroup.getAdapter() == null
                    || headerTagGroup.getAdapter().getCount() <= 0)) {
            TagAdapter adapter = new TagAdapter();
            adapter.setData(tagList);
            headerTagGroup.setAdapter(adapter);
            headerTagGroup.setSelection(selectedRow, selectedColumn);
            headerTagGroup.setOnTagClickListener(new TagClickListener());
        }
    }

    /**
     * noDataTagGroup is looked up again after view recreation, so it is filled here again with the
     * saved selection.
     */
    private void setupNoDataTags(List<List<CrmGoodsCommentInfo.CommentTab>> tagList) {
        if (noDataTagGroup != null && (noDataTagGroup.getAdapter() == null
                || noDataTagGroup.getAdapter().getCount() <= 0)) {
            TagAdapter adapter = new TagAdapter();
            adapter.setData(tagList);
            noDataTagGroup.setAdapter(adapter);
            noDataTagGroup.setSelection(selectedRow, selectedColumn);
            noDataTagGroup.setOnTagClickListener(new TagClickListener());
        }
    }

    /**
     * Keeps both tag groups on the same selection, stores it for later setup, switches the filter
     * and reloads comments from page 0, whose result replaces the list in handleCommentResult.
     */
    public class TagClickListener implements TagGroupLayout.OnTagClickListener {

        @Override
        public boolean onTagClick(View tagView, int row, int column, boolean isSelected, Object tag, WDFlowLayout parent) {
            CrmGoodsCommentInfo.CommentTab commentTab = (CrmGoodsCommentInfo.CommentTab) tag;
            if (headerTagGroup != null) {
                headerTagGroup.setSelection(row, column);
            }
            if (noDataTagGroup != null) {
                noDataTagGroup.setSelection(row, column);
            }
            selectedRow = row;
            selectedColumn = column;
            commentType = commentTab.type;
            commentPage = 0;
            showLoading();
            requestComments();
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505102, null, null, commentTab.name);
            return false;
        }
    }

    /**
     * Resets both counters, so after a refresh on one tab the other tab also refetches the next
     * time it is chosen; the response takes the first-page branch that clears and refills the
     * adapter.
     */
    @Override
    public void onRefresh() {
        commentPage = 0;
        experiencePage = 0;
        if(tabId == 0){
            requestComments();
        }else{
            requestExperiences();
        }
    }

    /**
     * currPage is not used; each tab's own counter decides which page is requested.
     */
    @Override
    public void onLoad(int currPage) {
        if(tabId == 0){
            requestComments();
        }else{
            requestExperiences();
        }
    }


    /**
     * Experiences without shareInfo are not shared; the experience title is sent with the content,
     * image and url of its shareInfo.
     */
    private void shareExperience(CrmExperienceInfo.Experience experience) {
        if (experience != null && experience.shareInfo != null) {
            List<ShareItem> items = ShareItem.newInstance(
                    new ShareType[]{
                            ShareType.MOMENT,
                            ShareType.WECHAT,
                            ShareType.QZONE,
                            ShareType.QQ,
                            ShareType.WEIBO
                    });
            showShareDialog(experience.title, experience.shareInfo.content, experience.shareInfo.image, experience.shareInfo.url,
                    items, "crm_experience_share");
        }
    }

    /**
     * Adds IM contacts to the share targets, the one type with its own build path in
     * showShareDialog.
     */
    private void shareInvitation(CrmExperienceInfo.Invitation invitation) {
        if (invitation != null) {
            List<ShareItem> items = ShareItem.newInstance(
                    new ShareType[]{
                            ShareType.MOMENT,
                            ShareType.WECHAT,
                            ShareType.QQ,
                            ShareType.QZONE,
                            ShareType.IM_CONTACTS,
                            ShareType.WEIBO
                    });
            showShareDialog(invitation.title, invitation.description, invitation.image, invitation.url,
                    items, "crm_experience_invite");
        }
    }

    /**
     * Builds the bottom sheet whose item click assembles a ShareInfo for the chosen target and
     * hands it to the share service.
     */
    private void showShareDialog(final String title, final String description, final String image,
                                 final String url, List<ShareItem> itiems, final String from) {

        shareDialog = new BottomSheetShareDialog.Builder(getContext(), from)
                .addItemView(new BottomSheetShareDialog.ShareLayoutItemView(from, 0, itiems) {

                    @Override
                    public void onShareLayoutCreated(ShareLayout layout, int index) {
                        super.onShareLayoutCreated(layout, index);
                    }

                    @Override
                    public void onItemClick(BottomSheetShareDialog dialog, ShareLayout layout,
                                            int index, ShareItem item, IShareService shareService) {
                        super.onItemClick(dialog, layout, index, item, shareService);
                        ShareInfo.Builder shareBuilder = ShareInfo.newBuilder(title, description, image, "crm_evalute_buyer")
                                .setJumpUrl(url).setIfr("share");
                        ShareInfo shareInfo = null;
                        ShareType shareTypes = item.getShareType();
                        try {
                            // IM contacts are built through the expanded builder with an explicit
                            // share type; every other target uses build with the chosen type.
                            if(shareTypes == ShareType.IM_CONTACTS) {
                                shareInfo = shareBuilder.expand().imContacts().setShareType(18).build();
                            } else {
                                shareInfo = shareBuilder.build(shareTypes);
                            }
                        } catch (ShareException e) {
                            e.printStackTrace();
                            ShareInfo.Expand expand = shareBuilder.expand();
                            BuildWrapper share = null;
                            switch (shareTypes) {
                                case MOMENT:
                                    share = expand.moment();
                                    break;
                                case WECHAT:
                                    share = expand.wechat();
                                    break;
                                case QQ:
                                    share = expand.qq();
                                    break;
                                case QZONE:
                                    share = expand.qzone();
                                    break;
                                case WEIBO:
                                    share = expand.weibo();
                                    break;
                                case IM_CONTACTS:
                                    share = expand.imContacts().setShareType(1);
                                    break;
                            }
                            if(share != null) {
                                shareInfo = share.build();
                            }
                        }
                        if (shareInfo != null) {
                            shareService.share(CrmCommentFragment.this.getContext(), shareInfo);
                        }
                        // The dialog is dismissed whether or not a ShareInfo was built.
                        shareDialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.crm_com_cancel, null)
                .show();
    }
}
