package com.fenvolin.jalbelor.customer.ui.activity.customerinfo

/**
 * The customer detail's browse tab: what the buyer looked at, liked or was given (feed type "1").
 */
class CrmScanDynamicFragment : CrmDynamicBaseFragment() {

    override fun getDynamicType(): String = "1"
}
