/*
 * Shows a buyer's VIP grade list for the current shop and lets the seller change the buyer's
 * member level or turn blacklisting on or off, with the buyer taken from the "buyerId" extra.
 * loadVipDetail fetches the grade data and pushes user_black, user_level and the grade list into
 * VipGradeAdapter and the footer button's selected state; it runs from onCreate, onReload and
 * after each successful blacklist change. Tapping a grade row or the footer button first passes
 * identity and state checks, then opens a confirm dialog whose positive button shows a loading
 * dialog and calls setMemberLevel or setBlacklist. Both successful writes broadcast a "refreshVip"
 * message to related pages. selectedPosition links the row click handler to setMemberLevel's
 * success callback.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerVipDetail;
import com.fenvolin.jalbelor.customer.model.VipItemDetail;
import com.fenvolin.jalbelor.customer.ui.adapter.VipGradeAdapter;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.network.parser.ResultValue;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerVipGradeActivity extends BaseActivity {

    /**
     * Null until the first successful loadVipDetail; the row click handler returns early while it
     * is null.
     */
    private CustomerVipDetail vipDetail;
    private String buyerId;
    /**
     * Holds an index into the adapter's data, meaning the list position minus the header count. It
     * is overwritten on every row tap, even when later checks stop the tap, and setMemberLevel's
     * success callback reads it.
     */
    private int selectedPosition;  //选中项position
    /**
     * Selected means the buyer is blacklisted; loadVipDetail sets this from user_black equal to
     * "1".
     */
    private Button blacklistButton;  //黑名单设置Button
    private VipGradeAdapter vipGradeAdapter;
    private ListView gradeListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // buyerId must be set before loadVipDetail runs, because every request sends it as
        // buyer_id.
        buyerId = getIntent().getStringExtra("buyerId");

        setContentView(R.layout.crm_customer_vip_grade_activity);

        initViews();
        // Passes true, so the first load shows a cancelable loading dialog.
        loadVipDetail(true);

    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Read once when the views are built and captured by both click handlers; it defaults to
        // "0", and the values "1" and "2" block any level or blacklist change.
        final String identity = SharedStorage.getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT).getString("sp_key_unit_shop_management_Identity", "0");
        gradeListView = (ListView) findViewById(R.id.crm_vip_grade_list);
        // 添加HeaderView
        TextView headerView = new TextView(this);
        headerView.setText(getString(R.string.crm_vip_gradle_detail_header_text));
        int padding = (int) getResources().getDimension(R.dimen.wd_padding_horizontal_1);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.wd_font_7));
        headerView.setTextColor(getResources().getColor(R.color.wd_font_color_black87));
        headerView.setBackgroundColor(getResources().getColor(R.color.crm_vip_grade_header_bg));
        headerView.setPadding(padding, padding, padding, padding);
        // The header and the footer are both added before setAdapter, so the adapter's rows sit
        // between them.
        gradeListView.addHeaderView(headerView);

        // 添加FooterView
        View blacklistItemView = LayoutInflater.from(this).inflate(R.layout.crm_item_vip_grade_blacklist, null);
        blacklistButton = (Button) blacklistItemView.findViewById(R.id.crm_vip_grade_item_black_set);
        blacklistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 供货商不能设置为黑名单
                if ("2".equals(identity) || "1".equals(identity)) {
                    WDToastUtils.show(CustomerVipGradeActivity.this, R.string.crm_vip_gradle_detail_set_level_supplier);
                    return;
                }

                // "屏蔽" 状态，要设置解除
                if (blacklistButton.isSelected()) {
                    showBlacklistDialog(getString(R.string.crm_vip_gradle_detail_blacklist_cancel), "0");
                } else {
                    showBlacklistDialog(getString(R.string.crm_vip_gradle_detail_blacklist_open), "1");
                }
            }
        });
        gradeListView.addFooterView(blacklistItemView);

        vipGradeAdapter = new VipGradeAdapter(this);
        gradeListView.setAdapter(vipGradeAdapter);
        gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the list position to a data index. With one header, a tap on list
                // position 3 gives index 2, and a tap on the header gives -1 and returns.
                selectedPosition = position - gradeListView.getHeaderViewsCount();
                if (selectedPosition < 0) {
                    return;
                }

                if ("2".equals(identity) || "1".equals(identity)) {
                    WDToastUtils.show(CustomerVipGradeActivity.this, R.string.crm_vip_gradle_detail_set_level_supplier);
                    return;
                }

                // Stops taps made before any data has loaded. It also stops a tap on the footer,
                // whose index equals the list size.
                if (vipDetail == null || vipDetail.vip_list == null || selectedPosition >= vipDetail.vip_list.size()) {
                    return;
                }

                // A blacklisted buyer's level cannot be changed; the user must lift the blacklist
                // first.
                if ("1".equals(vipDetail.user_black)) {
                    WDToastUtils.show(CustomerVipGradeActivity.this, R.string.crm_vip_gradle_detail_blacklist_click_item);
                    return;
                }

                VipItemDetail vipItemDetail = vipDetail.vip_list.get(selectedPosition);
                // 未开通，提示未开通
                if ("1".equals(vipItemDetail.is_set)) {
                    // 如果选择等级大于买家当前等级，提示升级，否则提示降级
                    if (vipItemDetail.member_level > vipDetail.user_level) {
                        showLevelDialog(getString(R.string.crm_vip_gradle_detail_setting_dialog_upgrade), vipItemDetail.member_level);
                    } else if (vipItemDetail.member_level < vipDetail.user_level) {
                        showLevelDialog(getString(R.string.crm_vip_gradle_detail_setting_dialog_degrade), vipItemDetail.member_level);
                    }
                } else
                    WDToastUtils.show(CustomerVipGradeActivity.this, R.string.crm_vip_gradle_detail_no_setting);
            }
        });
    }

    /**
     * Builds the confirm dialog for a blacklist change. On confirm, it starts setBlacklist and
     * logs a statistics event with buyerId and an open or close label. The log is sent as soon as
     * the asynchronous request starts, before its result is known.
     */
    private void showBlacklistDialog(String msg, final String value) {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this)
                .setNegativeButton(getString(R.string.crm_com_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.crm_com_affirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getDecorViewDelegate().showLoadingDialog();
                        setBlacklist(value);

                        if ("0".equals(value)) {
                            SendStatisticsLog.sendUserLog(R.string.flurry_050534, buyerId, getString(R.string.crm_vip_gradle_detail_blacklist_set_close));
                        } else {
                            SendStatisticsLog.sendUserLog(R.string.flurry_050534, buyerId, getString(R.string.crm_vip_gradle_detail_blacklist_set_open));
                        }
                    }
                });

        builder.setMessage(msg);
        builder.create().show();
    }

    /**
     * Confirming shows the loading dialog and passes the chosen grade's member_level to
     * setMemberLevel; cancelling only dismisses the dialog.
     */
    private void showLevelDialog(String msg, final int level) {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this)
                .setNegativeButton(getString(R.string.crm_com_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.crm_com_affirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getDecorViewDelegate().showLoadingDialog();
                        setMemberLevel(level);
                    }
                });

        builder.setMessage(msg);
        builder.create().show();
    }

    /**
     * Sends the new level to the server. On success it updates the screen locally instead of
     * reloading, and tells the other pages to refresh.
     */
    private void setMemberLevel(final int level) {
        Map<String, String> params = new HashMap<>();
        params.put("buyer_id", buyerId);
        params.put("member_level", String.valueOf(level));
        params.put("shop_id", ((IUnitAccountService) Framework.service("unitAccount_service")).loadShopId());
        String setMemberGradeUrl = ApiUrl.createUrl("wd/member/setUserShopMemberInfo");
        ApiExecManager.getInstance().asyncEncryptRequest(setMemberGradeUrl, params, new Callback.DefaultCommonCallback<ResultValue>() {
            @Override
            public void onSuccess(ResultValue obj) {
                super.onSuccess(obj);
                getDecorViewDelegate().dismissLoadingDialog();
                getDecorViewDelegate().dismissLoadingDialog();
                List<VipItemDetail> datas = vipGradeAdapter.getData();
                // The new user_level is taken from the adapter's item at selectedPosition, not
                // from the level argument; the bounds check skips the update when that index no
                // longer fits the data.
                if (datas != null && selectedPosition >= 0 && selectedPosition < datas.size()) {
                    VipItemDetail vipItemDetail = datas.get(selectedPosition);
                    vipDetail.user_level = vipItemDetail.member_level;
                }
                // Redraws the rows with the new current level so the adapter can mark the chosen
                // grade.
                vipGradeAdapter.setUserLevel(vipDetail.user_level);
                vipGradeAdapter.notifyDataSetChanged();
                sendRefreshMessage();
            }

            @Override
            public void onFail(IRequestError error) {
                super.onFail(error);
                getDecorViewDelegate().dismissLoadingDialog();
                String errmsg = error.getErrorMsg();
                // An empty server message is replaced by the generic network error string, both
                // here and in the other failure callbacks.
                if (TextUtils.isEmpty(errmsg)) {
                    errmsg = getString(R.string.crm_custom_search_net_error);
                }
                getDecorViewDelegate().showErrorByToast(errmsg);
            }
        });
    }

    /**
     * 设置或者解除黑名单
     */
    private void setBlacklist(final String type) {
        // type "1" sets the blacklist and "0" lifts it, as chosen in the footer button's click
        // handler.
        Map<String, String> params = new HashMap<>();
        params.put("buyer_id", buyerId);
        params.put("type", type);
        params.put("shop_id", ((IUnitAccountService) Framework.service("unitAccount_service")).loadShopId());
        String setBlacklistUrl = ApiUrl.createUrl("wd/member/setUserBlack");
        ApiExecManager.getInstance().asyncEncryptRequest(setBlacklistUrl, params, new Callback.DefaultCommonCallback<ResultValue>() {
            @Override
            public void onSuccess(ResultValue obj) {
                super.onSuccess(obj);
                getDecorViewDelegate().dismissLoadingDialog();
                // Reloads the whole detail rather than patching it locally, so the button state
                // and the rows follow the server's user_black. It passes false, so this reload's
                // loading dialog cannot be cancelled.
                loadVipDetail(false);
                sendRefreshMessage();
            }

            @Override
            public void onFail(IRequestError error) {
                super.onFail(error);
                getDecorViewDelegate().dismissLoadingDialog();
                String errmsg = error.getErrorMsg();
                if (TextUtils.isEmpty(errmsg)) {
                    errmsg = getString(R.string.crm_custom_search_net_error);
                }
                getDecorViewDelegate().showErrorByToast(errmsg);
            }
        });
    }

    /**
     * 通知相关Page刷新
     */
    private void sendRefreshMessage() {
        // All listed pages receive an intent with the action "refreshVip", after both level and
        // blacklist changes.
        Intent msgIntent = new Intent("refreshVip");
        String[] pages = {"CRMVipCustomersPage", "CRMVipPage", "CRMEditInfoPage", "CRMDetailInfoPage", "CRMMainPage"};
        ((IBoostbusService) Framework.service("boostbus_service")).sendMessageToPage(pages, msgIntent);
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.crm_vip_gradle_title);
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    private void loadVipDetail(boolean cancleable) {
        // cancleable is passed through to the loading dialog: onCreate and onReload pass true, and
        // setBlacklist's success callback passes false.
        getDecorViewDelegate().showLoadingDialog(true, cancleable);
        IUnitAccountService mAccountSrv = (IUnitAccountService) Framework.service("unitAccount_service");
        Map<String, String> params = new HashMap<>();
        params.put("buyer_id", buyerId);
        params.put("shop_id", mAccountSrv.loadShopId());
        String setMemberGradeUrl = ApiUrl.createUrl("wd/member/getCrmUserLevel");
        ApiExecManager.getInstance().asyncEncryptRequest(setMemberGradeUrl, params, new Callback.DefaultCommonCallback<CustomerVipDetail>() {
            @Override
            public void onSuccess(CustomerVipDetail obj) {
                super.onSuccess(obj);
                getDecorViewDelegate().dismissLoadingDialog();
                vipDetail = obj;
                vipGradeAdapter.setUserBlack(vipDetail.user_black);
                vipGradeAdapter.setUserLevel(vipDetail.user_level);
                // The selected state drives the footer handler's choice between lifting the
                // blacklist and setting it.
                blacklistButton.setSelected(TextUtils.equals("1", vipDetail.user_black));
                List<VipItemDetail> datas = vipDetail.vip_list;
                // A null or empty vip_list leaves the adapter's previous data in place; only the
                // level and blacklist flags are refreshed.
                if (datas != null && !datas.isEmpty()) {
                    vipGradeAdapter.setData(datas);
                }
                vipGradeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(IRequestError error) {
                super.onFail(error);
                getDecorViewDelegate().dismissLoadingDialog();
                String errmsg = error.getErrorMsg();
                if (TextUtils.isEmpty(errmsg)) {
                    errmsg = getString(R.string.crm_custom_search_net_error);
                }
                // A load failure uses the decor delegate's error state rather than a toast, and
                // onReload is its retry path.
                getDecorViewDelegate().showError(true, false, errmsg);
            }
        });
    }

    @Override
    public void onReload() {
        // Retries with a cancelable loading dialog, the same as the first load.
        loadVipDetail(true);
    }

}
