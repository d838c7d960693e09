/*
 * Shows the VIP member levels as a list of tappable rows. On create it requests the
 * customer.important.select endpoint with no parameters; on success it inflates one row per level
 * into vipLayout, showing the level name and member count. Tapping a row opens the VIP customers
 * page for that level through the boostbus service, and the options menu opens a member-setting
 * web page.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.ImportantCustomers;
import com.fenvolin.jalbelor.customer.model.VipItemDetail;
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmSinglePageActivity;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.customer.util.PromotionUrls;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 重要会员选择Activity
 */

public class VipListActivity extends BaseCrmSinglePageActivity<ImportantCustomers> {

    @BindView(R.id.important_customers_vip_layout)
    LinearLayout vipLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs initUrlThor, so mUrlName is set before requestMainData; the base
        // doRequest throws IllegalStateException if the name is still empty.
        super.onCreate(savedInstanceState);
        setOriginalTitle(getString(R.string.crm_important_customers_vip_title_text));
        showLoading();
        // Both flags are true: the loading overlay is shown and the user may cancel it.
        requestMainData(true, true);
    }

    @Override
    public void initUrlThor() {
        mUrlName = "customer.important.select";
    }

    @Override
    public void handleMainSuccessResponse(ImportantCustomers item) {
        hideLoading();
        // A null response, or a null or empty member_list, skips the if below: loading is hidden
        // but any rows from an earlier load stay on screen.
        ArrayList<VipItemDetail> vipItemDetailList = item != null ? item.member_list : null;
        if (vipItemDetailList != null && !vipItemDetailList.isEmpty()) {
            // Clears rows from an earlier load, for example after onReload, so the levels are not
            // listed twice.
            vipLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < vipItemDetailList.size(); i++) {
                final VipItemDetail vipItemDetail = vipItemDetailList.get(i);
                View view = inflater.inflate(R.layout.crm_important_customers_item, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.important_customers_item_img);
                TextView nameTextView = (TextView) view.findViewById(R.id.important_customers_item_name);
                TextView numTextView = (TextView) view.findViewById(R.id.important_customers_item_num);
                View divider = view.findViewById(R.id.important_customers_item_divider);
                imageView.setImageResource(R.drawable.crm_img_vip_customer);
                nameTextView.setText(vipItemDetail.level_name);
                numTextView.setText(String.valueOf(vipItemDetail.member_count));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The level is passed as a string, so member_level 3 goes as "3";
                        // vipItemDetail is final so each listener keeps its own row's item.
                        bundle.putString("level", String.valueOf(vipItemDetail.member_level));
                        IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                        boostbusService.openPage(VipListActivity.this, "CRMVipCustomersPage", bundle);
                    }
                });
                // Only the last row hides its divider; with three levels, the row at i = 2 does.
                if (i == vipItemDetailList.size() - 1) {
                    divider.setVisibility(View.GONE);
                }
                vipLayout.addView(view);
            }
        }
    }

    @Override
    public void handleMainFailureResponse(IRequestError error) {
        // Logs the error message and endpoint name, then uses the description or falls back to the
        // generic network-error text; this override replaces the base version and hides loading
        // itself.
        CustomerUtils.logEventForClassAlt(this.getClass(), new Object[]{"errorMessage", error.getErrorMsg(), "url", mUrlName});
        hideLoading();
        String errorMsg =  error.getDescription();
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg =  getString(R.string.crm_custom_search_net_error);
        }
        showError(errorMsg);
    }

    @Override
    public Map<String, String> constructParams() {
        // An empty map, so the request carries no parameters.
        return new HashMap<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("")
                .setTitle(R.string.crm_com_setting)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The remotely configured h5/url/member_setting address wins; an empty or
                        // missing value falls back to the fixed VIP promotion URL.
                        String url = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"h5", "url", "member_setting"});
                        if (TextUtils.isEmpty(url)) {
                            url = PromotionUrls.getVipPromotionUrl();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        WDWebPageHelper.openWebPage(VipListActivity.this, bundle);
                        // Returning true marks the click as handled.
                        return true;
                    }
                });
        return super.onCreateOptionsMenu(menu);
    }


}
