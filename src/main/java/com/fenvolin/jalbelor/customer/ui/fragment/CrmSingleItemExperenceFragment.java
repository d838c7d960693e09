/*
 * Shows a paged list of experience posts for one item, chosen by the host activity's "itemId"
 * intent extra, and lets the user share each post. The page loader asks constructParams and
 * constructCallBack for a page index (addType), and the callback sends each reply to
 * handleExperienceResponse or handleRequestError, which append rows or swap in a footer. Index 0
 * is the first page: only its reply is kept in experienceInfo, and only its failure replaces the
 * list with an error footer instead of a toast. The empty and error states share one tracked
 * footer slot in errorFooter, so showing one removes the other. Sharing opens a Weex dialog when a
 * remote config flag allows it and falls back to a native bottom sheet.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.dialog.PosterShareDialog;
import com.fenvolin.jalbelor.customer.model.CrmExperienceInfo;
import com.fenvolin.jalbelor.customer.ui.activity.CrmSingleItemEvaluateActivity;
import com.fenvolin.jalbelor.customer.ui.activity.base.fragment.BaseCrmPageLoadCompatFragment;
import com.fenvolin.jalbelor.customer.ui.adapter.CrmSingleExperienceAdapter;
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.exception.ShareException;
import com.fenvolin.jalbelor.share.model.BuildWrapper;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.fenvolin.jalbelor.share.model.ShareType;
import com.fenvolin.jalbelor.share.widget.ShareLayout;
import com.fenvolin.jalbelor.share.widget.bottomsheet.BottomSheetShareDialog;
import com.fenvolin.jalbelor.weex.ui.WeexDialogFragment;
import com.fenvolin.jalbelor.weex.ui.listener.WeexListener;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Supplies the request parameters, the reply mapping and the footer-based empty and error states
 * for the list this fragment hosts.
 */
public class CrmSingleItemExperenceFragment extends BaseCrmPageLoadCompatFragment {

    @BindView(R.id.crm_experience_refresh_layout)
    public SwipeRefreshLayout mRefrehLayout;

    @BindView(R.id.crm_experience_list)
    public RecyclerView mRecyclerView;

    @BindView(R.id.crm_main_comment_root)
    public ViewGroup mRootView;

    private CrmSingleExperienceAdapter experienceAdapter;
    /**
     * First visible adapter position seen on the last upward scroll; it starts at -1 so the first
     * upward scroll that reaches item 0 counts as arriving there.
     */
    private int lastFirstVisiblePosition = -1;
    /**
     * Kept in a field so the item click handler inside the sheet can dismiss the sheet it was
     * opened from.
     */
    private BottomSheetShareDialog shareDialog;
    /**
     * The single footer this fragment adds for the empty or error state; removeFooterView removes
     * this exact holder.
     */
    AttachmentViewHolder errorFooter;
    /**
     * Set by the host activity through setEvaluateCallback and may stay null, so every use checks
     * it first.
     */
    CrmSingleItemEvaluateActivity.ScrollCallback evaluateCallback;

    /**
     * Header data from the first page's reply only; showNoData reads it, so it is null until a
     * page-0 reply arrives.
     */
    protected CrmExperienceInfo experienceInfo;

    @Override
    public Object constructParams(int addType) {
        // addType doubles as the page number sent to the server.
        return buildRequestParams(addType);
    }

    @Override
    public void handleMainSuccessResponse(Object result, int addType) {
        handleExperienceResponse((CrmExperienceInfo) result, addType);
    }

    @Override
    public boolean isNeedAppbar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests page 0 as soon as the views exist, so the first load needs no user action.
        requestPage(true, true, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns pull-to-refresh back on, which a failed first-page load turns off in
        // handleRequestError.
        pageLoader.setRefreshable(true);
    }

    @Override
    public void onDestroy() {
        // The listener is an anonymous class holding this fragment, so the adapter's reference to
        // it is cleared before teardown.
        experienceAdapter.clearListener();
        super.onDestroy();
    }

