package com.fenvolin.jalbelor.customer.ui.activity.customerinfo

/**
 * The customer detail's transaction tab: the buyer's orders and coupons (feed type "2").
 */
class CrmTransactionDynamicFragment : CrmDynamicBaseFragment() {

    override fun getDynamicType(): String = "2"
}
