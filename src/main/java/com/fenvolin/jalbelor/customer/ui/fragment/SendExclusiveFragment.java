/*
 * Lets a seller set up a personal coupon for one buyer and deliver it. When the view is created,
 * the fragment loads the buyer's defaults (name, greeting, coupon amounts, footer notes) into the
 * form. The refresh button swaps the greeting by paging through a server cursor. Pressing send
 * checks the three numeric fields and creates the coupon with the current greeting as its title.
 * If the source is "IM", it then sends the coupon as an IM message and closes the screen;
 * otherwise it opens a share sheet. Sending over IM needs the buyer's uid, which is exchanged from
 * the buyer id when the intent did not supply one; greeting, nextCursor, buyerUid and shareDialog
 * are the state these flows share.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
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
import com.fenvolin.jalbelor.customer.model.ExclusiveCoupons;
import com.fenvolin.jalbelor.customer.model.ExclusiveCreateCoupon;
import com.fenvolin.jalbelor.customer.model.SendExclusiveGreeting;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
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

public class SendExclusiveFragment extends BaseCompatFragment {
    /**
     * Buyer id from the intent. It is sent as buyer_id when loading defaults and is the key for
     * the uid exchange.
     */
    private String buyerId;
    private String buyerName;
    /**
     * Greeting currently on screen, kept apart from the styled text so it can be sent as the
     * coupon title.
     */
    private String greeting;
    /**
     * Paging cursor for greeting changes. It is set to "0" when the view is created and replaced
     * by the server's next value after each successful refresh.
     */
    private String nextCursor;
    private LayoutInflater layoutInflater;
    /**
     * Buyer's IM uid. The value 0 means unknown, and in that case the IM share path exchanges
     * buyerId for a uid before sending.
     */
    private long buyerUid;
    /**
     * Most recently built share dialog. finishWithMessage dismisses it after an IM send.
     */
    private BottomSheetShareDialog shareDialog;
    /**
     * Intent extra passed to each statistics log. The value "IM" makes a newly created coupon go
     * straight to the buyer as a message instead of through the share dialog.
     */
    private String source;

    @BindView(R.id.crm_exclusive_fragment_send)
    TextView mCouponSendTextView;
    @BindView(R.id.crm_send_exclusive_fragment_desc)
    TextView mGreetingTextView;

    @BindView(R.id.crm_send_exclusive_fragment_input_limit)
    EditText mCouponLimitEdit;
    @BindView(R.id.crm_send_input_coupon_value)
    EditText mCouponValueEdit;
    @BindView(R.id.crm_send_input_coupon_validity)
    EditText mCouponValidityEdit;

    @BindView(R.id.crm_send_exclusive_fragment_scroll)
    ScrollView mScrollView;
    @BindView(R.id.crm_send_exclusive_fragment_content)
    LinearLayout mContentContainer;
    @BindView(R.id.crm_send_exclusive_refresh)
    TextView mRefreshView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the host activity's intent, so this fragment needs its activity to carry buyer_id,
        // source and, optionally, uid extras.
        buyerId = getActivity().getIntent().getStringExtra("buyer_id");
        source = getActivity().getIntent().getStringExtra("source");
        // A missing uid extra yields the default 0, which the rest of the class treats as "uid
        // unknown".
        buyerUid = getActivity().getIntent().getLongExtra("uid", 0);
        layoutInflater =  LayoutInflater.from(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
        // The cursor is reset before any refresh, so the first greeting change asks the server
        // from the start.
        nextCursor = "0";
        // Listeners are attached first, so the input watchers are already in place when the loaded
        // defaults are written into the fields.
        loadCoupons();
    }

    private void initListeners(){
        mRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050652, null, source);
                requestGreeting();
            }
        });
        mCouponSendTextView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                String limit = mCouponLimitEdit.getText().toString();
                String value = mCouponValueEdit.getText().toString();
                String validity = mCouponValidityEdit.getText().toString();
                // A field fails when it is empty or below 1 and shows one shared toast. The first
                // failing field stops the check, so each press shows at most one toast.
                if (!checkCouponNumber(limit) || !checkCouponNumber(value)
                        || !checkCouponNumber(validity)){
                    return;
                } else if (Integer.valueOf(validity) < 1){
                    WDToastUtils.show(getContext(), R.string.crm_send_exclusive_coupon_validity_toast);
                    return;
                }
                createCoupon(limit, value, validity);
            }

            /**
             * 校验输入框的输入值
             */
            private boolean checkCouponNumber(String coupon) {
                // Empty text is tested first, so Integer.valueOf is never asked to parse an empty
                // string.
                if (TextUtils.isEmpty(coupon) || Integer.valueOf(coupon) < 1) {
                    WDToastUtils.show(getContext(),R.string.crm_send_exclusive_coupon_toast);
                    return false;
                }
                return true;
            }
        });
        mCouponValueEdit.addTextChangedListener(new CouponInputWatcher(1, R.string.crm_send_exclusive_coupon_value_toast, mCouponValueEdit));
        mCouponLimitEdit.addTextChangedListener(new CouponInputWatcher(1, R.string.crm_send_exclusive_coupon_limit_toast, mCouponLimitEdit));
        mCouponValidityEdit.addTextChangedListener(new CouponInputWatcher(1, R.string.crm_send_exclusive_coupon_validity_toast, mCouponValidityEdit));
        // Any touch on the scroll area hides the soft keyboard for the focused view. Returning
        // false leaves the event to the ScrollView, so scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WDSystemUtils.hideInputMethod(getActivity(),getActivity().getCurrentFocus());
                return false;
            }
        });
    }

    /**
     * 请求更换祝福语
     */
    private void requestGreeting(){
        Map<String, String> params = new HashMap<>();
        // Sends the cursor from the previous response, so repeated refreshes walk through the
        // server's greetings in order.
        params.put("next", nextCursor);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "coupon.changeGreeting", "1.0",
                params, new Callback.DefaultCommonCallback<SendExclusiveGreeting>() {
                    @Override
                    public void onSuccess(SendExclusiveGreeting response) {
                        if (!isAdded()) {
                            return;
                        }
                        hideLoading();
                        if (response.data != null) {
                            // The displayed greeting, the stored title and the cursor are updated
                            // together. A null data block leaves all three unchanged.
                            mGreetingTextView.setText(buildGreetingText(buyerName, response.data.greeting));
                            nextCursor = response.data.next;
                            greeting = response.data.greeting;
                        }
                    }
                    @Override
                    public void onFail(IRequestError error) {
                        if (!isAdded()) {
                            return;
                        }
                        hideLoading();
                        String msg = error.getDescription();
                        // A failure with an empty description falls back to a generic network
                        // error text before showError.
                        if (TextUtils.isEmpty(msg)){
                            msg = getString(R.string.crm_custom_search_net_error);
                        }
                        showError(msg);
                    }
                });
    }

    /**
     * 请求初始化的内容(送达语及优惠券设置)
     */
    private void loadCoupons(){
        Map<String,String> params = new HashMap<String, String>();
        params.put("buyer_id", buyerId);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "coupon.forbuyer", "1.0",
                params, new Callback.DefaultCommonCallback<ExclusiveCoupons>() {
                    @Override
                    public void onSuccess(ExclusiveCoupons response) {
                        if (!isAdded()) {
                            return;
                        }
                        hideLoading();
                        // Fills the form from the server's defaults. Calling setText on the three
                        // inputs runs their CouponInputWatchers, which toast only while the
                        // field's cursor is visible.
                        if (response != null && response.data != null){
                            buyerName = response.data.buyerName;
                            greeting = response.data.secondSection;
                            mGreetingTextView.setText(buildGreetingText(buyerName, response.data.secondSection));
                            mCouponValueEdit.setText(response.data.priceValue);
                            mCouponLimitEdit.setText(response.data.fullPrice);
                            mCouponValidityEdit.setText(response.data.defaultPeriod);

                            // One drawable, with bounds set to its intrinsic size, is shared by
                            // every footer line. setCompoundDrawables only draws drawables whose
                            // bounds have been set.
                            Drawable drawable = getResources().getDrawable(R.drawable.crm_exclusive_send_circle);
                            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());

                            // Each footer entry is HTML and becomes one TextView with the circle
                            // drawable on its left. The views are appended to the content
                            // container in the server's order.
                            for (String footText : response.data.footText){
                                // The layout is inflated with no parent, so the layout params read
                                // from the TextView are the ones it received inside the inflated
                                // root.
                                ViewGroup frameLayout = (ViewGroup) layoutInflater.inflate(R.layout.crm_send_exclusive_foot_text, null);
                                TextView textView = frameLayout.findViewById(R.id.crm_send_exclusive_fragment_foot);
                                ViewGroup.LayoutParams lp = textView.getLayoutParams();
                                textView.setText(Html.fromHtml(footText));
                                textView.setCompoundDrawables(drawable,null,null,null);
                                textView.setCompoundDrawablePadding(10);
                                // The TextView is detached from its inflated root before being
                                // added, because a view can have only one parent.
                                frameLayout.removeView(textView);
                                mContentContainer.addView(textView,lp);
                            }
                        }
                    }
                    @Override
                    public void onFail(IRequestError error) {
                        if (!isAdded()) {
                            return;
                        }
                        hideLoading();
                        String msg = error.getDescription();
                        if (TextUtils.isEmpty(msg)){
                            msg = getString(R.string.crm_custom_search_net_error);
                        }
                        showError(msg);
                    }
                });
    }

    /**
     * 生成富文本
     */
    private SpannableStringBuilder buildGreetingText(String buyerName, String greeting) {
        String header = getString(R.string.crm_send_exclusive_header);
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(header);
        // Builds header + name + newline + greeting, with only the name bold and colored. For
        // example, a header of length 4 and the name "Lin" put both spans over characters 4 to 7.
        // With an empty name, only the header is returned and the greeting is left out.
        if(!TextUtils.isEmpty(buyerName)){
            ss.append(buyerName);
            ss.append("\n");
            ss.append(greeting);
            StyleSpan bold1 = new StyleSpan(Typeface.BOLD);
            int start = header.length();
            int end = start + buyerName.length();
            // The exclusive-inclusive flag would let bold spread over text inserted right after
            // the name, while the color span would not. Nothing is inserted after the spans are
            // set here.
            ss.setSpan(bold1, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#937125")),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 换取buyer的uid
     */
    public void exchangeBuyerUid(String buyerId, final ExclusiveCreateCoupon response){
        // An empty buyer id ends the flow without a uid exchange, a message or a toast.
        if (TextUtils.isEmpty(buyerId)){
            return;
        }
        IMChatManager.getInstance().exchangeUid(buyerId, IMConstants.LoginUserType.USER_TYPE_BUYERS,
                new NetworkCallbackFactory.AbsRespLongCallback(){

                    @Override
                    public void onSuccess(Object resp) {
                        // The callback result is cast to Long and stored in buyerUid, so later IM
                        // shares from the same screen skip the exchange.
                        onBuyerUidExchanged((Long) resp);
                    }

                    public void onBuyerUidExchanged(Long uid) {
                        super.onSuccess(uid);
                        buyerUid = uid;
                        // Passing finish as false keeps the screen open after the message goes
                        // out.
                        sendCouponMessage(response, false);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Errors are only passed to the base callback. buyerUid stays 0 and no
                        // message is sent.
                        super.onError(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 创建专属券
     */
    final void createCoupon(String couponLimit, String couponValue, String couponValidity) {
        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050653, null, source);
        Map<String, String> params = new HashMap<>();
        // The title is the greeting shown now, either the loaded default or the latest refreshed
        // one. An empty or null greeting is sent as "".
        params.put("title", TextUtils.isEmpty(greeting)? "" : greeting);
        params.put("leastCost", couponLimit);
        params.put("reduce", couponValue);
        params.put("day", couponValidity);
        ApiExecManager.getInstance().asyncThorRequest("todoserver", "coupon.personal.create",
                "1.0", params, new Callback.DefaultCommonCallback<ExclusiveCreateCoupon>() {
                    @Override
                    public void onSuccess(ExclusiveCreateCoupon response) {
                        if (!isAdded()) {
                            return;
                        }
                        hideLoading();
                        // Only an exact "IM" source messages the coupon to the buyer; in that case
                        // the activity finishes once the send result arrives.
                        if(!TextUtils.isEmpty(source) && source.equals("IM")){
                            sendCouponMessage(response, true);
                        }else {
                            // Each success builds a new dialog with its own response, replacing
                            // any earlier one.
                            if (shareDialog != null && shareDialog.isShowing()){
                                shareDialog.dismiss();
                            }
                            showShareDialog(response);
                            // showShareDialog already shows the new dialog, so this check
                            // normally does nothing.
                            if (!shareDialog.isShowing())
                                shareDialog.show();
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        if (!isAdded()) {
                            return;
                        }
                        hideLoading();
                        String msg = error.getDescription();
                        if (TextUtils.isEmpty(msg)) {
                            msg = getString(R.string.crm_custom_search_net_error);
                        }
                        WDToastUtils.show(getContext(), msg);
                    }
                });
    }

    /**
     * 显示专属优惠券服务下的Share Dialog
     */
    private void showShareDialog(final ExclusiveCreateCoupon response){
        // Six share targets in display order. IM_CONTACTS is handled in this class; the others go
        // through the share service.
        List<ShareItem> shareItems = ShareItem.newInstance(
                ShareType.IM_CONTACTS,
                ShareType.WECHAT,
                ShareType.QQ,
                ShareType.MOMENT,
                ShareType.QZONE,
                ShareType.WEIBO);

        shareDialog = new BottomSheetShareDialog.Builder(getContext(), "crm_coupon")
                .addItemView(new BottomSheetShareDialog.ShareLayoutItemView("crm_coupon", 0,
                        shareItems){
                    @Override
                    public void onShareLayoutCreated(ShareLayout shareLayout, int index) {
                        super.onShareLayoutCreated(shareLayout, index);
                    }

                    @Override
                    public void onItemClick(BottomSheetShareDialog dialog, ShareLayout shareLayout, int pos,
                                            ShareItem shareItem, IShareService shareService) {
                        super.onItemClick(dialog, shareLayout, pos, shareItem, shareService);
                        // The share content comes from the created coupon: its title, welcome
                        // text, icon and link.
                        ShareInfo.Builder builder = ShareInfo.newBuilder(response.couponTitle, response.couponWelcome,
                                response.couponIcon, "crm_coupon")
                                .setJumpUrl(response.couponUrl)
                                .setIfr("share");
                        ShareType shareType = shareItem.getShareType();
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050654, null,
                                source,CustomerUtils.getShareTypeName(shareType));
                        // For IM delivery, a known uid sends the message directly; otherwise the
                        // uid exchange sends it on success. In either case the dialog is dismissed
                        // later by finishWithMessage.
                        if (shareType == ShareType.IM_CONTACTS) {
                            if (buyerUid == 0) {
                                exchangeBuyerUid(buyerId, response);
                            } else {
                                sendCouponMessage(response, false);
                            }
                        } else {
                            ShareInfo shareInfo = null;
                            try {
                                // A ShareException leaves shareInfo null, so nothing is shared for
                                // that target, but the dialog is still dismissed below.
                                shareInfo = builder.build(shareType);
                            } catch (ShareException e) {

                            }
                            if (shareInfo != null) {
                                shareService.share(getContext(), shareInfo);
                            }
                            shareDialog.dismiss();
                        }
                    }
                })
                .setNegativeButton(R.string.crm_com_cancel, null)
                .show();
    }

    /**
     * 向买家发送优惠券消息
     */
    private void sendCouponMessage(ExclusiveCreateCoupon response, final boolean finish) {
        CouponMsgContent msgContent = new CouponMsgContent();
        // The id and url are set only when non-empty; otherwise the content keeps whatever it had.
        if (!TextUtils.isEmpty(response.couponId)) {
            msgContent.setCouponID(response.couponId);
        }
        if (!TextUtils.isEmpty(response.couponUrl)) {
            msgContent.setCouponUrl(response.couponUrl);
        }
        // The coupon amount is read from the input field at send time and formatted into the
        // message's display text. An empty field leaves that text unset.
        CharSequence couponContentStr = mCouponValueEdit.getText();
        if(!TextUtils.isEmpty(couponContentStr)) {
            msgContent.setCouponContent(getString(R.string.crm_send_exclusive_im_share, couponContentStr.toString()));
        }

        IMMessage couponMsg = IMMessage.createSendMessage(6);
        couponMsg.mMsgContent = msgContent;
        couponMsg.mChatType = 0;
        // The recipient is the contact for the current buyerUid, so callers must resolve the uid
        // before calling this method.
        couponMsg.mToContact = IMContactManager.getContact(buyerUid, 0);
        IMHelper.getInstance().sendMessage(couponMsg, new NetworkCallbackFactory.AbsRespDefaultCallback() {
            @Override
            public void onSuccess(Object o) {
                // Both outcomes go through finishWithMessage with the same finish flag. On error,
                // the toast shows the message string the IM layer supplies.
                finishWithMessage(getString(R.string.crm_send_im_success), finish);
            }

            @Override
            public void onError(int i, String s) {
                finishWithMessage(s, finish);
            }
        });
    }

    /**
     * 显示toast，关闭分享弹窗，需要时关闭activity
     */
    private void finishWithMessage(final String message, boolean finish) {
        final Activity activity = getActivity();
        // Does nothing when the fragment has no activity or the activity is already closing: no
        // toast, no dismissal and no finish.
        if (activity != null && !activity.isFinishing()) {
            // Only the toast is posted to the UI thread. The dismissal and finish run on whichever
            // thread delivered the callback.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WDToastUtils.show(getContext(), message);
                }
            });
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            // finish is true only on the direct "IM" source path. Sends from the share dialog keep
            // the screen open.
            if (finish) {
                activity.finish();
            }
        }
    }

    /**
     * 忽略1000ms内的重复点击
     */
    public abstract class DebouncedClickListener implements View.OnClickListener{
        /**
         * Starts at 0, so the first click always passes. For example, with clicks at 5000, 5600
         * and 6100 ms, the first runs and the second is dropped (a 600 ms gap). The third runs
         * because 1100 ms have passed since the last accepted click.
         */
        private long lastClickTime = 0;
        @Override
        public void onClick(View v) {
            long currentClickTime = System.currentTimeMillis();
            // Dropped clicks do not update lastClickTime, so the window is always measured from
            // the last accepted click.
            if ((currentClickTime - lastClickTime) > 1000) {
                lastClickTime = currentClickTime;
                onDebouncedClick(v);
            }
        }
        protected abstract void onDebouncedClick(View v);
    }

    /**
     * 文本变化监听器
     */
    class CouponInputWatcher implements TextWatcher {
        /**
         * Lower bound for the typed value; all three fields here pass 1.
         */
        private int minValue = 1;
        private int toastResId;
        private EditText editText;

        /**
         * 构造优惠券输入监听器
         * @param minValue 可输入的最小值
         * @param toastResId 最小值部分显示的toast
         * @param editText EditText对象
         */
        public CouponInputWatcher(int minValue, int toastResId, EditText editText) {
            this.minValue = minValue;
            this.toastResId = toastResId;
            this.editText = editText;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is ignored, so clearing a field shows no toast.
            if (!TextUtils.isEmpty(s)){
                try {
                    int couponValue = Integer.valueOf(s.toString());
                    // Checks the value as it is typed. For example, entering "0" gives 0 < 1 and
                    // shows that field's own toast. Text that fails to parse is caught below and
                    // shows nothing. The cursor-visibility check limits the toast to fields being
                    // edited.
                    if ((float)couponValue < minValue && editText.isCursorVisible()){
                        WDToastUtils.show(getContext(), toastResId);
                    }
                }catch (Exception e){

                }
            }
        }
    }
}
