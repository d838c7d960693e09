/*
 * Shows a paged list of buyer comments with filter tags, a self-operated/distribution type switch
 * and an optional ad banner. The base page-load fragment drives the requests: initUrlThor names
 * the API, constructParams builds each page's parameters from commentType and fxType, and
 * constructCallBack routes results into handleCommentResponse or handleRequestError. A page-0
 * response resets the screen state, header, type labels, tags and banner, while later pages only
 * append rows. The no-data and error views are inflated lazily from ViewStubs and toggled with the
 * refresh layout by the show*State methods. Row actions come back through the adapter listener and
 * open pages or dialogs, or send a feature request that patches the row in place.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.dialog.OptionBottomSheetDialog;
import com.fenvolin.jalbelor.customer.dialog.CommentReplyDialog;
import com.fenvolin.jalbelor.customer.dialog.PosterShareDialog;
import com.fenvolin.jalbelor.customer.model.CrmGoodsCommentInfo;
import com.fenvolin.jalbelor.customer.model.OptionButton;
import com.fenvolin.jalbelor.customer.ui.activity.base.fragment.BaseCrmPageLoadCompatFragment;
import com.fenvolin.jalbelor.customer.ui.adapter.BaseTagAdapter;
import com.fenvolin.jalbelor.customer.ui.adapter.CrmGoodCommentAdapter;
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack;
import com.fenvolin.jalbelor.customer.ui.popup.FilterPopupWindow;
import com.fenvolin.jalbelor.customer.ui.view.CrmTagSelectView;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;
import com.qualator.lib.piston.Piston;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class CrmReputationCommentFragment extends BaseCrmPageLoadCompatFragment implements OnPageLoaderListener {

    /**
     * Inflated lazily by setNoDataVisibility. It stays null until the first no-data or error
     * state, and updateBanner checks it before using it.
     */
    public View noDataView;
    
    @BindView(R.id.crm_main_comment_root)
    public ViewGroup mRootView;

    /**
     * Adapter for the comment rows. It also carries the header holder that ensureHeaderAttached
     * adds.
     */
    private CrmGoodCommentAdapter commentAdapter;
    /**
     * Built once in onCreate and reattached in onResume, because onPause clears it from the
     * adapter. Row clicks therefore do nothing while the fragment is paused.
     */
    private CrmGoodCommentAdapter.CommentActionListener adapterListener;
    /**
     * Tag strip in the list header. It is kept in step with noDataTagView so both show the same
     * selected tab.
     */
    private CrmTagSelectView headerTagView;
    private CrmTagSelectView noDataTagView;
    private GifImageView bannerView;
    private TextView errorView;
    /**
     * Restored on both tag strips when they are first bound, so a strip that appears later shows
     * the tab the user already picked.
     */
    private int selectedTabIndex; // 当前选中的标签位置
    /**
     * Sent as the "type" request parameter. It is replaced by the clicked tab's type in
     * TagClickListener.
     */
    private String commentType = "0";//列表类型
    private OptionBottomSheetDialog optionDialog;
    private AttachmentViewHolder headerHolder;
    private TextView headerTypeView, noDataTypeView; // 自营/分销 筛选文字
    /**
     * One popup shared by the header and no-data type labels. Its listeners are replaced on every
     * open, so the label that opened it receives the selection.
     */
    private FilterPopupWindow filterPopup;
    /**
     * Set from the popup's selected kind. buildRequestParams leaves the parameter out while the
     * value is -1.
     */
    private int fxType = -1; // -1 时不传 fxType

    CommentReplyDialog replyDialog;
    @BindView(R.id.crm_main_comment_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.crm_main_comment_refresh_layout)
    public SwipeRefreshLayout mRefrehLayout;

    @Override
    public boolean isNeedAppbar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each callback first sends a statistics event and then performs its action. All of them
        // read the fragment's context, so they are only set on the adapter between onResume and
        // onPause.
        adapterListener = new CrmGoodCommentAdapter.CommentActionListener() {
            @Override
            public void onReply(int position, String commentId) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505105, null, null, new String[0]);
                showReplyDialog(position, commentId);
            }

            @Override
            public void onShare(String title, ArrayList<String> imgs) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505106, null, null, new String[0]);
                // The title is used as the link to open. Several images open the poster preview,
                // and otherwise the title goes to the bridge handler; an empty title does nothing.
                if(!TextUtils.isEmpty(title)){
                    int imgLen = imgs == null ? 0 : imgs.size();
                    if(imgLen > 1){
                        showImagePreview(title, imgs);
                    } else {
                        WDBridgeUtil.handleBridgeUrl(title, new BridgePageHandler(getContext()), new String[0]);
                    }
                }
            }

            @Override
            public void onAvatarClick(String userId) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505103, null, null, new String[0]);

                Bundle bundle = new Bundle();
                bundle.putString("buyer_id", userId);
                bundle.putString("source", getString(R.string.crm_main_comment_tab_comment));
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMDetailInfoPage", bundle);
            }

            @Override
            public void onOrderClick(String orderLink) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505104, null, null, new String[0]);

                WDBridgeUtil.handleBridgeUrl(orderLink, new BridgePageHandler(getContext()), new String[0]);
            }

            @Override
            public void onForward(String link) {
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_101149, null, null, new String[0]);

                CustomerUtils.openUrl(getContext() ,link);
            }

            @Override
            public void onFeatured(String comId, int featureType, int position) {
                // A featureType of 1 means the comment is already featured, so the click clears it
                // with "0"; any other value sets it with "1".
                if(featureType == 1){//取消精选
                    setCommentSelected(comId, "0", position);
                    SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_101122, null, null, new String[0]);
                }else{//设置精选
                    setCommentSelected(comId, "1", position);
                    SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_101121, null, null, new String[0]);
                }
            }

            @Override
            public void onMoreOptions(String itemId, String orderLink) {
                //判断是否展示查看订单
                ArrayList<OptionButton> optionButtonArrayList = new ArrayList<>();
                // The order entry is added only when there is an order link, so the sheet shows
                // one or two options. The item-review entry is always last.
                if(!TextUtils.isEmpty(orderLink)){
                    OptionButton button = new OptionButton();
                    button.wenan = "查看订单";
                    button.logStr = getContext().getString(R.string.flurry_0505107);
                    button.forwardUrl = orderLink;
                    optionButtonArrayList.add(button);
                }
                OptionButton button = new OptionButton();
                button.wenan = "查看商品评价";
                button.logStr = getContext().getString(R.string.flurry_101269);
                //跳转单品评价页
                button.forwardUrl = "kdbridge://shop.example/?module=page&identifier=CRMSingleItemEvaluatePage&param="+ URLEncoder.encode("{itemId:"+itemId+"}");
                optionButtonArrayList.add(button);

                showOptionDialog(optionButtonArrayList);
            }
        };
        // The adapter is created here rather than in initResourceRefs so it already exists when
        // the view setup attaches it to the RecyclerView.
        commentAdapter = new CrmGoodCommentAdapter(getContext(), new CrmGoodCommentAdapter.GoodCommentCreator(), adapterListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        commentAdapter.setListener(adapterListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        commentAdapter.clearListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoading();
        // First load of page 0. Passing true twice mirrors the retry in handleRequestError, while
        // a filter change passes false as the second flag.
        requestPage(true, true, 0);
    }

    @Override
    public void initResourceRefs(View view) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(commentAdapter);

        // The page loader ties pull-to-refresh and load-more on the RecyclerView back to this
        // fragment through OnPageLoaderListener.
        pageLoader = PageLoader.newBuilder(mRecyclerView).setRefreshView(mRefrehLayout).setOnPageLoaderListener(this).build();

        initHeaderView(LayoutInflater.from(getContext()));
    }

    @Override
    public void initUrlThor() {
        mUrlScope   = "wdappser";
        mUrlName    = "comment.listComments";
        mUrlVersion = "2.0";
    }

    /**
     * Example: pageNo 2, commentType "0" and fxType -1 give {pageNo:"2", pageSize:"20", type:"0"}.
     * With fxType 1 the map also gets fxType:"1".
     */
    public Map<String, String> buildRequestParams(int pageNo) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("pageNo", pageNo+"");
        paramsMap.put("pageSize", 20+"");
        paramsMap.put("type", commentType);
        if(fxType != -1){
            paramsMap.put("fxType", fxType + "");
        }
        return paramsMap;
    }

    @Override
    public void initHeaderView(LayoutInflater inflater) {
        // The null check makes the header inflate once per fragment. At this point noDataTypeView
        // is usually still null, so the switcher is bound again with both labels once
        // setRefreshLayoutVisibility shows the list.
        if(headerHolder == null){
            View contentView = inflater.inflate(R.layout.crm_shop_fragment_comment_header, null);
            headerHolder = new AttachmentViewHolder(getContext(), contentView);
            headerTagView = (CrmTagSelectView) contentView.findViewById(R.id.scrollView);
            headerTypeView = (TextView) contentView.findViewById(R.id.crm_comment_type);
            headerTypeView.setVisibility(View.VISIBLE);
            bindTypeSwitcher(headerTypeView, noDataTypeView);

            bannerView = (GifImageView) contentView.findViewById(R.id.crm_comment_banner);
        }
    }

    private void bindTypeSwitcher(final TextView targetView, final TextView targetVice) {
        // A click toggles the popup. If it is already open, the click only dismisses it, and the
        // dismiss listener turns the arrow back down.
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPopup == null) {
                    filterPopup = new FilterPopupWindow(getContext());
                }
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                    return;
                }
                // arrow
                Drawable drawable = getResources().getDrawable(R.drawable.crm_arrow_gray_up);
                targetView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                filterPopup.showAsDropDown(targetView);
                filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable drawable = getResources().getDrawable(R.drawable.crm_arrow_gray_down);
                        targetView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }
                });
                filterPopup.setOnFilterSelectListener(new FilterPopupWindow.OnFilterSelectListener() {
                    @Override
                    public void onFilterSelect(int kind, String text) {
                        // Both labels get the chosen text so header and no-data views agree. The
                        // list is then reloaded from page 0 with the new fxType.
                        targetView.setText(text);
                        if (targetVice != null) {
                            targetVice.setText(text);
                        }
                        fxType = kind;
                        requestPage(true, false, 0);
                    }
                });
            }
        });
    }

    private void ensureHeaderAttached() {
        // Page 0 is handled again on every refresh, so the header is added only while the adapter
        // has none. This keeps it from being stacked twice.
        if (commentAdapter.getAttachment().getHeaderCount() < 1) {
            commentAdapter.getAttachment().addHeader(headerHolder);
        }
    }

    @Override
    public void handleRequestError(IRequestError requestError, int pageNo) {
        String error = requestError.getDescription();
        if (TextUtils.isEmpty(error)) {
            error = getString(R.string.crm_custom_search_net_error);
        }
        // A failure on page 0 replaces the whole list with the error view and stops the refresh
        // spinner. A failure on a later page keeps the loaded rows and only shows a toast and sets
        // the load-more state to -1.
        if (pageNo == 0) {
            showErrorState();
            errorView.setText(error);
            pageLoader.setRefreshing(0);
        } else {
            showToast(error);
            pageLoader.setLoading(-1);
        }
        if (pageNo == 0) {
            // Tapping the error text retries the same page with the loading indicator shown.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    requestPage(true, true, pageNo);
                }
            });
        }
    }

    @Override
    public void handleMainSuccessResponse(Object response, int requestPageIndex) {
        handleCommentResponse((CrmGoodsCommentInfo) response, requestPageIndex);
    }

    public void handleCommentResponse(final CrmGoodsCommentInfo commentInfo, int requestPageIndex) {
        // Only the first page rebuilds the screen chrome. Both labels read selectedType, where 0
        // is self-operated and any other value is distribution.
        if(requestPageIndex == 0){
            showContentState();
            ensureHeaderAttached();//header
            headerTypeView.setText(commentInfo.selectedType == 0 ? "自营商品" : "分销商品");
            noDataTypeView.setText(commentInfo.selectedType != 0 ? "分销商品" : "自营商品");
            if (pageLoader.isRefreshing(1)) {
                pageLoader.setRefreshing(0);
            }
            // The load-more state is reset to 1 for a fresh list, after any running
            // pull-to-refresh has been stopped.
            pageLoader.setLoading(1);

            handleCommentTabs(commentInfo.tabs); //tabs
        }
        // Rows are handed to the base handler for every page. The banner call returns at once for
        // any page but 0.
        handlePageResult(commentInfo.commentList, requestPageIndex);//body
        updateBanner(commentInfo, requestPageIndex);//banner
    }

    private void updateBanner(final CrmGoodsCommentInfo commentInfo, int requestPageIndex) {
        if(requestPageIndex != 0) {
            return;
        }
        GifImageView realBannerView;
        // With no comments the list is hidden, so the banner is put into the no-data view.
        // Otherwise the banner inside the list header is used.
        if(commentInfo.commentList == null || (commentInfo.commentList.isEmpty() && noDataView != null)) {
            //无评论时, 活动展示在无数据视图中
            realBannerView = (GifImageView) noDataView.findViewById(R.id.crm_comment_banner);
        }else{
            //有评论时，活动展示在 headerView 中
            realBannerView = bannerView;
        }
        if(commentInfo.adData!= null && !TextUtils.isEmpty(commentInfo.adData.imgUrl)){
            // A ".gif" suffix selects GIF decoding. The GIF is loaded once to read its size and
            // then loaded again straight into the view so it animates.
            if(commentInfo.adData.imgUrl.endsWith(".gif")){
                final GifImageView finalRealBannerView = realBannerView;
                Glide.with(getContext())
                        .asGif()
                        .load(commentInfo.adData.imgUrl)
                        .into(new SimpleTarget<GifDrawable>() {
                            public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                                setGifResource(null, resource, transition);
                            }

                            public void setGifResource(Object model, GifDrawable resource, Transition<? super GifDrawable> transition) {
                                int[] size = calculateBannerSize(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                setViewSize(finalRealBannerView, size[0], size[1]);

                                Glide.with(getContext())
                                        .asGif()
                                        .load(commentInfo.adData.imgUrl)
                                        .into(finalRealBannerView);
                            }
                        });
            }else{
                final GifImageView finalRealBannerView = realBannerView;
                Glide.with(getContext())
                        .load(commentInfo.adData.imgUrl)
                        .into(new SimpleTarget<Drawable>() {
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                setDrawableResource(null, resource, transition);
                            }

                            // A static image is measured and set on the view in the same callback.
                            public void setDrawableResource(Object model, Drawable resource, Transition<? super Drawable> transition) {
                                int[] size = calculateBannerSize(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                setViewSize(finalRealBannerView, size[0], size[1]);

                                finalRealBannerView.setImageDrawable(resource);
                            }
                        });
            }
            // The click handler and visibility are set at once. The image itself appears later,
            // when Glide delivers it.
            realBannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendStatisticsLog.sendClickLog(LogModule.STATUS, R.string.flurry_101119, null, null, new String[0]);

                    CustomerUtils.openUrl(getContext(), commentInfo.adData.forwardUrl);
                }
            });
            realBannerView.setVisibility(View.VISIBLE);
        }else{
            realBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * The width always fills the screen, and the height is scaled by the same factor and capped at
     * the crm_size_100 dimension. Example: on a 1080 px screen a 540×100 image has scale 2.0, so
     * the result is 1080×200 unless the cap is lower.
     */
    private int[] calculateBannerSize(int width, int height){
        int screenWidth = WDDeviceUtils.getScreenWidth(getContext());
        int maxHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.crm_size_100);

        int[] size = new int[2];
        float scale = ((float) screenWidth) / width;
        // A drawable with no intrinsic width reports -1, which makes the scale negative; the raw
        // height is then kept. The compound assignment truncates the scaled height to an int.
        if(scale > 0){
            height *= scale;
        }
        if (height > maxHeight){
            height = maxHeight;
        }
        size[0] = screenWidth;
        size[1] = height;
        return size;
    }

    private void setViewSize(GifImageView view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        boolean layoutChanged = false;
        // Layout params are written back only when a dimension really changes, which avoids an
        // extra layout pass when the banner is reloaded at the same size.
        if(lp.width != width){
            lp.width = width;
            layoutChanged = true;
        }
        if(lp.height != height){
            lp.height = height;
            layoutChanged = true;
        }
        if (layoutChanged) {
            view.setLayoutParams(lp);
        }
    }

    @Override
    public void showNoData() {
        showNoDataState();


        // Pull-to-refresh is turned off while the no-data view shows. showContentState turns it
        // back on when a later response has content.
        pageLoader.setRefreshable(false);
        pageLoader.setLoading(0);
    }

    @Override
    public void finishLoadMore() {
        pageLoader.setLoading(0);
    }

    @Override
    public void handleMessage(Intent intent) {//处理 回复成功 的消息
        // A broadcast carrying replaySuccess=true reloads the list so the new reply shows. The key
        // is read exactly as spelled.
        if(intent != null && intent.getBooleanExtra("replaySuccess", false)){
            pageLoader.doRefresh(false, true);
        }
        super.handleMessage(intent);
    }

    @Override
    public void addListData(ArrayList dataList, int requestPageNo) {
        // Rows are appended for every page. clearViewList is the only place they are removed.
        commentAdapter.getDataSet().addAll(dataList);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearViewList() {
        commentAdapter.getDataSet().clear();
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by both tag strips. A tap selects the same index on both strips, stores the tab's
     * type as the list filter, and reloads from the first page.
     */
    public class TagClickListener implements CrmTagSelectView.OnTagClickListener {

        @Override
        public boolean onTagClick(View parent, int seleccted, boolean clickedSelected, Object data, ViewGroup group) {
            CrmGoodsCommentInfo.CommentTab selTab = (CrmGoodsCommentInfo.CommentTab) data;
            // 两处标签同步选中
            if (headerTagView != null) {
                headerTagView.setTagSelected(seleccted);
            }
            if (noDataTagView != null) {
                noDataTagView.setTagSelected(seleccted);
            }
            selectedTabIndex = seleccted;
            commentType = selTab.type;
            showLoading(); // 加载中

            // The refresh runs through the page loader so the loader's paging restarts along with
            // the request.
            pageLoader.doRefresh(false, true);
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505102, null, null, new String[]{selTab.name});
            // The tab named "精选" (featured) sends one more click event on top of the general tab
            // event.
            if("精选".equals(selTab.name)){
                SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_101120, null, null, new String[0]);

            }
            return false;
        }
    }

    public void showNoDataState() {
        setRefreshLayoutVisibility(View.GONE);
        setNoDataVisibility(View.VISIBLE);
        setErrorVisibility(View.GONE);
        // Load-more is stopped here as well as in showNoData, so this state can be entered on its
        // own.
        pageLoader.setLoading(0);
    }

    private void showErrorState() {
        setRefreshLayoutVisibility(View.GONE);
        setNoDataVisibility(View.GONE);
        setErrorVisibility(View.VISIBLE);
    }

    private void setErrorVisibility(int visibility) {
        if (errorView == null) {
            // A ViewStub can be inflated only once. The cached errorView makes later calls skip
            // the inflation.
            ViewStub stub = (ViewStub) mRootView.findViewById(R.id.crm_main_comment_error_stub);
            stub.inflate();
            errorView = (TextView) mRootView.findViewById(R.id.crm_main_comment_error);
        }
        if (errorView.getVisibility() != visibility)  {
            errorView.setVisibility(visibility);
        }
    }

    private void showContentState() {
        pageLoader.setRefreshable(true);
        setRefreshLayoutVisibility(View.VISIBLE);
        setNoDataVisibility(View.GONE);
        setErrorVisibility(View.GONE);
    }

    private void setRefreshLayoutVisibility(int visibility) {
        if (mRefrehLayout.getVisibility() != visibility) {
            mRefrehLayout.setVisibility(visibility);
        }
        // Each time the list is shown, the header label is bound again with the no-data label as
        // its partner. This picks up noDataTypeView once it has been inflated.
        if(visibility ==View.VISIBLE){
            bindTypeSwitcher(headerTypeView, noDataTypeView);
        }
    }

    private void setNoDataVisibility(int visibility) {
        if (noDataView == null) {
            ViewStub stub = (ViewStub) mRootView.findViewById(R.id.crm_main_comment_no_data_stub);
            stub.inflate();
            noDataView = mRootView.findViewById(R.id.crm_main_comment_no_data);
            noDataTagView = (CrmTagSelectView) noDataView.findViewById(R.id.scrollView);
            // The no-data label is looked up through the root view by the same id that the header
            // layout uses for its label.
            if(noDataTypeView == null){
                noDataTypeView = (TextView) mRootView.findViewById(R.id.crm_comment_type);
                noDataTypeView.setVisibility(View.VISIBLE);
            }
        }
        if (noDataView.getVisibility() != visibility)  {
            noDataView.setVisibility(visibility);
        }
        // When the no-data view appears it copies the header label's text and takes over the
        // switcher, with the header label as the partner that is kept in sync.
        if(visibility == View.VISIBLE){
            if(headerTypeView != null) noDataTypeView.setText(headerTypeView.getText());
            bindTypeSwitcher(noDataTypeView, headerTypeView);
        }
    }

    private void showReplyDialog(final int position, final String commentId){
        // A second tap while a reply dialog is open is ignored. Otherwise a new dialog is built
        // for each reply.
        if(replyDialog != null && replyDialog.isShowing()){
            return;
        }
        replyDialog = new CommentReplyDialog(getContext(), Piston.from(this), getString(R.string.crm_main_comment_replay));
        replyDialog.setHeight(WDDeviceUtils.getScreenHeight(getContext()));
        CommentReplyDialog.ReplayListener replayListener = new CommentReplyDialog.ReplayListener() {
            @Override
            public void onReplySubmit(String replyId, String replyContent, ArrayList<String> replyImages) {
                //找到当前回复后评论在列表中的位置，更新内容
                CrmGoodsCommentInfo.Comment comment = (CrmGoodsCommentInfo.Comment) commentAdapter.getData(position);
                if(comment != null && !TextUtils.isEmpty(commentId)){
                    // A reply can target either the comment itself or its appended comment. The id
                    // passed in decides which fields get the reply text and images, and an id that
                    // matches neither leaves the row unchanged.
                    if(commentId.equals(comment.commentId)){//如果父评论id跟当前回复id相同
                        comment.commentReply = replyContent;
                        comment.commentReplyImgs = replyImages;
                    }else{
                        if(comment.appendComment != null && commentId.equals(comment.appendComment.appendId)){
                            comment.appendComment.replyContent = replyContent;
                            comment.appendComment.replyContentImgs = replyImages;
                        }
                    }
                    // The row is refreshed in place from the reply data, without a new request.
                    commentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onReplyDialogShown() {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_0505108, null, null, new String[0]);
            }
        };
        replyDialog.setReplayListener(commentId, replayListener);
    }

    @Override
    public NetCallBack constructCallBack(final int requestPageIndex) {
        return new NetCallBack<CrmGoodsCommentInfo>() {
            @Override
            public void onSuccess(CrmGoodsCommentInfo result) {
                // Loading is hidden before the isAdded check so the indicator is cleared even when
                // the fragment is detached. The response is dropped in that case because the
                // handlers use the fragment's views and resources.
                hideLoading();//隐藏loading
                if (!isAdded()) {
                    return;
                }
                handleCommentResponse(result, requestPageIndex);
            }

            public void onFail(IRequestError error) {
                if (isAdded()) {
                    handleRequestError(error, requestPageIndex);
                }
                hideLoading();
            }
        };
    }

    protected void handleCommentTabs(ArrayList<CrmGoodsCommentInfo.CommentTab> tabs) {
        // An empty or missing tab list leaves any tags already bound in place.
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        bindHeaderTags(tabs);
        bindNoDataTags(tabs);
    }

    /** 头部的筛选标签 */
    private void bindHeaderTags(List<CrmGoodsCommentInfo.CommentTab> tabs) {
        if (headerTagView == null) {
            return;
        }
        // Tags are bound only the first time. Later responses with different tabs do not replace a
        // strip that already has items.
        if (headerTagView.getAdapter() != null && headerTagView.getAdapter().getItemCount() > 0) {
            return;
        }
        TagAdapter2 adapter = new TagAdapter2();
        adapter.setData(tabs);
        headerTagView.setAdapter(adapter);
        headerTagView.setTagSelected(selectedTabIndex);
        headerTagView.setOnTagClickListener(new TagClickListener());
    }

    /** 无数据视图中的筛选标签 */
    private void bindNoDataTags(List<CrmGoodsCommentInfo.CommentTab> searchTabs) {
        if (noDataTagView == null) {
            return;
        }
        // Same one-time binding as the header strip, applied to the strip inside the no-data view.
        if (noDataTagView.getAdapter() != null && noDataTagView.getAdapter().getItemCount() > 0) {
            return;
        }
        TagAdapter2 adapter = new TagAdapter2();
        adapter.setData(searchTabs);
        noDataTagView.setAdapter(adapter);
        noDataTagView.setTagSelected(selectedTabIndex);
        noDataTagView.setOnTagClickListener(new TagClickListener());
    }

    class TagAdapter2 extends BaseTagAdapter<CrmGoodsCommentInfo.CommentTab> {
        @Override
        public View getView(View view, int position, CrmGoodsCommentInfo.CommentTab record) {
            // A new view is inflated on every call and the passed-in view is not reused. The
            // selected tag gets white text on the clicked background, and the others get dark grey
            // on the common background.
            TextView tagTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.crm_main_comment_tag_item, null);
            tagTv.setText(record.name);
            if (isSelected(position)) {
                tagTv.setTextColor(Color.parseColor("#FFFFFF"));
                tagTv.setBackgroundResource(R.drawable.crm_main_comment_tag_click);
            } else {
                tagTv.setTextColor(Color.parseColor("#404040"));
                tagTv.setBackgroundResource(R.drawable.crm_main_comment_tag_bg_common);
            }
            return tagTv;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results reach the reply dialog. It is the only receiver of activity
        // results in this fragment.
        if (resultCode != Activity.RESULT_OK || replyDialog == null) {
            return;
        }
        replyDialog.handleActivityResult(requestCode, resultCode, data);
    }

    private void showImagePreview(String url, ArrayList<String> imgs) {
        // Used when a shared comment has more than one image. The title link is passed as the
        // poster's URL.
        PosterShareDialog posterShareDialog = new PosterShareDialog(getContext(), imgs);
        posterShareDialog.showPoster(url);
    }

    /**
     * 设置评论精选/取消精选
     */
    private void setCommentSelected(final String commentId, final String selectType, final int position) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("commentId", commentId);
        paramsMap.put("selected", selectType);
        ApiExecManager.getInstance().asyncThorRequest("wdcomment", "sellerSelectComment", "1.0", paramsMap, new Callback.DefaultCommonCallback<String>(){

            @Override
            public void onSuccess(String s) {
                // "1" marks a comment as featured and "0" clears it. The row with the matching
                // comment id is updated locally without reloading the list.
                CrmGoodsCommentInfo.Comment comment = findComment(commentId);
                if(selectType.equals("1")){
                    if (comment != null) comment.sellerSelected = 1;
                    WDToastUtils.show(getContext(), "设置精选成功");
                }else{
                    if (comment != null) comment.sellerSelected = 0;
                    WDToastUtils.show(getContext(), "已取消精选");
                }
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                super.onFail(iRequestError);
                if (!isAdded()) {
                    return;
                }
                hideLoading();//隐藏loading
                // On failure nothing on the row changes. The server's description is shown, or a
                // generic network error when it is empty.
                String error = iRequestError.getDescription();
                if(TextUtils.isEmpty(error)){
                    error = getString(R.string.crm_custom_search_net_error);
                }
                showToast(error);
            }

            public void onFinished() {

            }
        });
    }


    private CrmGoodsCommentInfo.Comment findComment(String commentId) {
        // A linear scan that skips non-comment items in the data set. It returns the first match,
        // or null when no row has that id.
        for (int i = 0; i < commentAdapter.getDataSet().size(); i++) {
            Object item = commentAdapter.getDataSet().get(i);
            if (item instanceof CrmGoodsCommentInfo.Comment
                    && TextUtils.equals(commentId, ((CrmGoodsCommentInfo.Comment) item).commentId)) {
                return (CrmGoodsCommentInfo.Comment) item;
            }
        }
        return null;
    }

    @Override
    public Object constructParams(int pageNo) {
        return buildRequestParams(pageNo);
    }


    void showOptionDialog(ArrayList<OptionButton> options){
        // The sheet is created once with the first options. Later calls swap in new options only
        // while it is not showing.
        if(optionDialog == null){
            optionDialog = new OptionBottomSheetDialog(getContext(), options);
        }
        if(!optionDialog.isShowing()){
            optionDialog.updateOptions(options);
        }
    }
}
