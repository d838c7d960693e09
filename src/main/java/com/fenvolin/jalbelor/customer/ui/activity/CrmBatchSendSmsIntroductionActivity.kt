/*
 * Shows an introduction page for batch SMS sending. onCreate reads caseId and enterType from the
 * intent and requests "message.introducePage" with them as parameters. On success it loads the
 * returned image and makes the send button open the returned forward URL. The button has no click
 * action until that response arrives.
 */
package com.fenvolin.jalbelor.customer.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CrmSMSInstructionInfo
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmSinglePageActivity
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil

import java.util.HashMap

class CrmBatchSendSmsIntroductionActivity : BaseCrmSinglePageActivity<CrmSMSInstructionInfo>() {

    /**
     * Nullable and bound by ButterKnife, so every use goes through a safe call.
     */
    @JvmField @BindView(R.id.crm_open_send_img) var mContentView: ImageView? = null
    @JvmField @BindView(R.id.crm_open_send) var mSendBtn: TextView? = null

    var mCaseId: String? = null
    var mEnterType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOriginalTitle(R.string.crm_batch_send_sms_title)
        // The extras may be absent; in that case null values go into the request map.
        mCaseId = intent.getStringExtra("caseId")
        mEnterType = intent.getStringExtra("enterType")
        requestMainData(true, true)
    }
    override fun initResourceRefs(view: View) {
    }

    override fun initUrlThor() {
        mUrlName = "message.introducePage"
    }

    override fun handleMainSuccessResponse(result: CrmSMSInstructionInfo) {
        CustomerUtils.loadImage(mContentView, result.imgUrl, this)
        mSendBtn?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                // Only bridge URLs are handled; any other forwardUrl makes the click do nothing.
                if(WDBridgeUtil.isBridgeUrl(result.forwardUrl)) {
                    WDBridgeUtil.handleBridgeUrl(result.forwardUrl, BridgePageHandler(this@CrmBatchSendSmsIntroductionActivity))
                }
            }

        })
    }

    override fun <E> constructParams(): E {
        var map: HashMap<String, String?> = HashMap();
        map.put("caseId", mCaseId)
        map.put("enterType", mEnterType)
        // Unchecked cast, so the caller must expect a HashMap of nullable strings.
        return map as E
    }
}
