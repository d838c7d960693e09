/*
 * Base for RecyclerView scroll listeners that report reaching the end.
 */
package com.fenvolin.jalbelor.customer.ui

import androidx.recyclerview.widget.RecyclerView

abstract class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
    abstract fun onScrollEnd()
}
