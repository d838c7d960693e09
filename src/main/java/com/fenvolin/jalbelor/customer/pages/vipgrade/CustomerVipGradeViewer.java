/*
 * Shows one member's VIP grades as a list with a consumption-statistics header and a blacklist
 * toggle footer, and turns taps into confirmed update requests. It reads buyerId from the
 * launching Intent, starts the detail load, and fills the list in onDataLoaded, which also stores
 * the detail that click handlers compare against. Tapping a grade records selectedPosition and,
 * after a confirm dialog, asks the presenter to change the level; the footer button asks to set
 * BLACK or NORMAL. The presenter answers through refreshMemberLevel, onDataLoaded or the two error
 * methods. onCreateHeader and onCreateFooter use gradeAdapter, so onInitView must run first.
 */
package com.fenvolin.jalbelor.customer.pages.vipgrade;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import contract.CustomerInfoViewerCallback;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerVipDetail;
import com.fenvolin.jalbelor.customer.model.VipGradeItem;
import com.fenvolin.jalbelor.customer.pages.base.pageSingle.BaseCrmPageSingleViewer;
import com.fenvolin.jalbelor.customer.ui.adapter.VipGradeAdapter;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 会员等级详情
 *
 */
public class CustomerVipGradeViewer extends BaseCrmPageSingleViewer<CustomerVipGradePresenter, CustomerVipDetail> implements CustomerInfoViewerCallback {

    @BindView(R.id.crm_vip_grade_list)
    RecyclerView mRecyclerView;

