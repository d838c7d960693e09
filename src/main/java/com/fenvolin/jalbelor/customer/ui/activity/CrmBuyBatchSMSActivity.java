/*
 * Screen for buying a batch SMS package. The page's main data fills a three-column grid that does
 * not scroll, and the user picks one item while the agreement box is checked. Buying creates an
 * order for that item and opens the payment page for a result with values parsed from the cashier
 * URL. A successful payment leads to one status check, and a paid status opens the send page or
 * finishes the screen. mLastSelectIndex, mCrmBuySmsItem, the items' isSelect flags and the buy
 * button's enabled state hold the selection together, so they must change together.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.payment.api.WDPayResult;
import com.fenvolin.jalbelor.base.util.WDImageUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmBuySmsInfo;
import com.fenvolin.jalbelor.customer.model.CrmSMSBuyCheckInfo;
import com.fenvolin.jalbelor.customer.model.CrmSMSOrderInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmSinglePageActivity;
import com.fenvolin.jalbelor.customer.ui.adapter.CrmBuySmsAdapter;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 批量购买短信包
 */


public class CrmBuyBatchSMSActivity extends BaseCrmSinglePageActivity<CrmBuySmsInfo> implements AbsAdapter.OnItemClickListener<CrmBuySmsInfo.CrmBuySmsItem> {

    /**
     * Request code passed to openPageForResult in pay and matched in onActivityResult to pick out
     * the payment page's result.
     */
    private static final int REQUEST_PAY = 0x03f3;

    private CrmBuySmsAdapter mAdapter;
    /**
     * Single-thread executor, created on first use for the ad image download and shut down in
     * onDestroy; it stays null if no ad image arrives.
     */
    private ExecutorService mThreadPool;
    /**
     * Screen width in pixels, read once in onCreate and used as the target width when scaling the
     * ad bitmap.
     */
    private int mScreenWidth;
    /**
     * Order id from createOrder. requestCheckOrder consumes it and resets it to null, so each
     * created order gets at most one status check.
     */
    private String mOrderId;
    private String mCaseId;
    private String mVersionId;
    /**
     * Adapter index of the selected item, or -1 when nothing is selected; a new pick uses it to
     * clear the previous item's isSelect flag.
     */
    private int mLastSelectIndex = -1;
    /**
     * Item whose itemId and times go into the order request; while it is null, requestCreateOrder
     * sends nothing.
     */
    private CrmBuySmsInfo.CrmBuySmsItem mCrmBuySmsItem;
    private String mEnterType = "";
    /**
     * Intent extra that decides what a paid order does: if empty, the send page opens; if it
     * equals editSMS, the screen only finishes.
     */
    private String mFrom;

