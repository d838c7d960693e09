/*
 * Shows one worth-attention case: a customer info block, an optional suggestion header with a
 * red-highlighted phrase, and one row per suggested action appended to mRootView. onViewCreated
 * reads caseId and customerType from the launching intent before asking the presenter for data,
 * because getRequestParams sends caseId with that request. The presenter hands the result to
 * renderDetail, which delegates the action rows to renderSuggestions. handleMessage reloads after
 * a coupon or SMS action succeeds elsewhere, and suggestion buttons route their URL through the
 * hybrid bridge, turning AlertService calls into a modal dialog.
 */
package com.fenvolin.jalbelor.customer.pages.crmworthattention;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvolin.jalbelor.customer.pages.base.pageSingle.BaseCrmPageSingleViewer;
import com.fenvolin.jalbelor.customer.ui.OnAttentionClickListener;
import com.fenvolin.jalbelor.customer.ui.view.CrmWorthAttentionInfoView;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * description：值得关注 详情Viewer
 */
public class CrmWorthAttentionDetailViewer extends BaseCrmPageSingleViewer<CrmWorthAttentionDetailPresenter, CrmWorthAttDetail> implements CrmWorthAttentionDetailContract.CustomerInfoViewerCallback {

    @BindView(R.id.crm_worth_attention_detail_info)
    public CrmWorthAttentionInfoView mCrmWorthAttentionInfoView;
    @BindView(R.id.crm_attention_detail_content)
    public LinearLayout mRootView;
    @BindView(R.id.crm_attention_detail_suggest_title)
    public TextView mSuggestTitle;
    @BindView(R.id.crm_attention_detail_suggest_desc)
    public TextView mSuggestDesc;
    @BindView(R.id.crm_worth_attention_detail_header)
    public TextView mCustomerInfoTitle;
    @BindView(R.id.crm_suggest_divider)
    public View mDivider;
    /**
     * Raw intent extra; the click handlers compare it with "15" to choose which analytics event to
     * log.
     */
    private String customerType;
    /**
     * Case id from the intent; sent as the only request parameter and attached to suggestion click
     * logs.
     */
    private String caseId;
    /**
     * Last list passed to renderSuggestions, kept so that an equal list on reload skips rebuilding
     * the rows.
     */
    private ArrayList<CrmWorthAttDetail.Suggestion> suggestions;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before requestMainData below, since the request parameters are built from caseId.
        customerType = getActivity().getIntent().getStringExtra("customerType");
        caseId = getActivity().getIntent().getStringExtra("caseId");
        updateTitleById(R.string.crm_worth_attention_title);
        getPresenter().requestMainData();
    }

    /**
     * Reloads when the intent carries sendGroupCoupon=true; otherwise reloads only if
     * sendSMSSuccess=true. A null intent, or both flags absent or false, leaves the page as it is.
     */
    @Override
    public void handleMessage(Intent intent) {
        if (intent != null) {
            boolean isNeedAdd = intent.getBooleanExtra("sendGroupCoupon", false);
            if(isNeedAdd){
                getPresenter().requestMainData();
            }else {
                boolean isSendSMSSuccess = intent.getBooleanExtra("sendSMSSuccess", false);
                if (isSendSMSSuccess) {
                    getPresenter().requestMainData();
                }
            }
        }
    }

    @Override
    public void bindListeners(View rootView) {
        // A customer tap opens the customer detail page with buyer_id; the more link opens the
        // recent important users page carrying caseId and customerType. Each logs one of two
        // events depending on whether customerType is "15".
        mCrmWorthAttentionInfoView.setOnAttenClickListener(new OnAttentionClickListener() {
            @Override
            public void onCustomerClick(String buyerId) {
                Bundle mBundle=new Bundle();
                mBundle.putString("buyer_id", buyerId);
                if (customerType.equals("15")) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050703,null,null);
                }else {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050713,null,null);
                }
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMDetailInfoPage", mBundle);
            }

            @Override
            public void onMoreClick() {
                Bundle mBundle=new Bundle();
                mBundle.putString("caseId",caseId);
                mBundle.putString("customerType",customerType);
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "CRMRecentImportantUsersPage", mBundle);
                if (customerType.equals("15")) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050706,null,null);
                }else {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050716,null,null);
                }
            }
        });
    }

    /**
     * Fills the page from a fresh result. Suggestion rows are rebuilt first; the divider, title
     * and description above them are shown only when actionInfos is non-empty and hidden
     * otherwise. Returns false on every path.
     */
    @Override
    public boolean renderDetail(CrmWorthAttDetail detail) {
        mCrmWorthAttentionInfoView.setViewData(detail.customerAnaInfos);
        renderSuggestions(detail.actionInfos);
        if (detail.actionInfos != null && !detail.actionInfos.isEmpty()) {
            mDivider.setVisibility(View.VISIBLE);
            mSuggestTitle.setVisibility(View.VISIBLE);
            mSuggestDesc.setVisibility(View.VISIBLE);
            mSuggestTitle.setText(detail.actionTitle);
            mSuggestDesc.setText(detail.actionDesc);
            // Colours the first occurrence of markRedData within actionDesc. For example,
            // actionDesc "3 customers idle" with markRedData "3" gives index 0, so characters 0 to
            // 1 turn red; a phrase that is not found gives -1, and the text is set again without
            // colour.
            if (!TextUtils.isEmpty(detail.actionDesc)) {
                SpannableString spannableStringRed = new SpannableString(detail.actionDesc);
                if (!TextUtils.isEmpty(detail.markRedData)) {
                    int index = detail.actionDesc.indexOf(detail.markRedData);
                    if (index >= 0) {
                        spannableStringRed.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.crm_color_C60A1E)), index, index + detail.markRedData.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                mSuggestDesc.setText(spannableStringRed);
            }
        } else {
            mDivider.setVisibility(View.GONE);
            mSuggestTitle.setVisibility(View.GONE);
            mSuggestDesc.setVisibility(View.GONE);
        }
        mCustomerInfoTitle.setText(detail.title);
        return false;
    }


    /**
     * Only caseId is sent. It is null if the intent lacked the extra, since onViewCreated stores
     * getStringExtra directly.
     */
    @Override
    public Map<String, String> getRequestParams() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("caseId", caseId);
        return maps;
    }


    /**
     * Rebuilds the suggestion rows at the end of mRootView unless the new list equals the previous
     * one. Rows are tagged "suggest" when added, so removal finds the first tagged child and drops
     * it with every child after it. For example, 6 children with the first tag at index 4 gives
     * removeViews(4, 2). This relies on the rows staying the last children of mRootView. A null or
     * empty list clears old rows and adds none.
     */
    private void renderSuggestions(final ArrayList<CrmWorthAttDetail.Suggestion> suggestions) {
        if (this.suggestions != null) {
            if (this.suggestions.equals(suggestions)) {
                return;
            } else {
                int count = mRootView.getChildCount();
                for (int index = 0; index < count; ++index) {
                    View view = mRootView.getChildAt(index);
                    Object tag = view.getTag();
                    if (tag != null && tag instanceof String && tag.equals("suggest")) {
                        mRootView.removeViews(index, count - index);
                        break;
                    }
                }
            }
        }
        this.suggestions = suggestions;
        if (suggestions != null && !suggestions.isEmpty()) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            int size = suggestions.size();
            for (int i = 0; i < size; i++) {
                final CrmWorthAttDetail.Suggestion suggestion = suggestions.get(i);
                View suggestView = layoutInflater.inflate(R.layout.crm_worth_attention_detail_suggest_item, null);
                // The first row hides its own divider so no line appears above the top suggestion.
                if (i == 0) {
                    suggestView.findViewById(R.id.crm_suggest_divider).setVisibility(View.GONE);
                }
                TextView title = (TextView) suggestView.findViewById(R.id.crm_suggest_title);
                TextView desc = (TextView) suggestView.findViewById(R.id.crm_suggest_desc);
                TextView operation = (TextView) suggestView.findViewById(R.id.crm_suggest_option_btn);
                title.setText(suggestion.title);
                desc.setText(suggestion.desc);
                operation.setText(suggestion.buttonWenan);
                operation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the tap with caseId and the suggestion title, then lets the bridge
                        // handle forwardUrl.
                        if (customerType.equals("15")) {
                            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050704,caseId,null,suggestion.title);
                        }else {
                            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050714,caseId,null,suggestion.title);
                        }
                        WDBridgeUtil.handleBridgeUrl(suggestion.forwardUrl, new BridgePageHandler(getContext(), new IBridgeHandler() {
                            @Override
                            public boolean handle(String url, String service, JSONObject params) {
                                boolean handled = false;
                                if ("AlertService".equals(service)) {
                                    handled = true;
                                    try {
                                        String toast = params.getString("toast");
                                        showPromptDialog(toast);

                                    } catch (Exception e) {
                                    }
                                }
                                return handled;
                            }
                        }));

                    }
                });
                // The removal loop in the next render searches for this tag.
                suggestView.setTag("suggest");
                mRootView.addView(suggestView);
            }
        }

    }

    /**
     * Shows message in a dialog sized to 80% of the screen width, for example 864 px on a 1080 px
     * screen. Back presses and outside taps do not cancel it, so only the dismiss text closes it.
     */
    private void showPromptDialog(final String message) {

        BaseDialog customDialog = new BaseDialog(getContext(), R.style.CustomDialog) {
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.crm_worth_attention_prompt_dialog);
                final int width = (int) (WDDeviceUtils.getScreenWidth(Framework.appContext()) * 0.8);
                getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView content = (TextView) findViewById(R.id.crm_worth_attention_dialog_content);
                content.setText(message);

                TextView dismiss = (TextView) findViewById(R.id.crm_worth_attention_dialog_dismiss);
                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        };

        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();

    }
}
