/*
 * Builds the member level page. It reads the buyer id from the launching intent, asks the
 * presenter for that buyer's level data, and flattens the response into one list of section
 * headers, level rows, a blacklist row and paid-membership rows. Tapping a row opens a confirm
 * dialog. Confirming calls the presenter, and the presenter reports back through onSetLevelSuccess
 * or one of the fail methods. The last loaded response is kept in vipDetail, and the tapped row's
 * index is kept in selectedPosition. The click and success handlers both read these two fields, so
 * data must have loaded before any level row can be handled.
 */
package com.fenvolin.jalbelor.customer.ui.activity.vipgrade;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.fenvolin.jalbelor.customer.model.VipGradeLocalItem;
import com.fenvolin.jalbelor.customer.model.VipPayGradeItem;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pageSingle.BaseCrmPageSingleViewer;
import com.fenvolin.jalbelor.customer.ui.adapter.VipGradeAdapter;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerVipGradeViewer
        extends BaseCrmPageSingleViewer
		implements AbsAdapter.OnItemClickListener<VipGradeLocalItem>,
		CustomerVipGradeContract.Viewer {

	@BindView(R.id.crm_vip_grade_list)
	RecyclerView mRecyclerView;

	private VipGradeAdapter adapter;
	private TextView headerText;
	private String buyerId;
	/**
	 * Index of the last tapped row. onSetLevelSuccess uses it to find which level was confirmed.
	 */
	private int selectedPosition;
	private String identity;

	//会员详情的缓存
	private CustomerVipDetail vipDetail;

	/**
	 * Main-data request parameters, which are only buyer_id.
	 */
	@Override
	public Object constructParams() {
		return buildParams();
	}

	/**
	 * The presenter's main response is a CustomerVipDetail.
	 */
	@Override
	public void handleMainSuccessResponse(Object o) {
		CustomerVipDetail vipGradeInformation = (CustomerVipDetail) o;
		showVipDetail(vipGradeInformation);
	}

	@Override
	public boolean onItemClick(int position, VipGradeLocalItem item) {
		return handleItemClick(position, item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		//设置标题
		setPageTitle(R.string.crm_vip_gradle_title);
		// Must be read before requestMainData, because buildParams puts this value into the
		// request.
		buyerId = getActivity().getIntent().getStringExtra("buyerId");

		((CustomerVipGradePresenter)getPresenter()).requestMainData(true, true);
	}

	@Override
	public void initResourceRefs(View rootView) {
		// The key is read from the shop-management storage and falls back to "0" when absent.
		identity = SharedStorage.getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT).getString("sp_key_unit_shop_management_Identity","0");
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new VipGradeAdapter(getContext(), new VipGradeAdapter.HolderFactory());
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
	}

	@Override
	public void addHeaderView(LayoutInflater inflater) {
		View headerView = inflater.inflate(R.layout.crm_vip_grade_header, null);
		headerText = headerView.findViewById(R.id.crm_vip_header_text);
		adapter.getAttachment().addHeader(new AttachmentViewHolder(getContext(), headerView));
	}

	/**
	 * On confirm, this shows loading, sends the status change, and logs a statistic labelled as
	 * closing the blacklist for "NORMAL" or opening it otherwise. Cancel only dismisses the
	 * dialog.
	 */
	private void showBlacklistDialog(String message, final String status){
		new TextAlertDialog.Builder(getContext())
				.setNegativeButton(R.string.crm_com_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(getString(R.string.crm_com_affirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showLoading();
						((CustomerVipGradePresenter)getPresenter()).requestSetUserBlack(status);
						if ("NORMAL".equals(status)) {
							SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050534, buyerId, getString(R.string.crm_vip_gradle_detail_blacklist_set_close));
						} else {
							SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050534, buyerId, getString(R.string.crm_vip_gradle_detail_blacklist_set_open));
						}
					}
				})
				.setMessage(message)
				.show();
	}

	/**
	 * Confirming shows loading and asks the presenter to set the chosen level.
	 */
	private void showLevelDialog(String message, final int level){
		new TextAlertDialog.Builder(getContext())
				.setNegativeButton(R.string.crm_com_cancel, null)
				.setPositiveButton(R.string.crm_com_affirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showLoading();
						((CustomerVipGradePresenter)getPresenter()).requestSetLevel(level);
					}
				})
				.setMessage(message)
				.show();
	}

	public Map<String, String> buildParams(){
		Map<String, String> map = new HashMap<>();
		map.put("buyer_id", buyerId);
		return map;
	}
	/**
	 * Row order is: normal title and normal levels, then the blacklist row, then the super title
	 * and super item, then the paid title and paid items. For example, two normal levels, no super
	 * info and one paid item give 6 rows. A section is skipped when its list is null or empty, or
	 * when the super info is null. The blacklist row is always added.
	 */
	public void showVipDetail(CustomerVipDetail vipGradeInformation) {
		List<VipGradeLocalItem> dataSet = new ArrayList<>();

		//普通会员
		boolean normalNotNull = vipGradeInformation.crm_member_level_info_list != null &&
				!vipGradeInformation.crm_member_level_info_list.isEmpty();
		if (normalNotNull) {
			dataSet.add(new VipGradeLocalItem(getString(R.string.crm_vip_gradle_normal_title), 0));
			for (VipGradeItem item : vipGradeInformation.crm_member_level_info_list) {
				// Each normal level row also receives the user's status, which handleItemClick
				// checks before allowing a level change.
				dataSet.add(new VipGradeLocalItem(item, vipGradeInformation.crm_user_info.status));
			}
		}
		//黑名单
		dataSet.add(new VipGradeLocalItem(getString(R.string.crm_vip_gradle_detail_blacklist_title), 2, vipGradeInformation.crm_user_info.status));
		//超级会员
		if(vipGradeInformation.super_crm_user_info != null){
			dataSet.add(new VipGradeLocalItem(getString(R.string.crm_vip_gradle_super_title), 0));
			dataSet.add(new VipGradeLocalItem(vipGradeInformation.super_crm_user_info));
		}

		//付费会员
		boolean payNotNull = vipGradeInformation.crm_member_pay_info_list != null
				&& !vipGradeInformation.crm_member_pay_info_list.isEmpty();
		if (payNotNull) {
			dataSet.add(new VipGradeLocalItem(getString(R.string.crm_vip_gradle_pay_title), 0));
			for (VipPayGradeItem item : vipGradeInformation.crm_member_pay_info_list) {
				dataSet.add(new VipGradeLocalItem(item));
			}
		}
		adapter.getDataSet().clear();
		adapter.notifyDataSetChanged();
		// Cached before rows are shown, because handleItemClick and onSetLevelSuccess compare
		// against this copy's member_level.
		this.vipDetail = vipGradeInformation;
		headerText.setText(vipGradeInformation.banner_texts.user_consumption_statistics);
		// Tells the adapter which level is the user's current one, before the rows are added.
		adapter.setCurrentLevel(vipGradeInformation.crm_user_info.member_level);
		adapter.getDataSet().addAll(dataSet);
		adapter.notifyDataSetChanged();
	}

	public String getBuyerId() {
		return buyerId;
	}

	/**
	 * Ignores the response body and copies the level from the tapped row into the cache. If
	 * selectedPosition is out of range, the cached level stays the same. Both paths then redraw
	 * with the cached level.
	 */
	public void onSetLevelSuccess(String s) {
		List<VipGradeLocalItem> dataSet = adapter.getDataSet();
		if(dataSet != null && selectedPosition >= 0 && selectedPosition <  dataSet.size()){
			VipGradeLocalItem item = dataSet.get(selectedPosition);
			vipDetail.crm_user_info.member_level = item.level;
		}
		adapter.setCurrentLevel(vipDetail.crm_user_info.member_level);
		adapter.notifyDataSetChanged();

	}

	public void onSetLevelFail(IRequestError error) {
		showToast(getErrorMessage(error));
	}

	public void onSetBlackFail(IRequestError error) {
		showToast(getErrorMessage(error));
	}

	/**
	 * Uses the server's description, or the generic network error text when that description is
	 * null or empty.
	 */
	private String getErrorMessage(IRequestError error){
		String tip = error.getDescription();
		if(TextUtils.isEmpty(tip)){
			tip = getString(R.string.crm_custom_search_net_error);
		}
		return tip;
	}

	/**
	 * Type 2 is the blacklist row and opens a lift or set dialog based on blackStatus. Type 1 is a
	 * level row. It is refused with a toast while blacklisted; otherwise it is compared with the
	 * cached level. Example: at current level 2, tapping level 3 asks to upgrade, level 1 asks to
	 * downgrade, and level 2 shows a no-change toast. Other rows only update selectedPosition. The
	 * method returns false on every path.
	 */
	public boolean handleItemClick(int position, VipGradeLocalItem item) {
		selectedPosition = position;
		//黑名单类目
		if(item.itemType == 2){
			//取消拉黑
			if(item.blackStatus){
				showBlacklistDialog(getString(R.string.crm_vip_gradle_detail_blacklist_cancel), "NORMAL");
			}else{

				//弹窗是否拉入黑名单
				showBlacklistDialog(getString(R.string.crm_vip_gradle_detail_blacklist_open), "BLACK");
			}
		}else if(item.itemType == 1){
			if(item.blackStatus){
				WDToastUtils.show(getContext(), R.string.crm_vip_gradle_detail_blacklist_click_item);
				return false;
			}

			if (item.level != vipDetail.crm_user_info.member_level) {
				if (item.level > vipDetail.crm_user_info.member_level) {
					showLevelDialog(getString(R.string.crm_vip_gradle_detail_setting_dialog_upgrade), item.level);
				} else if (item.level < vipDetail.crm_user_info.member_level) {
					showLevelDialog(getString(R.string.crm_vip_gradle_detail_setting_dialog_degrade), item.level);
				}
			} else {
				WDToastUtils.show(getContext(), R.string.crm_vip_gradle_detail_no_setting);
			}
		}

		return false;

	}

}