    @BindView(R.id.crm_buy_sms_users_recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.crm_sms_buy_choice)
    public ImageView mAgreeIcon;
    @BindView(R.id.crm_sms_buy_btn)
    public TextView mSMSBuyBtn;
    @BindView(R.id.crm_sms_buy_protocol)
    public TextView mProtocolTitleView;
    @BindView(R.id.crm_sms_buy_header_ad)
    public ImageView mAdImageView;
    @BindView(R.id.crm_sms_buy_header_title)
    public TextView mBuySMSTitle;
    @BindView(R.id.crm_sms_buy_prompt)
    public TextView mBuySMSPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOriginalTitle(R.string.title_activity_crm_buy_batch_sms);
        // caseId and enterType are only passed on to the send page after a paid order.
        mCaseId = getIntent().getStringExtra("caseId");
        mEnterType = getIntent().getStringExtra("enterType");
        mFrom = getIntent().getStringExtra("from");
        mScreenWidth = WDDeviceUtils.getScreenWidth(this);
        requestMainData(true, true);
    }



    @Override
    protected void onStop() {
        super.onStop();
        if(mAdapter.getDataSet() != null || mLastSelectIndex == -1){
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mThreadPool != null){
            mThreadPool.shutdown();
        }
    }

    @Override
    public void initResourceRefs(View convenientView) {

        // Three columns with vertical scrolling switched off, so canScrollVertically always
        // returns false for this grid.
        mRecyclerView.setHasFixedSize(true);
        ScrollToggleGridLayoutManager gridLayoutManager = new ScrollToggleGridLayoutManager(this, 3);
        gridLayoutManager.setScrollEnabled(false);
        // Only top and left offsets are set; OffsetItemDecoration leaves right and bottom alone
        // because their keys are absent.
        HashMap<String, Integer> decoration = new HashMap<String, Integer>(4);
        decoration.put("top_decoration",
                getResources().getDimensionPixelOffset(R.dimen.crm_size_4));
        decoration.put(
                "left_decoration",
                getResources().getDimensionPixelOffset(R.dimen.crm_size_12));
        mRecyclerView.addItemDecoration(new OffsetItemDecoration(decoration));
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The activity itself is the item listener, so taps reach onItemClick.
        mAdapter = new CrmBuySmsAdapter(this, new CrmBuySmsAdapter.CrmBuySmsCreator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // requestCreateOrder builds its params from mCrmBuySmsItem before the lines below run, so
        // the order uses the user's pick. The grid is then reset to the item whose selectedItem is
        // 1, the same preselection handleMainSuccessResponse applies.
        mSMSBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCreateOrder();
                if (mLastSelectIndex >= 0 && mLastSelectIndex < mAdapter.getDataSet().size()) {
                    CrmBuySmsInfo.CrmBuySmsItem item = mAdapter.getDataSet().get(mLastSelectIndex);
                    item.isSelect = false;
                    mLastSelectIndex = -1;
                }

                int size = mAdapter.getDataSet().size();
                for (int i = 0; i < size; i++) {
                    CrmBuySmsInfo.CrmBuySmsItem item = mAdapter.getDataSet().get(i);
                    if (item.selectedItem == 1) {
                        item.isSelect = true;
                        mLastSelectIndex = mAdapter.getDataSet().indexOf(item);
                        if(mLastSelectIndex >= 0){
                            mCrmBuySmsItem = item;
                            mSMSBuyBtn.setEnabled(true);
                        }
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        mAgreeIcon.setSelected(true);

        mAgreeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking disables buying at once; checking again re-enables it only if an item
                // is still selected.
                mAgreeIcon.setSelected(!mAgreeIcon.isSelected());
                if(!mAgreeIcon.isSelected()){
                    mSMSBuyBtn.setEnabled(false);
                }else{
                    if(mCrmBuySmsItem != null && mCrmBuySmsItem.isSelect){
                        mSMSBuyBtn.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public void initUrlThor() {
        mUrlName = "message.queryItemList";
        mUrlVersion = "2.0";
    }

    @Override
    public void handleMainSuccessResponse(final CrmBuySmsInfo info) {
        mVersionId = info.versionId;

        mProtocolTitleView.setText(info.messageProtocolTitle);

        // The protocol link is followed only when its URL is non-empty and a bridge URL; any other
        // URL is ignored.
        mProtocolTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bridgeUrl = info.messageProtocolUrl;
                if(!TextUtils.isEmpty(bridgeUrl) && WDBridgeUtil.isBridgeUrl(bridgeUrl)){
                    WDBridgeUtil.handleBridgeUrl(bridgeUrl, new BridgePageHandler(CrmBuyBatchSMSActivity.this));
                }
            }
        });
        mAdapter.getDataSet().addAll(info.itemInfos);

        // Preselects the first item whose selectedItem is 1. For example, with selectedItem values
        // [0, 1, 1], index 1 becomes selected and the loop stops. If none matches, nothing is
        // selected and the button keeps its state.
        for (CrmBuySmsInfo.CrmBuySmsItem item : info.itemInfos) {
            if (item.selectedItem == 1) {
                item.isSelect = true;
                mLastSelectIndex = mAdapter.getDataSet().indexOf(item);
                if(mLastSelectIndex >= 0){
                    mCrmBuySmsItem = item;
                    mSMSBuyBtn.setEnabled(true);
                }
                break;
            }
        }

        mAdapter.notifyDataSetChanged();
        // Only the first six characters of the title string are drawn bold and at the crm_size_18
        // dimension.
        SpannableString spannableString = new SpannableString(getString(R.string.crm_batch_buy_sms_title));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(getResources().
                getDimensionPixelSize(R.dimen.crm_size_18)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBuySMSTitle.setText(spannableString);
        if (!TextUtils.isEmpty(info.adImg)) {
            // The ad bitmap is loaded off the main thread; the single thread runs repeated loads
            // one after another.
            if(mThreadPool == null){
                mThreadPool = Executors.newSingleThreadExecutor();
            }

            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap bitmap = CustomerUtils.loadBitmap(CrmBuyBatchSMSActivity.this, info.adImg);
                        // A null bitmap, or any exception during loading or scaling, leaves the ad
                        // view as it was.
                        if (bitmap == null) return;

                        int bitmapWidth = bitmap.getWidth();
                        // Scale is screen width over bitmap width and is applied to both axes,
                        // which keeps the aspect ratio; for example, a 540-pixel-wide image on a
                        // 1080-pixel screen is scaled by 2.0.
                        float scale = (float) mScreenWidth / bitmapWidth;
                        final Bitmap scaledBitmap = WDImageUtils.scaleImage(bitmap, scale, scale);

                        // View changes return to the UI thread, and the ad becomes visible only
                        // once the scaled bitmap exists.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdImageView.setVisibility(View.VISIBLE);
                                mAdImageView.setImageBitmap(scaledBitmap);
                                mAdImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CustomerUtils.openUrlCompat(CrmBuyBatchSMSActivity.this, info.adForwardUrl);
                                    }
                                });
                            }
                        });
                    } catch (Exception ignore) {
                    }
                }
            });
        } else {
            mAdImageView.setVisibility(View.GONE);
        }

        if(info.checkMall){
            mBuySMSPrompt.setVisibility(View.VISIBLE);
        }else{
            mBuySMSPrompt.setVisibility(View.GONE);
        }
    }

    @Override
    public Map<String, String> constructParams() {
        HashMap<String, String> params = new HashMap<>(1);
        return params;
    }

    /**
     * Sends createOrder with the item's itemId as appKey, the stored versionId and times. On
     * success it stores the order id and passes the cashier URL to pay. On failure it shows the
     * error text, or a network-error string when that text is empty. Loading is hidden when the
     * call finishes.
     */
    public void requestCreateOrder() {
        showLoading();

        if(mCrmBuySmsItem != null){
            JSONObject params = new JSONObject();
            params.put("appKey", mCrmBuySmsItem.itemId);
            params.put("versionId", mVersionId);
            params.put("times", mCrmBuySmsItem.times);

            ApiExecManager.getInstance().asyncThorRequest("appdinggou", "dinggou.createOrder", "1.0", params, new Callback.DefaultCommonCallback<CrmSMSOrderInfo>() {
                @Override
                public void onSuccess(CrmSMSOrderInfo result) {
                    mOrderId = result.orderId;

                    pay(result.cashierUrl);
                }

                @Override
                public void onFail(IRequestError error) {
                    String description = error.getDescription();
                    if(TextUtils.isEmpty(description)){
                        description = getString(R.string.crm_custom_search_net_error);
                    }
                    showToast(description);
                }

                @Override
                public void onFinished() {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Checks the payment status of the order from the last createOrder, and returns at once when
     * no order id is pending.
     */
    private void requestCheckOrder(){
        if(TextUtils.isEmpty(mOrderId)){
            return;
        }

        Map<String, String> params = new HashMap<>(4);
        params.put("id", mOrderId);
        // The id is cleared before the request, so a repeated payment result cannot check the same
        // order twice.
        mOrderId = null;
        ApiExecManager.getInstance().asyncThorRequest("appdinggou", "dinggou.getPayStatus", "1.0", params, new Callback.DefaultCommonCallback<CrmSMSBuyCheckInfo>() {
            @Override
            public void onSuccess(CrmSMSBuyCheckInfo smsBuyCheckInfo) {
                // Status 1 counts as paid. With no from extra, the send page opens with caseId and
                // enterType and this screen finishes. With editSMS the screen only finishes, and
                // any other value stays open.
                if(smsBuyCheckInfo.orderStatus == 1){
                    if(TextUtils.isEmpty(mFrom)){
                        Bundle param = new Bundle();
                        param.putString("caseId",mCaseId);
                        param.putString("enterType", mEnterType);
                        IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                        boostbusService.openPage(CrmBuyBatchSMSActivity.this,"SMSSendPage",param);
                        finish();
                    }else{
                        if(mFrom.equals("editSMS") && !isFinishing()){
                            finish();
                        }

                    }
                    WDToastUtils.show(CrmBuyBatchSMSActivity.this, "支付成功");
                }else{
                    WDToastUtils.show(CrmBuyBatchSMSActivity.this, "支付失败");
                }
            }

            @Override
            public void onFail(IRequestError error) {
                String description = error.getDescription();
                if (TextUtils.isEmpty(description)) {
                    description = getString(R.string.crm_custom_search_net_error);
                }
                showToast(description);
            }


            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    /**
     * Copies whichever of token, ct, from, payType and memberType the cashier URL's query holds
     * into the bundle. It adds the account's shop id and wduss from shared storage, defaulting to
     * empty strings, and opens the payment page under REQUEST_PAY.
     */
    private void pay(String responseUrl) {
        Map<String,String> map = UrlParser(responseUrl);
        Bundle param = new Bundle();
        if(map.containsKey("token"))
            param.putString("token",map.get("token"));
        if(map.containsKey("ct"))
            param.putString("ct",map.get("ct"));
        if(map.containsKey("from"))
            param.putString("from",map.get("from"));
        if(map.containsKey("payType"))
            param.putString("payType",map.get("payType"));
        if(map.containsKey("memberType"))
            param.putString("memberType",map.get("memberType"));

        param.putString("userId", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId",""));
        param.putString("uss", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_wduss",""));
        param.putBoolean("isSeller", true); // 直接调用支付 默认是卖家调拨

        IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
        boostbusService.openPageForResult(this, "PayEntryPage", param, REQUEST_PAY);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment request is handled here; result code 10000 leads to the status check,
        // and any other code shows the result's message.
        if(requestCode == REQUEST_PAY) {
            WDPayResult result = (WDPayResult) data.getSerializableExtra("result");
            if (result.resultCode == 10000) {
                requestCheckOrder();
            } else {
                WDToastUtils.show(this, result.message);
            }
        }
    }

    /**
     * Only the text after the first '?' and before any second one is treated as the query, split
     * on '&' and then '='. For example, 'p?token=x&ct=&flag' gives token=x, ct='' and flag=''. A
     * value containing '=' keeps only its part before that '='. A later duplicate key wins, and a
     * null, empty or query-less URL gives an empty map.
     */
    public static Map<String, String>UrlParser(String url){
        Map<String,String> map = new HashMap<>();
        String query = null;
        if (TextUtils.isEmpty(url)) return map;
        url = url.trim();

        String[] sUrlSp = url.split("\\?");

        if(url.length()>1 && sUrlSp.length>1 && sUrlSp[1]!=null)
            query = sUrlSp[1];

        if (query == null)  return map;
        String[] urlParts = query.split("&");

        for (String part: urlParts){
            String[] subPart = part.split("=");
            if (subPart.length>1){
                map.put(subPart[0],subPart[1]);
            }else {
                if (!"".equals(subPart[0]))
                    map.put(subPart[0], "");
            }
        }
        return map;
    }

    /**
     * Toggles the tapped item and clears the previously selected one, so at most one item stays
     * selected. A select makes the item mCrmBuySmsItem and enables buying only if the agreement
     * box is checked. Tapping the selected item again clears the selection and disables buying.
     */
    @Override
    public boolean onItemClick(int position, CrmBuySmsInfo.CrmBuySmsItem item) {
        item.isSelect = !item.isSelect;
        if(mLastSelectIndex >= 0 && mLastSelectIndex < mAdapter.getDataSet().size()){
            CrmBuySmsInfo.CrmBuySmsItem lastItem = mAdapter.getDataSet().get(mLastSelectIndex);
            lastItem.isSelect = false;
        }
        mAdapter.notifyDataSetChanged();
        if(item.isSelect){
            mCrmBuySmsItem = item;
            if(mAgreeIcon.isSelected()){
                mSMSBuyBtn.setEnabled(true);
            }
            mLastSelectIndex = position;
        }else{
            mCrmBuySmsItem = null;
            mSMSBuyBtn.setEnabled(false);
            mLastSelectIndex = -1;
        }
        return false;
    }

    /**
     * GridLayoutManager whose vertical scrolling can be switched off: canScrollVertically is true
     * only while enabled and when the base class allows it.
     */
    public class ScrollToggleGridLayoutManager extends GridLayoutManager {

        private boolean scrollEnabled = true;

        public ScrollToggleGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public void setScrollEnabled(boolean flag) {
            this.scrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            return scrollEnabled && super.canScrollVertically();
        }
    }

    /**
     * Applies the same offsets to every item from a map keyed top_decoration, left_decoration,
     * right_decoration and bottom_decoration; a missing key leaves that side of outRect unchanged.
     */
    public class OffsetItemDecoration extends RecyclerView.ItemDecoration {

        private HashMap<String, Integer> offsets;

        public OffsetItemDecoration(HashMap<String, Integer> offsets) {
            this.offsets = offsets;
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            if (offsets.get("top_decoration") != null) {
                outRect.top = offsets.get("top_decoration");
            }
            if (offsets.get("left_decoration") != null) {
                outRect.left = offsets.get("left_decoration");
            }
            if (offsets.get("right_decoration") != null) {
                outRect.right = offsets.get("right_decoration");
            }
            if (offsets.get("bottom_decoration") != null) {
                outRect.bottom = offsets.get("bottom_decoration");
            }

        }
    }
}
