/*
 * Shows a paged list of shared experiences in a RecyclerView with pull-to-refresh. Pages of 20 are
 * fetched through the base class's paging flow under scope "wdappser" and name
 * "comment.listExperience". The first request is sent once the view exists. Each response goes to
 * showExperienceInfo, which keeps the page-0 response for the blank page and hands the list to
 * handlePageResult. The screen is in exactly one of three states: list, blank page or error. Each
 * state helper sets all three views, and the blank and error layouts are ViewStubs inflated on
 * first use. Share taps open a Weex share modal when a remote switch allows it, and otherwise use
 * a native bottom sheet.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.dialog.ImageSelectDialog;
import com.fenvolin.jalbelor.customer.model.CrmExperienceInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.fragment.BaseCrmPageLoadCompatFragment;
import com.fenvolin.jalbelor.customer.ui.adapter.CrmExperienceAdapter;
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
 *
 * @description 经验分享列表界面
 *
 */
public class CrmReputationExperienceFragment extends BaseCrmPageLoadCompatFragment {

    /**
     * Pull-to-refresh wrapper around the list. It is hidden whenever the blank page or the error
     * view is shown.
     */
    @BindView(R.id.crm_experience_refresh_layout)
    public SwipeRefreshLayout mRefrehLayout;
    @BindView(R.id.crm_experience_list)
    public RecyclerView mRecyclerView;
    /**
     * Parent that holds the error and no-data ViewStubs. They are found through it instead of
     * through the fragment's root view.
     */
    @BindView(R.id.crm_main_comment_root)
    public ViewGroup mRootView;

    /**
     * Created in initResourceRefs; onDestroy uses it to drop the click listener.
     */
    private CrmExperienceAdapter adapter;
    /**
     * Null until setErrorVisibility first inflates its stub. After that it points to the inflated
     * TextView.
     */
    private TextView errorView;
    /**
     * Null until setNoDataVisibility first inflates its stub. showBlankState looks up its
     * children.
     */
    private View noDataView;
    /**
     * Holds only the page-0 response. Its button text, forward URL and image URL feed the blank
     * page.
     */
    protected CrmExperienceInfo experienceInfo;

    /**
     * Kept as a field so the item-click callback built inside showShareDialog can dismiss the same
     * dialog.
     */
    private BottomSheetShareDialog shareDialog;

    @Override
    public boolean isNeedAppbar(){
        return false;
    }

    /**
     * Paging hook that supplies request parameters for a page. For example, pageIndex 2 gives
     * {"pageNo":"2","pageSize":"20"}.
     */
    @Override
    public Object constructParams(int pageIndex) {
        return buildRequestParams(pageIndex);
    }

