/*
 * Shows a paged list of returning-customer comments, lets the merchant feature or unfeature each
 * one, and after each non-empty page builds a shareable poster image. The base page loader drives
 * requests through constructParams and constructCallBack, and results flow through
 * handleCommentResponse into handlePageResult, addListData and the adapter. For the poster,
 * requestShareLayer fetches layer data and fillPosterViews fills the poster layout, counting
 * pending image loads in mCommitNum. The loadImageInto callbacks count it down, while a pooled
 * worker waits for it to reach zero. The worker then draws the layout to a bitmap on the UI thread
 * and opens SharePosterDialog.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.lib.design.widget.dialog.BaseDialog;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.MediaStoreUtils;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDImageUtils;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmRegularSayLayerInfo;
import com.fenvolin.jalbelor.customer.model.CustomerRegularCommont;
import com.fenvolin.jalbelor.customer.model.CustomerSayTopResult;
import com.fenvolin.jalbelor.customer.model.RegularCommentItem;
import com.fenvolin.jalbelor.customer.ui.activity.base.fragment.BaseCrmPageLoadCompatFragment;
import com.fenvolin.jalbelor.customer.ui.adapter.RegularCustomerSayAdapter;
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.scancode.api.IScancodeService;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;
import com.qualator.lib.imagehunter.impl.BitmapTarget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 回头客说-常规话术
 */

public class CrmReputationRegularSayFragment extends BaseCrmPageLoadCompatFragment {
    /**
     * Created in initResourceRefs; onDestroyView calls clearListener on it, so it must be set
     * before the view is destroyed.
     */
    private RegularCustomerSayAdapter mAdapter;
    /**
     * mRootView is saved in onViewCreated and used to find the poster layout, the share content
     * and the no-data stub. mNoDataView stays null until showNoDataView inflates the stub.
     */
    private View mRootView, mNoDataView;
    /**
     * Bottom bar inside the no-data view; assigned in showNoDataView and hidden again by
     * showDataLayout when data arrives.
     */
    ViewGroup noDataBottomView;
    /**
     * True between onViewCreated and onDestroyView; setUserVisibleHint starts the first load only
     * while it is true.
     */
    private boolean mViewCreated;
    private List<ImageView> mImageViews = new ArrayList<>(10);

    /**
     * Number of poster images still loading. fillPosterViews sets it, each loadImageInto callback
     * decrements it, and the poster worker thread polls it until it is zero or less.
     */
    private int mCommitNum;
    /**
     * Sent as replaceOlder on customer.topSaying. It is "1" by default, set to "0" only by the
     * replace confirmation, and set back to "1" in onFinished.
     */
    private String replaceOlder = "1";
    /**
     * Set from the "need_refresh" extra in handleMessage and consumed once by onResume, which then
     * forces a page refresh.
     */
    private boolean mNeedRefresh = false;

    @BindView(R.id.crm_regular_say_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.crm_regular_say_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.crm_regular_say_bottom)
    ViewGroup mBottomViewHasData;

    /**
     * Each is filled from the first response that carries it; later pages do not overwrite it.
     */
    CustomerRegularCommont.CustomerRegularShareInfo shareInfo, headShareInfo;
    /**
     * Created on the first requestShareLayer call, reused after that, and shut down in onDestroy.
     */
    private ThreadPoolExecutor mThreadPool;

    @Override
    public Object constructParams(int pageNum) {
        return buildPageParams(pageNum);
    }

    @Override
    public void handleMainSuccessResponse(Object result, int pageNum) {
        // The result must be a CustomerRegularCommont; any other type throws ClassCastException
        // here.
        handleCommentResponse((CustomerRegularCommont) result, pageNum);
    }

