/*
 * Shows the detail of one case that is worth attention. It reads caseId and customerType from the
 * launching intent and asks the presenter to load data, and the request map it returns from
 * constructParams carries that caseId. On success it binds customer analysis info, an action block
 * that may highlight one phrase in red, and a list of inflated suggestion rows. Taps on customers,
 * on "show all" and on suggestion buttons each log a statistics event whose id depends on
 * customerType, then open a page through the boostbus service or the hybrid bridge. A message
 * reporting a sent group coupon or SMS triggers a reload.
 */
package com.fenvolin.jalbelor.customer.ui.activity.crmworthattention;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.lib.design.widget.dialog.BaseDialog;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmWorthAttDetail;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pageSingle.BaseCrmPageSingleViewer;
import com.fenvolin.jalbelor.customer.ui.callback.AttentionClickCallback;
import com.fenvolin.jalbelor.customer.ui.view.CrmWorthAttentionInfoView;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CrmWorthAttentionDetailViewer extends BaseCrmPageSingleViewer implements CrmWorthAttentionDetailContract.ViewerContract {
    @BindView(R.id.crm_worth_attention_detail_info)
    public CrmWorthAttentionInfoView mCrmWorthAttentionInfoView;

    /**
     * Container that holds the suggestion rows; renderSuggestions appends them at its end and
     * later removes them from there.
     */
    @BindView(R.id.crm_attention_detail_content)
    public LinearLayout mRootView;

    @BindView(R.id.crm_attention_detail_suggest_title)
    public TextView mSuggestTitle;

    @BindView(R.id.crm_attention_detail_suggest_desc)
    public TextView mSuggestDesc;

    @BindView(R.id.crm_suggest_divider)
    public View mDivider;

    @BindView(R.id.crm_worth_attention_detail_header)
    public TextView mCustomerInfoTitle;

    /**
     * Both come from intent extras; customerType decides which statistics id each click logs, and
     * caseId is sent with the request and passed to opened pages.
     */
    private String customerType;
    private String caseId;

    /**
     * Last list passed to renderSuggestions, kept so that an equal list on a reload does not
     * rebuild the rows.
     */
    private ArrayList<CrmWorthAttDetail.Suggestion> suggestions;

    @Override
    public Object constructParams() {
        return createRequestParams();
    }

    /**
     * The result is cast straight to CrmWorthAttDetail, so the presenter's main response must be
     * of that type.
     */
    @Override
    public void handleMainSuccessResponse(Object result) {
        bindDetail((CrmWorthAttDetail)result);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The extras are read before requestMainData below, so the params built by
        // createRequestParams include caseId.
        customerType = getActivity().getIntent().getStringExtra("customerType");
        caseId  = getActivity().getIntent().getStringExtra("caseId");
        setPageTitle(R.string.crm_worth_attention_title);
        ((CrmWorthAttentionDetailPresenter)getPresenter()).requestMainData(true,true);
    }

    /**
     * Reloads with both flags false, unlike the first load in onViewCreated, which passes true,
     * true.
     */
    @Override
    public void handleMessage(Intent intent) {
        if(intent == null){
            return;
        }
        // Either success flag is enough; a missing extra counts as false.
        if(intent.getBooleanExtra("sendGroupCoupon",false) || intent.getBooleanExtra("sendSMSSuccess",false)){
            ((CrmWorthAttentionDetailPresenter)getPresenter()).requestMainData(false,false);
        }

    }

    @Override
    public void initResourceRefs(View view) {
        // A customer tap opens the detail page for that buyer id, while "show all" opens the
        // recent important users page with this screen's caseId and customerType.
        mCrmWorthAttentionInfoView.setOnAttenClickListener(new AttentionClickCallback() {
            @Override
            public void onCustomerClick(String qualatorBuyerId) {
                Bundle bundle = new Bundle();
                bundle.putString("buyer_id", qualatorBuyerId);
                // Logs one statistics id when customerType is "15" and the other for any other
                // value.
                if (customerType.equals("15"))
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050703, null, null, new String[0]);
                else
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050713, null, null, new String[0]);
                ((IBoostbusService) Framework.service("boostbus_service"))
                        .openPage(getContext(), "CRMDetailInfoPage", bundle);
            }

            @Override
            public void onShowAllClick() {
                Bundle bundle = new Bundle();
                bundle.putString("caseId", caseId);
                bundle.putString("customerType", customerType);
                ((IBoostbusService) Framework.service("boostbus_service"))
                        .openPage(getContext(), "CRMRecentImportantUsersPage", bundle);
                if (customerType.equals("15"))
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050706, null, null, new String[0]);
                else
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050716, null, null, new String[0]);
            }
        });
    }

    /**
     * Sets the info view first, then rebuilds the suggestion rows, then shows or hides the action
     * block, and finally sets the header title.
     */
    public void bindDetail(CrmWorthAttDetail detail) {
        mCrmWorthAttentionInfoView.setViewData(detail.customerAnaInfos);
        renderSuggestions(detail.actionInfos);
        // A null or empty actionInfos hides the divider, the action title and the action
        // description together.
        if(detail.actionInfos == null || detail.actionInfos.isEmpty()){
            mDivider.setVisibility(View.GONE);
            mSuggestTitle.setVisibility(View.GONE);
            mSuggestDesc.setVisibility(View.GONE);
        } else {
            mDivider.setVisibility(View.VISIBLE);
            mSuggestTitle.setVisibility(View.VISIBLE);
            mSuggestDesc.setVisibility(View.VISIBLE);
            mSuggestTitle.setText(detail.actionTitle);
            // Plain text is set first, and the styled copy below replaces it only when actionDesc
            // is not empty.
            mSuggestDesc.setText(detail.actionDesc);
            if(!TextUtils.isEmpty(detail.actionDesc)) {
                SpannableString styledResults = new SpannableString(detail.actionDesc);
                if (!TextUtils.isEmpty(detail.markRedData)) {
                    // Only the first occurrence is colored; for example, actionDesc "Sales up 20%"
                    // with markRedData "20%" gives start 9 and end 12.
                    int start = detail.actionDesc.indexOf(detail.markRedData);
                    // indexOf returns -1 when the phrase is absent, and then no span is added.
                    if (start >= 0) {
                        styledResults.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.crm_color_C60A1E)), start,
                                start + detail.markRedData.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                mSuggestDesc.setText(styledResults);
            }
        }
        mCustomerInfoTitle.setText(detail.title);
    }

    public Map<String, String> createRequestParams() {
        // Only caseId is put, even though the map is sized for two entries.
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("caseId", caseId);
        return params;
    }

    private void renderSuggestions(ArrayList<CrmWorthAttDetail.Suggestion> suggestions) {
        if(this.suggestions != null){
            // ArrayList.equals compares element by element with each Suggestion's equals, so an
            // equal list leaves the current rows untouched.
            if(this.suggestions.equals(suggestions)){
                return;
            }
            // Remove the previously added suggestion views (tagged "suggest") before adding new ones
            int childCount = mRootView.getChildCount();
            // The first tagged child and every child after it are removed, which works because
            // suggestion rows are only ever appended at the end; the loop breaks because the count
            // has changed.
            for(int i = 0; i< childCount; i++){
                Object tag = mRootView.getChildAt(i).getTag();
                if(tag!=null && tag instanceof  String && tag.equals("suggest")){
                    mRootView.removeViews(i,childCount - i);
                    break;
                }
            }
        }
        // The list is stored even when it is null or empty, so the next call compares against it.
        this.suggestions = suggestions;
        if(suggestions == null || suggestions.isEmpty()){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for(int i = 0, len = suggestions.size(); i< len; i++){
            final CrmWorthAttDetail.Suggestion suggestion = suggestions.get(i);
            View suggestView = inflater.inflate(R.layout.crm_worth_attention_detail_suggest_item,null);
            // The first row hides its own divider, so dividers appear only between rows.
            if(i == 0){
                suggestView.findViewById(R.id.crm_suggest_divider).setVisibility(View.GONE);
            }
            TextView titleView = (TextView) suggestView.findViewById(R.id.crm_suggest_title);
            TextView descView = (TextView) suggestView.findViewById(R.id.crm_suggest_desc);
            TextView optionBtn = (TextView) suggestView.findViewById(R.id.crm_suggest_option_btn);
            titleView.setText(suggestion.title);
            descView.setText(suggestion.desc);
            optionBtn.setText(suggestion.buttonWenan);
            optionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customerType.equals("15"))
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050704, caseId, null, new String[]{suggestion.title});
                    else
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050714, caseId, null, new String[]{suggestion.title});
                    // forwardUrl goes to the bridge; this handler claims AlertService calls by
                    // returning true and shows their "toast" argument in a dialog, while any other
                    // service returns false.
                    WDBridgeUtil.handleBridgeUrl(suggestion.forwardUrl, new BridgePageHandler(getContext(), new IBridgeHandler() {
                        @Override
                        public boolean handle(String uri, String serviceName, JSONObject args) {
                            if("AlertService".equals(serviceName)) {
                                try {
                                    // An exception while reading the argument or showing the
                                    // dialog is swallowed, and the call still counts as handled.
                                    String msg = args.getString("toast");
                                    showAlertDialog(msg);
                                }catch (Exception e){

                                }
                                return true;
                            }
                            return false;
                        }
                    }), new String[0]);
                }
            });
            // This tag is what the next renderSuggestions call searches for when it removes old
            // rows.
            suggestView.setTag("suggest");
            mRootView.addView(suggestView);
        }

    }

    /**
     * Builds a dialog 80% of the screen width (a 1080 px screen gives 864 px) that closes only
     * through its dismiss button.
     */
    private void showAlertDialog(final String message){
        BaseDialog dialog = new BaseDialog(getContext(), R.style.CustomDialog){
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.crm_worth_attention_prompt_dialog);
                int screenWidth = WDDeviceUtils.getScreenWidth(Framework.appContext());
                int width = (int) (screenWidth * 0.8);
                getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView contentView = (TextView) findViewById(R.id.crm_worth_attention_dialog_content);
                contentView.setText(message);
                TextView dismissBtn = (TextView) findViewById(R.id.crm_worth_attention_dialog_dismiss);
                dismissBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        };
        // Back presses and touches outside the dialog do not close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
