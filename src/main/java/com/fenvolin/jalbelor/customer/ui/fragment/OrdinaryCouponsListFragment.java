/*
 * Shows a paged list of shop coupons fetched from a remote API and lets the user send one of them.
 * onViewCreated reads "source" and "uid" from the host activity's intent, builds the list with a
 * header row, then requests page 0. PageLoader's refresh, load-more and reload callbacks all lead
 * into loadPage, and a page 0 reply also stores the addCouponUrl and iconUrl that the header click
 * and the share cards read later. When source is "IM", a send click posts the coupon straight to
 * IM and closes the activity. Otherwise a share sheet offers IM contacts or other channels, and an
 * IM send first exchanges a buyer_id for a uid when none is known.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.lib.im.IMChatManager;
import com.fenvolin.lib.im.IMConstants;
import com.fenvolin.lib.im.IMContactManager;
import com.fenvolin.lib.im.IMHelper;
import com.fenvolin.lib.im.IMMessage;
import com.fenvolin.lib.im.extension.common.CouponMsgContent;
import com.fenvolin.lib.im.request.NetworkCallbackFactory;
import com.fenvolin.jalbelor.base.ui.fragment.BaseCompatFragment;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.SendExclusiveOrdinaryCouponsList;
import com.fenvolin.jalbelor.customer.ui.adapter.SendOrdinaryCouponListAdapter;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.exception.ShareException;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.fenvolin.jalbelor.share.model.ShareType;
import com.fenvolin.jalbelor.share.widget.ShareLayout;
import com.fenvolin.jalbelor.share.widget.bottomsheet.BottomSheetShareDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdinaryCouponsListFragment extends BaseCompatFragment implements OnPageLoaderListener, SendOrdinaryCouponListAdapter.CouponSendListener {

    @BindView(R.id.crm_send_exclusive_ordinary_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.crm_send_exclusive_ordinary_swipe)
    SwipeRefreshLayout mRefreshLayout;

    private PageLoader pageLoader;
    private SendOrdinaryCouponListAdapter adapter;

    /**
     * addCouponUrl and iconUrl are set only from a page 0 reply, so until one arrives the header
     * click does nothing and share cards get a null icon.
     */
    private String addCouponUrl;
    private String iconUrl;
    private String source;
    /**
     * A value of 0 means no IM contact is known yet; it is set from the intent or later by a
     * successful exchangeUid, and sendImCoupon addresses its message with it.
     */
    private long uid;

    /**
     * Holds the most recently built share sheet; it stays null until the first non-IM send click,
     * which is why finishWithMessage checks it before dismissing.
     */
    private BottomSheetShareDialog shareDialog;

    public OrdinaryCouponsListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // source picks the send path in onSendClick and is attached to every statistics log; uid
        // falls back to 0 when the intent has no such extra.
        source = getActivity().getIntent().getStringExtra("source");
        uid = getActivity().getIntent().getLongExtra("uid", 0);

        setupViews();
        showLoading();
        // Page indices start at 0, and page 0 also clears whatever rows are already listed.
        loadPage(0);
    }

    @Override
    public void onDestroy() {
        // Detaches this fragment as the adapter's send listener so that later clicks no longer
        // reach it.
        adapter.clearListener();

        super.onDestroy();
    }

    private void setupViews(){
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SendOrdinaryCouponListAdapter(getContext(), new SendOrdinaryCouponListAdapter.ShopCouponViewHolderCreator());
        adapter.setListener(this);
        // The check prevents a second header; because the adapter is new on each setup, the header
        // is added every time.
        if(adapter.getAttachment().getHeaderCount() == 0) {
            addCouponHeader();
        }
        mRecyclerView.setAdapter(adapter);

        // The loader is built after the adapter is attached and reports refresh, load-more and
        // retry to this fragment's OnPageLoaderListener methods.
        pageLoader = PageLoader.newBuilder(mRecyclerView).setRefreshView(mRefreshLayout).setOnPageLoaderListener(this).build();
    }

    private void addCouponHeader(){
        View v = LayoutInflater.from(getContext()).inflate(R.layout.customer_oridinary_coupons_list_fragment_header, null);
        AttachmentViewHolder holder = new AttachmentViewHolder(getContext(), v);
        v.findViewById(R.id.crm_ordinary_coupon_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged for any non-empty URL, but the URL is opened only when it is
                // a bridge URL.
                if(!TextUtils.isEmpty(addCouponUrl)){
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050655, null, source);
                    if(WDBridgeUtil.isBridgeUrl(addCouponUrl)) {
                        WDBridgeUtil.handleBridgeUrl(addCouponUrl, new BridgePageHandler(getContext()));
                    }
                }
            }
        });
        adapter.getAttachment().addHeader(holder);
    }

    private void loadPage(final int pageIndex){
        // The page number and the fixed page size of 20 are both sent as strings.
        Map params = new HashMap();
        params.put("page", String.valueOf(pageIndex));
        params.put("pageSize", "20");
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "coupon.getShopCouponList", "1.0",
                params, new Callback.DefaultCommonCallback<SendExclusiveOrdinaryCouponsList>() {
                    @Override
                    public void onSuccess(SendExclusiveOrdinaryCouponsList couponsList) {
                        // The reply can arrive after the fragment is detached; returning early
                        // avoids touching views or resources that are no longer available.
                        if (!isAdded()) {
                            return;
                        }
                        hideLoading();
                        List<SendExclusiveOrdinaryCouponsList.ShopCoupon> coupons = couponsList.shopCouponList;
                        // Page 0 comes from the first load, a pull-to-refresh or a reload. For
                        // example, a refresh that returns 20 coupons clears the old rows, stops
                        // the refresh indicator and adds the 20. A null or empty list passes 0 to
                        // setLoading, and a non-empty one passes 1 and appends.
                        if(pageIndex == 0){
                            addCouponUrl = couponsList.addCouponUrl;
                            iconUrl = couponsList.iconUrl;
                            // Notifying right after the clear removes the old rows even when the
                            // new page turns out to be empty.
                            adapter.getDataSet().clear();
                            adapter.notifyDataSetChanged();
                            pageLoader.setRefreshing(0);
                            if(null == coupons || coupons.isEmpty()){
                                pageLoader.setLoading(0);
                            }else {
                                pageLoader.setLoading(1);
                                adapter.getDataSet().addAll(coupons);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            if(null == coupons || coupons.isEmpty()){
                                pageLoader.setLoading(0);
                            }else{
                                pageLoader.setLoading(1);
                                adapter.getDataSet().addAll(coupons);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(IRequestError ex) {
                        if (!isAdded()) {
                            return;
                        }
                        hideLoading();
                        String msg = ex.getDescription();
                        // A blank error description is replaced by the generic network-error
                        // string.
                        if(TextUtils.isEmpty(msg)){
                            msg = getString(R.string.crm_custom_search_net_error);
                        }
                        // A failed page 0 replaces the screen with the error view. A failed later
                        // page only shows a toast and keeps the rows already loaded.
                        if(pageIndex == 0){
                            showError(msg);
                            pageLoader.setRefreshing(0);
                        }else {
                            showToast(msg);
                            pageLoader.setLoading(-1);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadPage(0);
    }

    @Override
    public void onLoad(int pageIndex) {
        loadPage(pageIndex);
    }

    @Override
    public void onReload() {
        // Unlike onRefresh, a reload shows the loading overlay itself because no swipe indicator
        // is running.
        showLoading();
        loadPage(0);
    }

    private void showShareDialog(final SendExclusiveOrdinaryCouponsList.ShopCoupon coupon){
        ShareType[] shareTypes = new ShareType[]{ShareType.IM_CONTACTS, ShareType.WECHAT, ShareType.QQ,
                ShareType.MOMENT, ShareType.QZONE, ShareType.WEIBO};
        List<ShareItem> shareItems = ShareItem.newInstance(shareTypes);
        shareDialog = (BottomSheetShareDialog) new BottomSheetShareDialog.Builder(getContext(), "crm_ordinary_coupon_send")
            .addItemView(new BottomSheetShareDialog.ShareLayoutItemView("crm_ordinary_coupon_send", 0, shareItems) {
                @Override
                public void onShareLayoutCreated(ShareLayout shareLayout, int itemCount) {
                    super.onShareLayoutCreated(shareLayout, itemCount);
                }

                @Override
                public void onItemClick(BottomSheetShareDialog dialog, ShareLayout shareLayout, int position,
                                        ShareItem item, IShareService shareService) {
                    super.onItemClick(dialog, shareLayout, position, item, shareService);
                    // The builder is made for every item, but only the non-IM branch uses it;
                    // titles come from the coupon and the icon comes from the page 0 iconUrl.
                    ShareInfo.Builder builder = ShareInfo.newBuilder(coupon.realTitle, coupon.title, iconUrl,
                            "crm_ordinary_coupon_send").setJumpUrl(coupon.shareUrl).setIfr("share");
                    ShareType shareType = item.getShareType();
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050657, null, source,
                            CustomerUtils.getShareTypeName(shareType));
                    if(shareType == ShareType.IM_CONTACTS){
                        // With no uid, the buyer_id extra is exchanged for one. sendCouponByUid
                        // stores the result, so later sends skip the exchange. The sheet stays
                        // open here, and finishWithMessage dismisses it once the send ends.
                        if(uid == 0) {
                            String buyerId = getActivity().getIntent().getStringExtra("buyer_id");
                            sendCouponByUid(buyerId, coupon);
                        }else{
                            sendImCoupon(coupon, false);
                        }
                    }else{
                        ShareInfo info = null;
                        // If building fails, info stays null: nothing is shared, but the sheet is
                        // still dismissed.
                        try {
                            info = builder.build(shareType);
                        }catch (ShareException e){
                            // skip sharing when the info cannot be built
                        }
                        if(null != info) {
                            shareService.share(OrdinaryCouponsListFragment.this.getContext(), info);
                        }
                        shareDialog.dismiss();
                    }
                }
            }).setNegativeButton(R.string.crm_com_cancel, null).show();
    }

    public void sendCouponByUid(final String buyerId, final SendExclusiveOrdinaryCouponsList.ShopCoupon coupon) {
        // A null or empty buyerId sends nothing and shows nothing; an exchange error is only
        // handed to the superclass.
        if(!TextUtils.isEmpty(buyerId)) {
            IMChatManager.getInstance().exchangeUid(buyerId, IMConstants.LoginUserType.USER_TYPE_BUYERS,
                    new NetworkCallbackFactory.AbsRespLongCallback() {
                        @Override
                        public void onSuccess(Long data) {
                            super.onSuccess(data);
                            // The exchanged uid is stored before the isAdded check, so it is kept
                            // even when the fragment has already been detached.
                            uid = data;
                            if (!isAdded()) {
                                return;
                            }
                            sendImCoupon(coupon, false);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            super.onError(errorCode, errorMsg);
                        }
                    });
        }
    }

    @Override
    public void onSendClick(SendExclusiveOrdinaryCouponsList.ShopCoupon coupon) {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050656, null, source);
        // An "IM" source sends at once with singe set to true, so the host activity closes after
        // the result.
        if (!TextUtils.isEmpty(source) && source.equals("IM")) {
            sendImCoupon(coupon, true);
        } else {
            // the dialog captures the coupon, so it is rebuilt for each click
            showShareDialog(coupon);
            if(!shareDialog.isShowing()) {
                shareDialog.show();
            }
        }
    }

    private void sendImCoupon(final SendExclusiveOrdinaryCouponsList.ShopCoupon coupon, final boolean singe){
        CouponMsgContent content = new CouponMsgContent();
        content.setCouponID(coupon.id);
        content.setCouponUrl(coupon.shareUrl);
        // The message text is built by formatting the coupon's full_in_yuan and reduce_in_yuan
        // into a string resource.
        content.setCouponContent(getString(R.string.crm_send_exclusive_ordinary_im_share, coupon.full_in_yuan, coupon.reduce_in_yuan));
        IMMessage message = IMMessage.createSendMessage(6);
        message.mMsgContent = content;
        message.mChatType = 0;
        // The recipient is looked up from the current uid, which comes from the intent or from an
        // earlier exchange.
        message.mToContact = IMContactManager.getContact(uid, 0);
        IMHelper.getInstance().sendMessage(message, new NetworkCallbackFactory.AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (!isAdded()) {
                    return;
                }
                finishWithMessage(getString(R.string.crm_send_im_success), singe);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The server's errorMsg is shown as is; finishWithMessage itself returns early
                // when the activity is gone or finishing.
                finishWithMessage(errorMsg, singe);
            }
        });
    }

    private void finishWithMessage(final String message, boolean singe) {
        Activity activity = getActivity();
        // Send callbacks can arrive after the activity has closed, and in that case there is
        // nothing left to show or finish.
        if(null == activity || activity.isFinishing()){
            return;
        }
        // runOnUiThread keeps the toast on the UI thread whatever thread the callback arrived on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WDToastUtils.show(getContext(), message);
            }
        });
        if(null != shareDialog){
            shareDialog.dismiss();
        }
        // singe is true only on the direct "IM" path, which closes the host activity; the
        // share-sheet path passes false and stays on the list.
        if(singe){
            activity.finish();
        }
    }
}
