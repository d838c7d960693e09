/*
 * Shows and changes two restrictions for one buyer, chat blocking and purchase prohibition, using
 * the buyer id from the "buyerId" intent extra. The base page loads the current state from the
 * query endpoint with the params built by constructParams. handleMainSuccessResponse copies each
 * status onto a button's selected flag and wires that button's click handler. A click sends the
 * opposite flag to an update endpoint, and the button flips only after that call succeeds; other
 * pages are then notified through the boostbus service.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button

import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CrmForbidSettingInfo
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmSinglePageActivity
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.Framework

import kotterknife.bindView

class ForbidSettingActivity : BaseCrmSinglePageActivity<CrmForbidSettingInfo>() {

    private val mBlockChatBtn: Button by bindView(R.id.crm_setting_block_chat_btn)
    private val mProhibitPurchaseBtn: Button by bindView(R.id.crm_setting_prohibit_purchase_btn)

    /**
     * Read once in onCreate and sent as "buyerId" with the status query and both update requests;
     * it is null if the extra is absent.
     */
    private var mBuyerId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOriginalTitle(R.string.crm_forbid_setting_title)

        mBuyerId = intent.getStringExtra("buyerId")

        // Must run after mBuyerId is assigned, because constructParams reads it to build the
        // query.
        requestMainData(true, true)
    }

    override fun initResourceRefs(view: View) {}

    override fun initUrlThor() {
        mUrlName = "forbidcustomer.queryForbidStatus"
    }

    /**
     * Unchecked cast: the base class gets whatever map type it asks for, here a
     * String-to-nullable-String map holding only the buyer id.
     */
    override fun <E : Any?> constructParams(): E {
        val params = HashMap<String, String?>()
        params["buyerId"] = mBuyerId

        return params as E
    }

    override fun handleMainSuccessResponse(crmForbidSettingInfo: CrmForbidSettingInfo) {
        val forbidIM = crmForbidSettingInfo.forbid_im
        // Only a status of exactly 1 selects the button; a missing forbid_im or any other value
        // leaves it unselected.
        mBlockChatBtn.isSelected = forbidIM?.status == 1

        // Re-registered on each successful query, and setOnClickListener replaces the earlier
        // listener, so one click runs one handler.
        mBlockChatBtn.setOnClickListener {
            // The logged "on"/"off" describes the state before the click, since the selected flag
            // is not changed until the server answers.
            if (mBlockChatBtn.isSelected) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050629, mBuyerId, null, "on")
            } else {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050629, mBuyerId, null, "off")
            }
            showLoading()
            // Sends "0" when the block is currently selected and "1" otherwise, which is the
            // requested new state.
            requestBlockChat(if (mBlockChatBtn.isSelected) "0" else "1")
        }

        val forbidBuyerItem = crmForbidSettingInfo.forbid_buyer_item
        mProhibitPurchaseBtn.isSelected = forbidBuyerItem?.status == 1
        mProhibitPurchaseBtn.setOnClickListener {
            // This event is logged on every click, before the on/off event below.
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050627, null, null)
            showLoading()

            if (mProhibitPurchaseBtn.isSelected) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050628, mBuyerId, null, "on")
            } else {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050628, mBuyerId, null, "off")
            }
            requestProhibitPurchase(if (mProhibitPurchaseBtn.isSelected) "0" else "1")
        }
    }

    private fun requestBlockChat(status: String) {
        val params = HashMap<String, String?>()
        params["buyerId"] = mBuyerId
        params["imFlag"] = status

        ApiExecManager.getInstance().asyncThorRequest(
                "wdcrm", "forbidcustomer.updateForbidImData",
                "1.0", params, object : Callback.DefaultCommonCallback<Any?>() {
            override fun onSuccess(success: Any?) {
                hideLoading()

                // Toggled locally because the response body is not read; a failed request leaves
                // the selection unchanged.
                mBlockChatBtn.isSelected = !mBlockChatBtn.isSelected

                sendMessage()
            }

            override fun onFail(error: IRequestError?) {
                hideLoading()
                // Falls back to the generic network error text when the error or its description
                // is null or empty.
                var msg =  error?.description
                if (TextUtils.isEmpty(msg)){
                    msg = getString(R.string.crm_custom_search_net_error)
                }
                showToast(msg)
            }
        })
    }

    private fun requestProhibitPurchase(status: String) {
        val params = HashMap<String, String?>()
        params["buyerId"] = mBuyerId
        params["buyerItemFlag"] = status

        ApiExecManager.getInstance().asyncThorRequest(
                "wdcrm", "forbidcustomer.updateForbidData",
                "1.0", params, object : Callback.DefaultCommonCallback<Any?>() {
            override fun onSuccess(success: Any?) {
                hideLoading()

                mProhibitPurchaseBtn.isSelected = !mProhibitPurchaseBtn.isSelected

                sendMessage()
            }

            override fun onFail(error: IRequestError?) {
                hideLoading()

                var msg =  error?.description
                if (TextUtils.isEmpty(msg)){
                    msg = getString(R.string.crm_custom_search_net_error)
                }
                showToast(msg)
            }
        })
    }

    /**
     * Sends an intent with forbid=true to the detail, forbid-setting and buyer-info pages; it is
     * called only after a successful update.
     */
    private fun sendMessage() {
        val intent = Intent()
        intent.putExtra("forbid", true)
        (Framework.service("boostbus_service") as IBoostbusService)
                .sendMessageToPage(arrayOf("CRMDetailInfoPage",
                        "CRMForbidSettingPage",
                        "IMBuyerInfoPage"),
                        intent)
    }
}