    /**
     * Cleared after the first lazy load so that later visibility changes do not reload the first
     * page.
     */
    private boolean mPendingInitialLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mThreadPool != null) {
            // shutdownNow interrupts the poster worker. Its Thread.sleep then throws and the wait
            // loop returns, so no poster is drawn after destruction.
            mThreadPool.shutdownNow();
            mThreadPool = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        // Lets a setUserVisibleHint call that arrives after the view exists trigger the first
        // load.
        mViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //延迟加载
        if (isVisibleToUser && mPendingInitialLoad && mViewCreated) {
            // 加载数据
            requestPage(true, true, 0);
            // Never set back to true, so a view recreated later is not reloaded by this lazy path.
            mPendingInitialLoad = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNeedRefresh) {
            // Re-enables pull refresh before doRefresh, then clears the flag so that one message
            // causes one refresh.
            pageLoader.setRefreshable(true);
            pageLoader.doRefresh();
            mNeedRefresh = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter's click callbacks before the view goes away. mViewCreated is
        // cleared after super, so the lazy-load check waits for a new view.
        mAdapter.clearListener();
        super.onDestroyView();
        mViewCreated = false;
    }

    @Override
    public void initResourceRefs(View root) {
        // Tells the RecyclerView its own size does not depend on adapter content, so item changes
        // need no full relayout of the list view.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RegularCustomerSayAdapter(getContext(), new RegularCustomerSayAdapter.RegularCustomerViewHolderCreator());
        // Routes row actions. Image taps open the image viewer page, reply taps open the comment's
        // web page, and avatar taps open the customer detail page. The featured toggle calls
        // either cancelTopSaying or requestTopSaying.
        mAdapter.setListener(new RegularCustomerSayAdapter.RegularCustomerActionListener() {
            @Override
            public void onImageClick(ArrayList<String> urls, int i) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("urls", urls);
                // i is the tapped image's index within urls and is passed as startIndex.
                bundle.putInt("startIndex", i);
                bundle.putBoolean("isShowBottomCircles", true);
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(),
                        "ALScanImagePage", bundle);
            }

            @Override
            public void onReplyClick(RegularCommentItem item) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, getString(R.string.flurry_050632), null,
                        null, new String[0]);
                Bundle args = new Bundle();
                args.putString("url", item.commentPageUrl);
                WDWebPageHelper.openWebPage(getContext(), args);
            }

            @Override
            public void onAvatarClick(String buyerId) {
                // 事件统计
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050658, buyerId, null);
                Bundle args = new Bundle();
                args.putString("buyer_id", buyerId);
                // Each avatar tap logs the buyer id with the event, then opens the detail page for
                // that buyer.
                args.putString("source", "回头客说");
                IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                boostbusService.openPage(getContext(), "CRMDetailInfoPage", args);
            }

            @Override
            public void onFeaturedClick(RegularCommentItem item, int position) {
                // item.top marks an already featured comment, so the toggle cancels it; otherwise
                // it asks the server to feature it. Each branch logs its own statistics event
                // first.
                if (item.top) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050669, null, null);
                    cancelTopSaying(item, position);
                } else {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050668, null, null);
                    requestTopSaying(item, position);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Built after the adapter is attached; this fragment is the loader's listener for its
        // refresh and load-more events.
        pageLoader = PageLoader.newBuilder(mRecyclerView)
                .setRefreshView(mRefreshLayout)
                .setOnPageLoaderListener(this)
                .build();
    }

    /**
     * Pages hold 10 items. page_num is sent exactly as given; onReload and onRefresh request page
     * 0.
     */
    public Map<String, String> buildPageParams(int pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("page_num", String.valueOf(pageNum));
        params.put("page_size", "10");
        return params;
    }

    @Override
    public void initUrlThor() {
        // API name and version used for the comment list request.
        mUrlName = "customer.sayingList";
        mUrlVersion = "2.0";
    }

    private void showDataLayout() {
        // Runs only when the data bottom bar is GONE, that is, on the switch out of the no-data
        // state. The click listeners are therefore bound once per switch rather than on every
        // page.
        if (mBottomViewHasData.getVisibility() == View.GONE) {
            if (noDataBottomView != null) {
                noDataBottomView.setVisibility(View.GONE);
            }
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.GONE);
            }
            mBottomViewHasData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            View inviteView = mBottomViewHasData.findViewById(R.id.regular_say_invite);
            View shareView = mBottomViewHasData.findViewById(R.id.regular_say_share);
            inviteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra label separates this invite from the same event that the no-data
                    // bottom bar logs with its own label.
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050631, null, null, "已有数据");
                    Bundle args = new Bundle();
                    ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(),
                            "CRMSelectReturnCustomerPage", args);
                }
            });
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(),
                            "SelectReturnGuestSayPage", bundle);
                }
            });
        }
    }

    public void handleCommentResponse(CustomerRegularCommont regularCommont, int pageNum) {
        // Drops responses that arrive after the fragment is detached, because the views and
        // resources used below need an attached fragment.
        if (!isAdded()) {
            return;
        }

        if (shareInfo == null) {
            shareInfo = regularCommont.shareInfo;
        }
        if (headShareInfo == null) {
            headShareInfo = regularCommont.headShareInfo;
        }
        ArrayList<RegularCommentItem> list = regularCommont.list;
        // A first-page result scrolls the list back to the top.
        if (pageNum == 0) {
            mRecyclerView.smoothScrollToPosition(0);
        }
        handlePageResult(list, pageNum);
        // Every non-empty page, including load-more pages, requests the share layer, and that
        // request hides the loading indicator. An empty page hides it here instead.
        if (list.size() > 0) {
            requestShareLayer();
        } else {
            hideLoading();
        }
    }

    @Override
    public void addListData(ArrayList list, int pageNum) {
        // Called on every add; showDataLayout does nothing once the data layout is already
        // visible.
        showDataLayout();
        if (pageNum == 0) {
            // On the first page, the first item gets the prompt flag from the "RegularPrompt"
            // preferences key "prompt". The flag defaults to true when the preferences or the key
            // are missing.
            SharedPreferences preferences = WDPreferenceUtils.getSharedPreference(getContext(), "RegularPrompt");
            boolean showPrompt = true;
            if (preferences != null) {
                showPrompt = preferences.getBoolean("prompt", true);
            }
            ((RegularCommentItem) list.get(0)).showPrompt = showPrompt;
        }

        // Items are appended; clearViewList is what empties the list.
        mAdapter.getDataSet().addAll(list);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void clearViewList() {
        mAdapter.getDataSet().clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoData() {
        showNoDataView();
    }

    @Override
    public void finishLoadMore() {
        pageLoader.setLoading(0);
    }

    @Override
    public void onRefresh() {
        // Ignores pull-to-refresh while a request is running, so page 0 is not fetched twice at
        // once.
        if (isLoading()) {
            return;
        }
        requestPage(false, false, 0);
    }

    @Override
    public void onReload() {
        requestPage(true, true, 0);
    }

    @Override
    public boolean isNeedAppbar() {
        return false;
    }

    private void requestShareLayer() {
        // Created lazily with one core thread, up to three threads, a 60-second idle limit for
        // extra threads and room for five queued tasks. Each non-empty page submits one poster
        // task. With three threads busy and five tasks queued, a further submit throws
        // RejectedExecutionException under the default handler.
        if (mThreadPool == null) {
            mThreadPool = new ThreadPoolExecutor(1,
                    3,
                    60,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(5)
            );
        }

        Map<String, String> pageParams = new HashMap<>();
        ApiExecManager.getInstance().asyncThorRequest("wdcrm",
                "customer.backCustomerSayLayer",
                "1.0", pageParams, new Callback.DefaultCommonCallback<CrmRegularSayLayerInfo>() {
                    @Override
                    public void onSuccess(CrmRegularSayLayerInfo crmRegularSayLayerInfo) {
                        // A null body only hides the loading indicator; no poster is built.
                        if (crmRegularSayLayerInfo != null) {
                            View contentView = mRootView.findViewById(R.id.crm_regular_say_share_poster);
                            // fillPosterViews sets mCommitNum before the worker is submitted, so
                            // the worker never sees a count left over from an earlier poster.
                            fillPosterViews(crmRegularSayLayerInfo, contentView);
                            // Loading is hidden here, before the poster images have finished
                            // loading.
                            CrmReputationRegularSayFragment.this.hideLoading();

                            final CrmRegularSayLayerInfo info = crmRegularSayLayerInfo;
                            mThreadPool.submit(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.getLogger("customer").i("for start" + CrmReputationRegularSayFragment.this.mCommitNum);
                                    // 等待海报中的图片全部加载结束
                                    while (true) {
                                        try {
                                            Thread.sleep(10);
                                        } catch (Exception e) {
                                            return;
                                        }

                                        if (CrmReputationRegularSayFragment.this.mCommitNum > 0) {
                                            continue;
                                        }

                                        // Measuring and drawing views must happen on the UI
                                        // thread, so the capture and the dialog are posted there.
                                        // The loop breaks right after posting once.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Logger.getLogger("customer").i("runOnUiThread");
                                                final View content = mRootView.findViewById(R.id.crm_share_content);
                                                // createPosterBitmap returns null if the content has
                                                // no size; showSharePoster then logs and shows
                                                // nothing.
                                                final Bitmap bitmap = createPosterBitmap(content);
                                                showSharePoster(info, bitmap);
                                            }
                                        });
                                        break;
                                    }
                                }
                            });
                        } else {
                            CrmReputationRegularSayFragment.this.hideLoading();
                        }
                    }

                    @Override
                    public void onFail(IRequestError e) {
                        CrmReputationRegularSayFragment.this.hideLoading();
                    }
                });
    }

    private void showSharePoster(CrmRegularSayLayerInfo crmRegularSayLayerInfo, Bitmap bitmap) {
        if (bitmap == null) {
            Logger.getLogger("customer").i("bitmap == nul");
            return;
        }
        // The dialog takes the bitmap and recycles it when it is dismissed, through
        // PosterDismissListener.
        BaseDialog dlg = new SharePosterDialog(this,
                getContext(), R.style.CustomDialog, crmRegularSayLayerInfo, bitmap);
        // Back presses and outside touches cannot close it, so it closes through its close button
        // or its share actions.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        Logger.getLogger("customer").i("dialog.show()");
        dlg.show();

        SendStatisticsLog.sendUserLog(R.string.flurry_100221, null, null);
    }

    /**
     * Renders the view into an ARGB_8888 bitmap. If a quality-100 JPEG of it exceeds 2048 KB, it
     * re-encodes at lower quality and decodes the result. A result wider than 960 px is then
     * scaled down to 960 px. Returns null when the view has zero width or height.
     */
    private Bitmap createPosterBitmap(View content) {
        Logger.getLogger("customer").i("createPosterBitmap:" + mCommitNum);
        int widgetWidth = content.getWidth();
        int widgetHeight = content.getHeight();
        if (widgetWidth == 0 || widgetHeight == 0) {
            return null;
        }
        Bitmap bm = Bitmap.createBitmap(content.getWidth(),
                content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        content.draw(canvas);

        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, ba);
        // Sizes are compared in whole KB. A 3000 KB encode retries at 95, then 85, and so on. The
        // loop stops once the size is at most 2048 KB, or after the quality-15 pass when
        // qualityIndex drops to 5.
        if (ba.toByteArray().length / 1024 > 2048) {
            int qualityIndex = 95;
            while (ba.toByteArray().length / 1024 > 2048 && qualityIndex > 10) {
                ba.reset();
                bm.compress(Bitmap.CompressFormat.JPEG, qualityIndex, ba);
                qualityIndex = qualityIndex - 10;
            }
            // The decoded bitmap carries the JPEG quality loss and replaces the drawn one.
            bm = BitmapFactory.decodeStream(new ByteArrayInputStream(ba.toByteArray()), null, null);
        }
        if (widgetWidth > 960) {
            // Example: a 1440 px wide view gives a scale of 0.667, so the result is 960 px wide
            // with its height scaled by the same factor.
            float scale = 960f / widgetWidth;
            bm = WDImageUtils.scaleImage(bm, scale, scale);
        }
        return bm;
    }

    /**
     * Counts every image it is about to load before starting any load. A callback that fires early
     * would otherwise decrement a count that is not yet complete. It then fills the text, image
     * and QR views of the poster and returns the count.
     */
    private int fillPosterViews(CrmRegularSayLayerInfo crmRegularSayLayerInfo, View posterContent) {
        // Reset first; a null info leaves the count at 0 and returns 0.
        mCommitNum = 0;
        if (crmRegularSayLayerInfo == null) {
            return 0;
        }
        if (!TextUtils.isEmpty(crmRegularSayLayerInfo.memberIcon)) {
            mCommitNum++;
        }
        int tmpCommitNum = 0;
        int goodItemCount = crmRegularSayLayerInfo.itemInfos == null ? 0 : crmRegularSayLayerInfo.itemInfos.size();
        // At most five goods count, matching the five slots below. Example: memberIcon and
        // shopLogo set, buyerImg empty and 7 goods gives 1 + 5 + 1 = 7.
        tmpCommitNum += Math.min(goodItemCount, 5);
        if (!TextUtils.isEmpty(crmRegularSayLayerInfo.buyerImg)) {
            ++tmpCommitNum;
        }
        if (!TextUtils.isEmpty(crmRegularSayLayerInfo.shopLogo)) {
            ++tmpCommitNum;
        }
        mCommitNum += tmpCommitNum;
        Logger.getLogger("customer").i("构建分享海报内容:" + mCommitNum);
        //第N位回头客
        TextView sayTitle = (TextView) posterContent.findViewById(R.id.crm_regular_say_share_word);
        // The highlight covers indexes 1 up to 1 + rankNumber.length(); for rankNumber "12" it
        // covers indexes 1 and 2 of the formatted title, drawn at 24 dip in the highlight colour.
        int numTextEnd = 1 + crmRegularSayLayerInfo.rankNumber.length();
        SpannableString showStr = buildHighlightedTitle(getString(R.string.crm_select_regular_share_content_title, crmRegularSayLayerInfo.rankNumber),
                1, numTextEnd, 24);
        sayTitle.setText(showStr);

        //customer name
        TextView customerName = (TextView) posterContent.findViewById(R.id.crm_regular_share_customer_name);
        customerName.setText(crmRegularSayLayerInfo.buyerName);
        ImageView vipSign = (ImageView) posterContent.findViewById(R.id.crm_regular_share_customer_vip);
        loadImageInto(vipSign, crmRegularSayLayerInfo.memberIcon);
        //付款数量
        TextView purcheseCount = (TextView) posterContent.findViewById(R.id.crm_regular_share_customer_buy_count);
        purcheseCount.setText(crmRegularSayLayerInfo.buyCount);

        //留言内容
        TextView sayContent = (TextView) posterContent.findViewById(R.id.crm_regular_share_customer_say);
        sayContent.setText(crmRegularSayLayerInfo.content);

        //购买的商品列表
        int[] goodItems = new int[]{
                R.id.crm_regular_share_good_item_0,
                R.id.crm_regular_share_good_item_1,
                R.id.crm_regular_share_good_item_2,
                R.id.crm_regular_share_good_item_3,
                R.id.crm_regular_share_good_item_4,
        };
        if (goodItemCount < 1) {
            // With no goods, the whole goods row and its title are hidden, found through mRootView
            // rather than posterContent.
            mRootView.findViewById(R.id.crm_regular_share_customer_goods).setVisibility(View.GONE);
            mRootView.findViewById(R.id.crm_regular_share_customer_goods_title).setVisibility(View.GONE);
        } else {
            int toolgoods = goodItems.length;
            goodItemCount = Math.min(goodItemCount, toolgoods);
            int i = 0;
            // Fills the first goodItemCount slots. The remaining slots become INVISIBLE, so they
            // keep their space. Example: 3 goods fill slots 0 to 2 and hide slots 3 and 4.
            for (; i < goodItemCount; i++) {
                View goodItemContainer = posterContent.findViewById(goodItems[i]);
                goodItemContainer.setVisibility(View.VISIBLE);
                ImageView layoutGoodIcon = (ImageView) goodItemContainer.findViewById(R.id.crm_say_share_poster_good_icon);
                TextView layoutGoodPrice = (TextView) goodItemContainer.findViewById(R.id.crm_say_share_poster_good_price);
                CrmRegularSayLayerInfo.GoodItem itemInfo = crmRegularSayLayerInfo.itemInfos.get(i);
                loadImageInto(layoutGoodIcon, itemInfo.itemImg);
                layoutGoodPrice.setText(itemInfo.itemPrice);
            }
            for (; i < toolgoods; i++) {
                View goodItemContainer = posterContent.findViewById(goodItems[i]);
                goodItemContainer.setVisibility(View.INVISIBLE);
            }
        }


        //回头用户头像
        ImageView customImg = (ImageView) posterContent.findViewById(R.id.crm_regular_share_customer_logo);
        loadImageInto(customImg, crmRegularSayLayerInfo.buyerImg);

        //店铺头像
        ImageView shopImg = (ImageView) posterContent.findViewById(R.id.crm_regular_share_shop_logo);
        loadImageInto(shopImg, crmRegularSayLayerInfo.shopLogo);
        //店铺名称
        TextView shopNameTv = (TextView) posterContent.findViewById(R.id.crm_regular_share_shop_name);
        shopNameTv.setText(crmRegularSayLayerInfo.shopName);
        //回头率
        TextView backRate = (TextView) posterContent.findViewById(R.id.crm_regular_share_return_rate);
        backRate.setText(crmRegularSayLayerInfo.backRate);

        ImageView qr_code = (ImageView) posterContent.findViewById(R.id.crm_regular_share_qr_code);
        //二维码
        IScancodeService scancodeService = (IScancodeService) Framework.service("scancode_service");
        // The QR code is a 100 dp square built synchronously from shopUrl, so it is not counted in
        // mCommitNum.
        int widthHeight = WDSystemUtils.dip2px(getContext(), 100);
        Bitmap qrCodeBitmap = scancodeService.getQRCode(crmRegularSayLayerInfo.shopUrl, widthHeight, widthHeight);
        qr_code.setImageBitmap(qrCodeBitmap);
        return mCommitNum;
    }

    /**
     * Decodes as RGB_565 and disallows hardware bitmaps; a hardware bitmap cannot be drawn into
     * the software Canvas that createPosterBitmap uses. The completed, failed and canceled
     * callbacks each decrement the count once, so the worker's wait also ends when loads fail.
     */
    private void loadImageInto(ImageView targetImg, String url) {
        ((IImageService) Framework.service("image_service"))
                .with(getContext())
                .decodeFormat(Format.RGB_565)
                .disallowHardwareConfig()
                .load(url)
                .into(new BitmapTarget(targetImg) {
                    @Override
                    public void onLoadStarted(Object id, Drawable placeholder) {

                    }

                    @Override
                    public void onLoadCompleted(Object id, Bitmap resource) {
                        targetImg.setImageBitmap(resource);
                        decrementCommitNum();
                        Logger.getLogger("customer").i("onLoadCompleted:" + mCommitNum);
                    }

                    @Override
                    public void onLoadFailed(Object id, Drawable error) {
                        decrementCommitNum();
                        Logger.getLogger("customer").i("onLoadFailed:" + mCommitNum);
                    }

                    @Override
                    public void onLoadCanceled(Object id, Drawable placeholder) {
                        decrementCommitNum();
                        Logger.getLogger("customer").i("onLoadCanceled:" + mCommitNum);
                    }
                });
    }

    /**
     * Synchronized on the fragment, so concurrent callbacks cannot lose a decrement.
     */
    private synchronized void decrementCommitNum() {
        mCommitNum--;
        Logger.getLogger("customer").i("checkCommitNum:" + mCommitNum);
    }

    private static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * A non-static inner class, so SharePosterDialog creates it with fragment.new. It carries the
     * bridge url handled on click, the icon url passed to ShareItem, and an empty second field.
     */
    class RegularShareItem extends ShareItem {
        public String url;

        RegularShareItem(String url, String iconUrl) {
            super(iconUrl, "");
            this.url = url;
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG under a random UUID file name, so repeated saves do
     * not clash. Returns the media store Uri, or null when the insert throws IOException;
     * BridgeResultHandler then shows the failure toast.
     */
    public Uri saveBitmapToAlbum(final Bitmap bitmap) {
        Uri result = null;
        try {
            String fileName = generateUuid() + ".jpg";
            result = MediaStoreUtils.Images.insert(getContext(),
                    MediaStoreUtils.Images.ImagesMimeType.JPEG,
                    "",
                    fileName,
                    "",
                    "",
                    new MediaStoreUtils.IWriteCallback() {
                        @Override
                        public void write(OutputStream fos) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public NetCallBack constructCallBack(final int pageNum) {
        return new NetCallBack<CustomerRegularCommont>() {
            @Override
            public void onSuccess(CustomerRegularCommont customerRegularMainResult) {
                if (!isAdded()) {
                    return;
                }
                handleCommentResponse(customerRegularMainResult, pageNum);
            }

            @Override
            public void onFail(IRequestError e) {
                CrmReputationRegularSayFragment.this.hideLoading();
                CrmReputationRegularSayFragment.this.handleRequestError(e, pageNum);
            }
        };
    }

    /**
     * Sends the featured request with the current replaceOlder. Result code 0 refreshes the list
     * and toasts the server message. Code 2 opens the replace confirmation, titled with the
     * server's description. Other codes do nothing here.
     */
    private void requestTopSaying(final RegularCommentItem item, final int pos) {
        Map<String, String> pageParams = new HashMap<>();
        pageParams.put("sayingId", item.id);
        pageParams.put("replaceOlder", replaceOlder);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm",
                "customer.topSaying",
                "1.0",
                pageParams,
                new Callback.DefaultCommonCallback<CustomerSayTopResult>() {
                    @Override
                    public void onSuccess(CustomerSayTopResult customerRegularMainResult) {
                        if (customerRegularMainResult.resultCode == 0) {
                            CrmReputationRegularSayFragment.this.onRefresh();
                            WDToastUtils.show(CrmReputationRegularSayFragment.this.getContext(), customerRegularMainResult.resultDesc);
                        } else if (customerRegularMainResult.resultCode == 2) {
                            showReplaceConfirm(customerRegularMainResult.resultDesc, item, pos);
                        }
                    }

                    @Override
                    public void onFail(IRequestError e) {
                        super.onFail(e);
                        CrmReputationRegularSayFragment.this.hideLoading();
                        String msg = e.getDescription();
                        if (TextUtils.isEmpty(msg)) {
                            msg = CrmReputationRegularSayFragment.this.getString(R.string.crm_custom_search_net_error);
                        }
                        CrmReputationRegularSayFragment.this.showToast(msg);
                    }

                    @Override
                    public void onFinished() {
                        // Restores "1" after each request finishes, so only a request sent from
                        // the confirm button carries "0".
                        replaceOlder = "1";
                    }
                });
    }

    /**
     * Asks the server to unfeature the comment, refreshing the list only on result code 0.
     */
    private void cancelTopSaying(RegularCommentItem item, final int pos) {
        Map<String, String> pageParams = new HashMap<>();
        pageParams.put("sayingId", item.id);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm",
                "customer.cancelTopSaying",
                "1.0",
                pageParams,
                new Callback.DefaultCommonCallback<CustomerSayTopResult>() {
                    @Override
                    public void onSuccess(CustomerSayTopResult customerRegularMainResult) {
                        if (customerRegularMainResult.resultCode == 0) {
                            CrmReputationRegularSayFragment.this.onRefresh();
                        }
                        // The server's description is toasted for every result code, success or
                        // not.
                        WDToastUtils.show(CrmReputationRegularSayFragment.this.getContext(), customerRegularMainResult.resultDesc);
                    }

                    @Override
                    public void onFail(IRequestError e) {
                        super.onFail(e);
                        CrmReputationRegularSayFragment.this.hideLoading();
                        String msg = e.getDescription();
                        if (TextUtils.isEmpty(msg)) {
                            msg = CrmReputationRegularSayFragment.this.getString(R.string.crm_custom_search_net_error);
                        }
                        CrmReputationRegularSayFragment.this.showToast(msg);
                    }
                });
    }

    /**
     * 构建部分文字高亮的标题
     */
    private SpannableString buildHighlightedTitle(String title, int showStart, int showEnd, int size) {
        SpannableString showStr = new SpannableString(title);
        // The second argument true makes size a dip value. Both spans cover showStart inclusive to
        // showEnd exclusive and do not grow when text is inserted at either edge.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size, true);
        showStr.setSpan(sizeSpan, showStart, showEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.crm_color_EC4341));
        showStr.setSpan(colorSpan, showStart, showEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return showStr;
    }

    private void showNoDataView() {
        // The stub is inflated only once; later calls reuse mNoDataView.
        if (mNoDataView == null) {
            ViewStub viewStub = (ViewStub) mRootView.findViewById(R.id.crm_regular_say_no_data_stub);
            viewStub.inflate();
            mNoDataView = mRootView.findViewById(R.id.crm_regular_say_no_data);
        }
        if (mNoDataView.getVisibility() != View.VISIBLE) {
            mNoDataView.setVisibility(View.VISIBLE);
        }
        mBottomViewHasData.setVisibility(View.GONE);
        // Looked up and rebound on each call, and kept in the field so showDataLayout can hide it.
        noDataBottomView = (ViewGroup) mNoDataView.findViewById(R.id.crm_regular_say_no_data_bottom);
        noDataBottomView.setVisibility(View.VISIBLE);
        noDataBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050631, null, null, "无数据");
                Bundle args = new Bundle();
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(),
                        "CRMSelectReturnCustomerPage", args);
            }
        });
    }

    /**
     * Confirm sets replaceOlder to "0" and resends the same featured request. Cancel has no
     * handler, so replaceOlder stays "1".
     */
    private void showReplaceConfirm(String title, final RegularCommentItem item, final int pos) {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(getContext());
        builder.setTitle(title)
                .setMessage("将该条说说设为精选后，将替换较早的一条精选内容，确认设为精选吗？")
                .setPositiveButton(R.string.crm_com_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        replaceOlder = "0";
                        requestTopSaying(item, pos);
                    }
                })
                .setNeutralButton(R.string.crm_com_cancel, null);
        builder.show();
    }

    @Override
    public void handleMessage(Intent msg) {
        super.handleMessage(msg);
        // Each message overwrites the flag, so a message without the extra clears a pending
        // refresh.
        mNeedRefresh = msg.getBooleanExtra("need_refresh", false);
    }
}
