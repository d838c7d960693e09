package com.fenvolin.jalbelor.customer.ui.activity.customerinfo

/**
 * A pull to refresh on one of the customer detail's tabs, which reloads the whole page.
 */
interface RefreshListener {

    fun onRefresh()
}
