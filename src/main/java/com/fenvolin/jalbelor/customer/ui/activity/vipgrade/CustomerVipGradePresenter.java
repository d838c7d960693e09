/*
 * Sends the member level screen's network calls: loading the user's level data, setting a new
 * level, and switching the user into or out of the blacklist. The viewer supplies the buyer id,
 * and its callbacks receive each result. After either change succeeds, a "refreshVip" message goes
 * to a fixed set of related pages through the boostbus service. On a failed call, the error is
 * logged, loading is hidden, and the viewer's matching fail method shows it.
 */
package com.fenvolin.jalbelor.customer.ui.activity.vipgrade;

import android.content.Intent;

import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.model.CustomerVipDetail;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pageSingle.BaseCrmPageSinglePresenter;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

public class CustomerVipGradePresenter
        extends BaseCrmPageSinglePresenter<CustomerVipGradeViewer, CustomerVipDetail>
		implements CustomerVipGradeContract.Presenter {


	/**
	 * Sends buyer_id and the level as a decimal string. On success, the viewer moves its current
	 * level to the row the user last tapped.
	 */
	public void requestSetLevel(final int level) {
		Map<String, String> map = new HashMap<>();
		map.put("buyer_id", getViewer().getBuyerId());
		map.put("member_level", String.valueOf(level));
		ApiExecManager.getInstance().asyncThorRequest("shopmember", "crm.updateMemberUserLevelInfo", "1.0", map, new Callback.DefaultCommonCallback<String>(){
				@Override
				public void onSuccess(String s) {
					super.onSuccess(s);
					hideLoading();
					getViewer().onSetLevelSuccess(s);
					// Runs after the viewer has updated, so that the other pages are refreshed
					// only once the change has been accepted.
					sendMessage();
				}

				@Override
				public void onFail(IRequestError error) {
					CustomerUtils.logEventForClass(getClass(), new Object[]{"errorMessage", error.getDescription(), "url", "crm.updateMemberUserLevelInfo"});
					hideLoading();
					getViewer().onSetLevelFail(error);
				}
			});
	}

	/**
	 * status is "NORMAL" to lift the blacklist and "BLACK" to set it, as chosen in the viewer's
	 * dialog.
	 */
	public void requestSetUserBlack(final String status) {
		Map<String, String> map = new HashMap<>();
		map.put("buyer_id", getViewer().getBuyerId());
		map.put("member_user_status", status);
		ApiExecManager.getInstance().asyncThorRequest("shopmember", "crm.updateMemberUserStatus", "1.0", map, new Callback.DefaultCommonCallback<String>(){

			@Override
			public void onSuccess(String s) {
                super.onSuccess(s);
				// Reloads the whole page data rather than patching the rows, because the blacklist
				// flag is carried by every level row.
				requestMainData(false, false);
				sendMessage();
            }

			@Override
			public void onFail(IRequestError error) {
				CustomerUtils.logEventForClass(getClass(), new Object[]{"errorMessage", error.getDescription(), "url", "crm.updateMemberUserStatus"});
				hideLoading();
				getViewer().onSetBlackFail(error);
			}

		});
	}

	/**
	 * Posts the same "refreshVip" intent to each of the five named pages.
	 */
	private void sendMessage(){
		Intent intent = new Intent("refreshVip");
		String [] pages = {"CRMVipCustomersPage", "CRMVipPage", "CRMEditInfoPage","CRMDetailInfoPage", "CRMMainPage"};
		((IBoostbusService)Framework.service("boostbus_service")).sendMessageToPage(pages, intent);
	}

    @Override
    public void initUrlThor() {
        // These are the scope and method name for the page's main-data request, in the same
        // "shopmember" scope as the two update calls.
        mUrlScope = "shopmember";
        mUrlName = "crm.getCrmUserLevel";
    }
}