    @Override
    public void initResourceRefs(View view) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(true);
        experienceAdapter = new CrmSingleExperienceAdapter(getContext(), new CrmSingleExperienceAdapter.ExperienceCreator());
        experienceAdapter.setListener(new CrmSingleExperienceAdapter.ExperienceActionListener() {
            @Override
            public void onShare(CrmExperienceInfo.Experience experience) {
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100678, null, null, new String[0]);
                shareExperience(experience);
            }

            @Override
            public void onSharePoster(String shareUrl, ArrayList<String> posterUrlList) {
                // Without a share URL there is nothing to open, so the poster action is ignored.
                if (TextUtils.isEmpty(shareUrl)) return;
                // Null counts as zero posters: two or more open a picker, while zero or one opens
                // shareUrl directly; e.g. a list of 3 shows the dialog and null opens the URL.
                if ((posterUrlList == null ? 0 : posterUrlList.size()) > 1) {
                    showSelectionDialog(shareUrl, posterUrlList);
                } else {
                    CustomerUtils.openUrl(getContext(), shareUrl);
                }
            }
        });
        mRecyclerView.setAdapter(experienceAdapter);
        // The page loader drives pull-to-refresh and load-more on this list and reports back
        // through this fragment's listener methods.
        pageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefrehLayout)
                .setOnPageLoaderListener(this)
                .build();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only upward scrolls (negative dy) update lastFirstVisiblePosition, so it keeps
                // its last upward value while the user scrolls down. Example: scrolling up from
                // item 4 to 2 and then to 0 fires scrollParent once, on the step from 2 to 0.
                if (dy < 0) {
                    // The cast holds because initResourceRefs installs a LinearLayoutManager
                    // above.
                    int firstVisivlePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // list scrolled back up to its first item: notify the host activity
                    if (lastFirstVisiblePosition != 0 && firstVisivlePosition == 0) {
                        if (evaluateCallback != null) {
                            evaluateCallback.scrollParent();
                        }
                    }
                    lastFirstVisiblePosition = firstVisivlePosition;
                }
            }
        });
    }

    @Override
    public void initUrlThor() {
        // Scope and name select the endpoint for this page's requests; mUrlName is also logged
        // when a request fails.
        mUrlScope = "wdappser";
        mUrlName = "comment.itemExperience";
    }

    @Override
    public void addListData(ArrayList listItem, int addType) {
        // New rows make any empty or error footer obsolete, so it is removed before appending.
        hideEmptyState();
        // Rows are appended to the existing data set; clearViewList is what empties it.
        experienceAdapter.getDataSet().addAll(listItem);
        experienceAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearViewList() {
        experienceAdapter.getDataSet().clear();
        experienceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoData() {
        // Reads experienceInfo, which only a page-0 reply sets.
        showEmptyView(experienceInfo.buttonStr, experienceInfo.buttonForwardUrl, experienceInfo.blankImgUrl);
    }

    @Override
    public void onReload() {
        super.onReload();
    }

    public void setEvaluateCallback(CrmSingleItemEvaluateActivity.ScrollCallback callback) {
        this.evaluateCallback = callback;
    }

    public void handleExperienceResponse(CrmExperienceInfo result, int addType) {
        // Only the first page's reply is kept as header info; later pages contribute just their
        // list.
        if (addType == 0) {
            this.experienceInfo = result;
        }
        handlePageResult(result.experienceList, addType);
    }

    @Override
    public void handleRequestError(IRequestError requestError, int addType) {
        CustomerUtils.logEventForClass(this.getClass(), "errorMessage", requestError.getErrorMsg(), "url", mUrlName);
        String error = requestError.getDescription();
        // Falls back to a generic network error string when the server gives no description.
        if (TextUtils.isEmpty(error)) error = this.getString(R.string.crm_custom_search_net_error);
        // A first-page failure leaves nothing to show, so the error footer takes over and refresh
        // is stopped and disabled until onResume; a later-page failure keeps the loaded rows and
        // only shows a toast.
        if (addType == 0) {
            showErrorState(error);
            pageLoader.setRefreshing(0);
            pageLoader.setRefreshable(false);
            pageLoader.setLoading(0);
        } else {
            showToast(error);
            // Uses -1 here, unlike the 0 passed by finishLoadMore and by the first-page error
            // branch.
            pageLoader.setLoading(-1);
        }
    }

    @Override
    public void finishLoadMore() {
        pageLoader.setLoading(0);
    }

    private void updateEmptyState(int visible) {
        // 0 is View.VISIBLE, so callers pass View.VISIBLE or View.GONE; any other value removes
        // the footer.
        if (visible == 0) {
            inflateFooterView(R.layout.crm_single_item_no_data_layout);
        } else {
            removeFooterView();
        }
    }

    public HashMap<String, String> buildRequestParams(int addType) {
        HashMap<String, String> requestParams = new HashMap<>();
        // addType is sent as pageNo unchanged, so page 0 is the first, and each page asks for 20
        // rows.
        requestParams.put("pageNo", String.valueOf(addType));
        requestParams.put("pageSize", "20");
        // Needs the fragment attached to an activity; if the intent has no itemId extra, null goes
        // into the map.
        requestParams.put("itemId", getActivity().getIntent().getStringExtra("itemId"));
        return requestParams;
    }

    @Override
    public NetCallBack constructCallBack(int addType) {
        // addType is captured, so each reply is handled for the page that was requested even if
        // several requests are in flight.
        return new NetCallBack<CrmExperienceInfo>() {

            @Override
            public void onSuccess(CrmExperienceInfo response) {
                // The loading indicator is hidden before either outcome is handled.
                hideLoading();
                handleExperienceResponse(response, addType);
            }

            @Override
            public void onFail(IRequestError error) {
                hideLoading();
                handleRequestError(error, addType);
            }
        };
    }

    public void showEmptyView(String linkText, String linkUrl, String imgUrl) {
        showErrorView(View.GONE, null);
        updateEmptyState(View.VISIBLE);
    }

    private void hideEmptyState() {
        // Both calls go through removeFooterView, so after either helper at most one tracked
        // footer remains.
        updateEmptyState(View.GONE);
        showErrorView(View.GONE, null);
    }

    private void showErrorState(String error) {
        updateEmptyState(View.GONE);
        showErrorView(View.VISIBLE, error);
    }

    private void shareExperience(CrmExperienceInfo.Experience experience) {
        // Posts without share info cannot be shared, so the tap does nothing.
        if (experience != null && experience.shareInfo != null) {
            // Reads remote config system/crm_share_weex with default "true"; Boolean.parseBoolean
            // accepts only "true" in any case, so any other stored value picks the native sheet.
            if (Boolean.parseBoolean(AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "true", new String[]{"system", "crm_share_weex"}))) {
                WeexDialogFragment dialog = new WeexDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("pageAlias", "ShareModal");
                JSONObject param = new JSONObject();
                param.put("shareKey", "sk50076c81b61d4ec7");
                // businessId joins the post id and author id with a comma, e.g. id 12 and userId
                // 34 give "12,34"; author must be non-null here.
                param.put("businessId", experience.id + "," + experience.author.userId);
                param.put("type", "0");
                bundle.putString("params", param.toJSONString());
                dialog.setArguments(bundle);
                dialog.setWeexkListener(new WeexListener() {
                    @Override
                    public void degrade(String error) {
                        // If the Weex page cannot render, the dialog is closed and the native
                        // sheet is shown, so the user still gets a share option.
                        dialog.dismiss();
                        showShareSheet(experience);
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), "single_experience_share");
            } else {
                showShareSheet(experience);
            }
        }
    }

    private void showShareSheet(CrmExperienceInfo.Experience experience) {
        // Offers five channels in this order; showShareDialog builds channel-specific share info
        // for whichever is tapped.
        List<ShareItem> shareItemList = ShareItem.newInstance(
                ShareType.MOMENT, ShareType.WECHAT, ShareType.QZONE, ShareType.QQ,
                ShareType.WEIBO
        );
        showShareDialog(experience.shareInfo.title, experience.shareInfo.content,
                experience.shareInfo.image, experience.shareInfo.url,
                shareItemList, "crm_experience_share");
    }

    private void showShareDialog(final String title, final String content, final String image, final String jumpUrl,
                                 List<ShareItem> shareItemList, final String ifr) {
        // The result is stored in shareDialog so the item click handler below can dismiss it after
        // sharing.
        shareDialog = (BottomSheetShareDialog) ((BottomSheetShareDialog.Builder) new BottomSheetShareDialog.Builder(getContext(), ifr).addItemView(
                new BottomSheetShareDialog.ShareLayoutItemView(ifr, 0, shareItemList) {
                    @Override
                    public void onShareLayoutCreated(ShareLayout shareLayout, int which) {
                        super.onShareLayoutCreated(shareLayout, which);
                    }

                    @Override
                    public void onItemClick(BottomSheetShareDialog dialog, ShareLayout layout, int which, ShareItem item, IShareService shareService) {
                        super.onItemClick(dialog, layout, which, item, shareService);
                        ShareInfo shareInfo = null;
                        // The common builder carries title, content, image and jump URL for every
                        // channel.
                        ShareInfo.Builder shareInfoBuilder = ShareInfo.newBuilder(title, content,
                                image, "crm_evalute_buyer").setJumpUrl(jumpUrl).setIfr("share");
                        // IM contacts use the expanded builder: the title moves to the subtitle
                        // and the main title is blanked.
                        if (item.getShareType() == ShareType.IM_CONTACTS) {
                            ShareInfo.Expand expandBuilder = shareInfoBuilder.expand();
                            shareInfoBuilder.setTitle("");
                            shareInfo = ((BuildWrapper) expandBuilder.imContacts()
                                    .setSubTitle(title)
                                    .setShareType(18))
                                    .build();
                        } else {
                            try {
                                // The channel-specific build may throw ShareException; the catch
                                // retries through the expand builder for the same channel.
                                shareInfo = shareInfoBuilder.build(item.getShareType());
                            } catch (ShareException shareException) {
                                shareException.printStackTrace();
                                BuildWrapper buildWrapper = null;
                                ShareInfo.Expand expandBuilder = shareInfoBuilder.expand();
                                // Only the five listed channels have a fallback; any other type
                                // leaves shareInfo null, so nothing is shared.
                                switch (item.getShareType()) {
                                    case WEIBO:
                                        buildWrapper = expandBuilder.weibo();
                                        break;
                                    case QZONE:
                                        buildWrapper = expandBuilder.qzone();
                                        break;
                                    case QQ:
                                        buildWrapper = expandBuilder.qq();
                                        break;
                                    case WECHAT:
                                        buildWrapper = expandBuilder.wechat();
                                        break;
                                    case MOMENT:
                                        buildWrapper = expandBuilder.moment();
                                        break;
                                }
                                if (buildWrapper != null) {
                                    shareInfo = buildWrapper.build();
                                }
                            }
                        }
                        // Sharing is skipped when no info was built, but the dialog is dismissed
                        // either way.
                        if (shareInfo != null) {
                            shareService.share(getContext(), shareInfo);
                        }
                        CrmSingleItemExperenceFragment.this.shareDialog.dismiss();
                    }
                }).setNegativeButton(R.string.crm_com_cancel, null)).show();
    }

    private void showErrorView(int visiable, String error) {
        // VISIBLE attaches a fresh error footer with the message; any other value removes the
        // tracked footer.
        if (visiable == View.VISIBLE) {
            View view = inflateFooterView(R.layout.crm_main_comment_error_layout);
            TextView errorView = (TextView) view.findViewById(R.id.crm_main_comment_error);
            errorView.setText(error);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the message retries page 0 with a loading indicator.
                    showLoading();
                    requestPage(true, false, 0);
                }
            });
        } else {
            removeFooterView();
        }
    }

    private View inflateFooterView(int id) {
        // Removing first keeps at most one tracked footer; errorFooter is then replaced by the new
        // holder.
        removeFooterView();
        View header = LayoutInflater.from(getContext()).inflate(id, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is in pixels and pushes the message down inside the list area.
        params.topMargin = 400;
        header.setLayoutParams(params);
        errorFooter = new AttachmentViewHolder(getContext(), header);
        experienceAdapter.getAttachment().addFooter(errorFooter);
        return header;
    }

    public void removeFooterView() {
        // Removes the holder only when the attachment reports more than one footer and a holder
        // was created; with zero or one footer nothing is removed.
        if (experienceAdapter.getAttachment().getFooterCount() > 1 && errorFooter != null) {
            experienceAdapter.getAttachment().removeFooter(errorFooter);
        }
    }

    private void showSelectionDialog(String shareUrl, ArrayList<String> posterUrlList) {
        PosterShareDialog shareDialog = new PosterShareDialog(getContext(), posterUrlList);
        shareDialog.showPoster(shareUrl);
    }
}