    private Button blacklistButton;
    private TextView headerText;
    private VipGradeAdapter gradeAdapter;
    private String shopIdentity;
    private String buyerId;
    /**
     * Row index of the last tapped grade, kept so refreshMemberLevel knows which level the server
     * accepted.
     */
    private int selectedPosition;
    /**
     * Last loaded detail; null until onDataLoaded, and read by the item click handler and
     * refreshMemberLevel.
     */
    private CustomerVipDetail customerDetail;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitleById(R.string.crm_vip_gradle_title);
        // Used as buyer_id for the detail load and for both update requests.
        buyerId = getActivity().getIntent().getStringExtra("buyerId");
        showLoading();
        getPresenter().requestMainData();
    }

    @Override
    public void onInitView(View v) {
        shopIdentity = SharedStorage.getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT).getString("sp_key_unit_shop_management_Identity", "0");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        gradeAdapter = new VipGradeAdapter(getContext(), new VipGradeAdapter.ItemCreator());
        mRecyclerView.setAdapter(gradeAdapter);

        gradeAdapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<VipGradeItem>() {
            @Override
            public boolean onItemClick(int position, VipGradeItem obj) {
                // Stored even when no request follows; only a confirmed level change reads it
                // back.
                selectedPosition = position;
                // Status "-1" is treated as blacklisted on this page, so grade changes are refused
                // with a toast.
                if ("-1".equals(customerDetail.crm_user_info.status)) {
                    WDToastUtils.show(getContext(), R.string.crm_vip_gradle_detail_blacklist_click_item);
                } else {
                    // Example: with current level 2, tapping level 3 asks to upgrade, level 1 asks
                    // to downgrade, and level 2 shows the no-change toast.
                    if (obj.level != customerDetail.crm_user_info.member_level) {
                        //提示框，设置or降级？
                        if (obj.level > customerDetail.crm_user_info.member_level) {
                            showLevelConfirm(getString(R.string.crm_vip_gradle_detail_setting_dialog_upgrade), obj.level);
                        } else if (obj.level < customerDetail.crm_user_info.member_level) {
                            showLevelConfirm(getString(R.string.crm_vip_gradle_detail_setting_dialog_degrade), obj.level);
                        }
                    } else {
                        WDToastUtils.show(getContext(), R.string.crm_vip_gradle_detail_no_setting);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onCreateHeader(LayoutInflater mInflater) {
        // Header shows the consumption statistics text set in onDataLoaded.
        View view = mInflater.inflate(R.layout.crm_vip_grade_header, null);
        headerText = (TextView) view.findViewById(R.id.crm_vip_header_text);

        // Needs gradeAdapter from onInitView; the header is held by the adapter, not the layout.
        gradeAdapter.getAttachment().addHeader(new AttachmentViewHolder(getContext(), view));
    }


    @Override
    public void onCreateFooter(LayoutInflater mInflater) {
        View view = mInflater.inflate(R.layout.crm_item_vip_grade_blacklist, null);

        // The button's selected state mirrors the blacklist status set in onDataLoaded.
        blacklistButton = (Button) view.findViewById(R.id.crm_vip_grade_item_black_set);
        blacklistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means blacklisted, so a tap offers to restore NORMAL; otherwise it
                // offers BLACK.
                if (blacklistButton.isSelected()) {
                    showBlacklistConfirm(getString(R.string.crm_vip_gradle_detail_blacklist_cancel), "NORMAL");
                } else {
                    showBlacklistConfirm(getString(R.string.crm_vip_gradle_detail_blacklist_open), "BLACK");
                }
            }
        });
        gradeAdapter.getAttachment().addFooter(new AttachmentViewHolder(getContext(), view));
    }

    private void showBlacklistConfirm(String content, final String status) {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(getContext())
                .setNegativeButton(R.string.crm_com_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.crm_com_affirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The presenter's failure callback hides this; on success a full reload
                        // follows.
                        showLoading();
                        getPresenter().requestSetUserBlack(status);
                        // The statistics event records the buyer and whether the blacklist was
                        // turned off or on.
                        if ("NORMAL".equals(status)) {
                            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050534, buyerId, getString(R.string.crm_vip_gradle_detail_blacklist_set_close));
                        } else {
                            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050534, buyerId, getString(R.string.crm_vip_gradle_detail_blacklist_set_open));
                        }
                    }
                });
        builder.setMessage(content);
        builder.show();
    }


    private void showLevelConfirm(String content, final int level) {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(getContext())
                .setNegativeButton(R.string.crm_com_cancel, null).
                        setPositiveButton(R.string.crm_com_affirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both presenter callbacks hide this loading indicator.
                                showLoading();
                                getPresenter().requestSetLevel(level);
                            }
                        });
        builder.setMessage(content);
        builder.show();
    }


    @Override
    public boolean onDataLoaded(CustomerVipDetail data) {
        // Clearing first makes a reload replace the rows rather than append to them.
        gradeAdapter.getDataSet().clear();
        gradeAdapter.notifyDataSetChanged();
        this.customerDetail = data;
        headerText.setText(data.banner_texts.user_consumption_statistics);
        gradeAdapter.setStatus(data.crm_user_info.status);
        gradeAdapter.setMemberLevel(data.crm_user_info.member_level);
        // The button is selected exactly when status is "-1", the same test the item click uses.
        blacklistButton.setSelected(TextUtils.equals("-1", data.crm_user_info.status));
        List<VipGradeItem> items = customerDetail.crm_member_level_info_list;
        // A null or empty list leaves the page with no grade rows, only the header and footer.
        if (items != null && !items.isEmpty()) {
            gradeAdapter.getDataSet().addAll(items);
        }

        gradeAdapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> reqParams = new HashMap<>();
        // Parameters for the detail load started in onViewCreated and by the presenter after a
        // status change.
        reqParams.put("buyer_id", buyerId);
        return reqParams;
    }

    /**
     * Read by the presenter for both update requests.
     */
    public String getBuyerId() {
        return buyerId;
    }


    /**
     * The result string is not read; the level comes from the grade tapped before confirming.
     */
    public void refreshMemberLevel(String result) {
        List<VipGradeItem> items = gradeAdapter.getDataSet();
        // If selectedPosition is out of range, the stored level stays as it was and the list is
        // only redrawn. Example: selectedPosition 2 in a five-item list sets member_level to that
        // item's level.
        if (items != null && selectedPosition >= 0 && selectedPosition < items.size()) {
            VipGradeItem item = items.get(selectedPosition);
            customerDetail.crm_user_info.member_level = item.level;
        }
        gradeAdapter.setMemberLevel(customerDetail.crm_user_info.member_level);
        gradeAdapter.notifyDataSetChanged();
    }

    public void showLevelError(IRequestError error) {
        String msg = getErrorMessage(error);
        showToast(msg);
    }


    public void showBlacklistError(IRequestError error) {
        String msg = getErrorMessage(error);
        showToast(msg);
    }

    private String getErrorMessage(IRequestError error) {
        String msg = error.getErrorMsg();
        // Falls back to the generic network error text when the server sends no message.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.crm_custom_search_net_error);
        }
        return msg;
    }


}