    /**
     * The cast requires the response for this request to be a CrmExperienceInfo; any other type
     * throws ClassCastException.
     */
    @Override
    public void handleMainSuccessResponse(Object response, int pageIndex) {
        showExperienceInfo((CrmExperienceInfo) response, pageIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts loading page 0 as soon as the view hierarchy exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestPage(true, true,0);
    }

    @Override
    public void onResume() {
        // Turns pull-to-refresh back on at every resume.
        super.onResume();
        pageLoader.setRefreshable(true);
    }

    /**
     * Removes the adapter's click listener before the base teardown. The anonymous listener holds
     * this fragment, so clearing it keeps the adapter from retaining the fragment.
     */
    @Override
    public void onDestroy() {
        adapter.clearListener();
        super.onDestroy();
    }

    /**
     * The adapter must be attached before PageLoader is built around the same RecyclerView. This
     * fragment is registered as the loader's listener, so paging events come back through the
     * overrides in this class.
     */
    @Override
    public void initResourceRefs(View parentView) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new CrmExperienceAdapter(getContext(), new CrmExperienceAdapter.ExperienceViewHolderCreator());
        adapter.setListener(new CrmExperienceAdapter.ExperienceClickListener() {
            @Override
            public void onShareClick(CrmExperienceInfo.Experience experience) {
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_100363, null, null);
                shareExperience(experience);
            }

            @Override
            public void onSharePosterClick(String piUrl, ArrayList<String> listUrls) {
                // A null list counts as 0 images. With 3 URLs the image picker dialog opens; with
                // 0 or 1 the poster URL opens directly.
                if ((listUrls == null ? 0 : listUrls.size())>1) {
                    showListDialog(piUrl, listUrls);
                } else {
                    CustomerUtils.openUrl(getContext(), piUrl);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        pageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefrehLayout)
                .setOnPageLoaderListener(this)
                .build();

        LayoutInflater.from(getContext());
    }

    /**
     * Request scope and name for the list call. mUrlName is also written into the error log in
     * handleRequestError.
     */
    @Override
    public void initUrlThor() {
        mUrlScope = "wdappser";
        mUrlName = "comment.listExperience";
    }

    /**
     * Switches to the list state and appends the new items. It never clears the list, so replacing
     * the contents on refresh relies on clearViewList.
     */
    @Override
    public void addListData(ArrayList data, int pageIndex) {
        showDataState();
        adapter.getDataSet().addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearViewList() {
        adapter.getDataSet().clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the stored page-0 info, so a page-0 response must have arrived before this runs.
     */
    @Override
    public void showNoData() {
        showBlankState(experienceInfo.buttonStr, experienceInfo.buttonForwardUrl, experienceInfo.blankImgUrl);
    }

    /**
     * Only page 0 replaces the stored info. Blank-page texts therefore always come from the first
     * page, even after more pages load.
     */
    public void showExperienceInfo(CrmExperienceInfo experienceInfo, int pageIndex) {
        if (pageIndex == 0) {
            this.experienceInfo = experienceInfo;
        }

        handlePageResult(experienceInfo.experienceList, pageIndex);
    }

    /**
     * Logs the error with the request name and falls back to a string resource when the error has
     * no description. A page-0 failure shows the error view with a tap-to-retry. A later-page
     * failure only shows a toast and keeps the rows already loaded.
     */
    @Override
    public void handleRequestError(IRequestError error, int pageIndex) {
        CustomerUtils.logEventForClass(getClass(), new Object[]{"errorMessage", error.getErrorMsg(), "url", mUrlName});
        String msg = error.getDescription();
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.crm_custom_search_net_error);
        }
        if (pageIndex == 0) {
            showErrorState();
            errorView.setText(msg);
            // The listener is set again on every page-0 error. Each tap shows the loading
            // indicator and requests page 0 again.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    requestPage(true, false, 0);
                }
            });
            // Page-0 failures call setRefreshing(0). Later pages call setLoading(-1), where
            // finishLoadMore uses setLoading(0).
            pageLoader.setRefreshing(0);
        } else {
            showToast(msg);
            pageLoader.setLoading(-1);
        }
    }

    @Override
    public void finishLoadMore() {
        pageLoader.setLoading(0);
    }

    /**
     * Both values are sent as strings, and the page size is fixed at "20" whatever the page
     * number.
     */
    public HashMap<String, String> buildRequestParams(int pageNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", "20");
        return params;
    }

    /**
     * Each callback captures its own pageIndex, so the response is routed to the page that was
     * requested. Both paths hide the loading indicator first.
     */
    @Override
    public NetCallBack constructCallBack(final int pageIndex) {
        NetCallBack netCallBack = new NetCallBack<CrmExperienceInfo>() {

            @Override
            public void onSuccess(CrmExperienceInfo response) {
                hideLoading();
                showExperienceInfo(response, pageIndex);
            }

            public void onFail(IRequestError error) {
                hideLoading();
                handleRequestError(error, pageIndex);
            }
        };
        return netCallBack;
    }

    /**
     * Shows the list and hides the other two views. On first use this inflates both stubs, even
     * though they are being hidden.
     */
    private void showDataState() {
        setRefreshVisibility(View.VISIBLE);
        setNoDataVisibility(View.GONE);
        setErrorVisibility(View.GONE);
    }

    /**
     * 显示错误状态
     */
    private void showErrorState() {
        setRefreshVisibility(View.GONE);
        setNoDataVisibility(View.GONE);
        setErrorVisibility(View.VISIBLE);
    }

    /**
     * Inflates the stub only when errorView is null. A ViewStub leaves the hierarchy once
     * inflated, so looking it up a second time would return null.
     */
    private void setErrorVisibility(int visibility) {
        if (null == errorView) {
            ((ViewStub)mRootView.findViewById(R.id.crm_main_comment_error_stub)).inflate();
            errorView = (TextView) mRootView.findViewById(R.id.crm_main_comment_error);
        }
        // The visibility is set only when it changes, so repeated state switches do not reapply
        // the same value.
        if (errorView.getVisibility() != visibility) {
            errorView.setVisibility(visibility);
        }
    }

    /**
     * 主列表显示或隐藏
     */
    private void setRefreshVisibility(int visibility) {
        if (mRefrehLayout.getVisibility() != visibility) {
            mRefrehLayout.setVisibility(visibility);
        }
    }

    /**
     * 空白页面显示或隐藏
     */
    private void setNoDataVisibility(int visibility) {
        if (null == noDataView) {
            ((ViewStub)mRootView.findViewById(R.id.crm_main_experience_no_data_stub)).inflate();
            noDataView = mRootView.findViewById(R.id.crm_main_experience_no_data);
        }
        if (noDataView.getVisibility() != visibility) {
            noDataView.setVisibility(visibility);
        }
    }

    /**
     * The image is loaded only for a non-empty URL. Button text and click handler are set only
     * when both the text and the URL are non-empty; otherwise the inflated layout's own contents
     * stay.
     */
    public void showBlankState(String invitionName, final String forwardUrl, String blankImgUrl) {
        setRefreshVisibility(View.GONE);
        setNoDataVisibility(View.VISIBLE);
        setErrorVisibility(View.GONE);
        if (!TextUtils.isEmpty(blankImgUrl)) {
            ImageView blankImage = (ImageView) noDataView.findViewById(R.id.crm_main_experience_blank_image);
            CustomerUtils.loadImage(blankImage, blankImgUrl, getContext());
        }

        if (!TextUtils.isEmpty(invitionName) && !TextUtils.isEmpty(forwardUrl)) {
            TextView textView = (TextView) noDataView.findViewById(R.id.crm_main_experience_invite);
            textView.setText(invitionName);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomerUtils.openUrlCompat(getContext(), forwardUrl);
                }
            });
        }
    }

    /**
     * Opens the picker with all image URLs and posterUrl as the poster entry.
     */
    private void showListDialog(final String posterUrl, ArrayList<String> imgUrls) {
        ImageSelectDialog dialog = new ImageSelectDialog(getContext(), imgUrls);
        dialog.showWithPoster(posterUrl);
    }

    /**
     * 分享经验
     */
    private void shareExperience(final CrmExperienceInfo.Experience experience) {
        if (experience == null || experience.shareInfo == null) {
            return;
        }
        //开关
        boolean switchCrmShare = Boolean.parseBoolean(AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "true", new String[]{"system", "crm_share_weex"}));
        if (switchCrmShare) {
            // The Weex page alias and a JSON params string are passed as arguments. For example,
            // experience id 15 by user 88 gives businessId "15,88".
            WeexDialogFragment dialog = new WeexDialogFragment();
            Bundle weexParams = new Bundle();
            weexParams.putString("pageAlias", "ShareModal");
            JSONObject js = new JSONObject();
            js.put("shareKey", "ska00e6071b3728261");
            js.put("type", "0");
            js.put("businessId", experience.id + "," + experience.author.userId);
            weexParams.putString("params", js.toJSONString());
            dialog.setArguments(weexParams);

            // When Weex cannot render the modal, the dialog is closed and the native bottom sheet
            // is shown instead.
            dialog.setWeexkListener(new WeexListener() {
                public void degrade(String pageAlias) {
                    dialog.dismiss();
                    shareExperienceDirectly(experience);
                }
            });
            // Shown through the host activity's fragment manager, so the fragment must be attached
            // when this runs.
            dialog.show(getActivity().getSupportFragmentManager(),"experience_share");
        }else {
            shareExperienceDirectly(experience);
        }

    }

    /**
     * Offers five channels in the order Moments, WeChat, QZone, QQ, Weibo, using the experience's
     * share title, content, image and URL.
     */
    private void shareExperienceDirectly(final CrmExperienceInfo.Experience experience){
        List<ShareItem> shareItems = ShareItem.newInstance(new ShareType[]{ShareType.MOMENT, ShareType.WECHAT, ShareType.QZONE, ShareType.QQ, ShareType.WEIBO});
        showShareDialog(experience.shareInfo.title, experience.shareInfo.content, experience.shareInfo.image, experience.shareInfo.url, shareItems, "crm_experience_share");
    }

    /**
     * 显示分享弹框
     * @param title     标题
     * @param content   内容
     * @param imageUrl  图片地址
     * @param targetUrl URL地址
     * @param items     分享菜单
     * @param tag       分享标记
     */
    private void showShareDialog(final String title, final String content, final String imageUrl, final String targetUrl, List<ShareItem> items, String tag) {
        shareDialog = new BottomSheetShareDialog.Builder(getContext(), tag)
                .addItemView(new BottomSheetShareDialog.ShareLayoutItemView(tag, 0, items) {
                    @Override
                    public void onShareLayoutCreated(ShareLayout shareLayout, int style) {
                        super.onShareLayoutCreated(shareLayout, style);
                    }

                    @Override
                    public void onItemClick(BottomSheetShareDialog bottomSheetShareDialog, ShareLayout shareLayout, int position, ShareItem item, IShareService shareService) {
                        super.onItemClick(bottomSheetShareDialog, shareLayout, position, item, shareService);
                        // One builder is shared by all channels. It carries the content, a fixed
                        // source tag, the jump URL and an ifr value of "share".
                        ShareInfo.Builder builder = ShareInfo.newBuilder(title, content, imageUrl, "crm_evalute_buyer").setJumpUrl(targetUrl).setIfr("share");
                        ShareInfo shareInfo = null;
                        ShareType shareType = item.getShareType();
                        // For IM contacts the builder's title is cleared and the original title is
                        // moved to the subtitle, with share type 18.
                        if (shareType == ShareType.IM_CONTACTS) {
                            ShareInfo.Expand imExpand = builder.expand();
                            builder.setTitle("");
                            shareInfo = imExpand
                                    .imContacts()
                                    .setSubTitle(title)
                                    .setShareType(18)
                                    .build();
                        } else {
                            // Builds the info for the chosen channel. If that throws
                            // ShareException, the channel's expand builder is used for the five
                            // listed types. Any other type leaves shareInfo null, so nothing is
                            // shared.
                            try {
                                shareInfo = builder.build(shareType);
                            } catch (ShareException e) {
                                e.printStackTrace();
                                BuildWrapper buildWrapper = null;
                                ShareInfo.Expand expand = builder.expand();
                                switch (shareType) {
                                    case MOMENT:
                                        buildWrapper = expand.moment();
                                        break;
                                    case WECHAT:
                                        buildWrapper = expand.wechat();
                                        break;
                                    case QQ:
                                        buildWrapper = expand.qq();
                                        break;
                                    case QZONE:
                                        buildWrapper = expand.qzone();
                                        break;
                                    case WEIBO:
                                        buildWrapper = expand.weibo();
                                        break;
                                }
                                if (buildWrapper != null) {
                                    shareInfo = buildWrapper.build();
                                } else {
                                    shareInfo = null;
                                }
                            }
                        }
                        // Shares only when info was built. The dialog is dismissed in every case,
                        // whether or not anything was shared.
                        if (shareInfo != null) {
                            shareService.share(CrmReputationExperienceFragment.this.getContext(), shareInfo);
                        }
                        shareDialog.dismiss();
                    }
                }).setNegativeButton(R.string.crm_com_cancel, null).show();
    }
}
