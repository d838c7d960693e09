package com.fenvolin.jalbelor.customer.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * A list's scrolling, reported to the page that holds the list.
 */
interface OnListScrollListener {

    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)

    /** The list was scrolled back up to its first row. */
    fun onScrollEnd() {
    }
}
