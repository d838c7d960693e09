package com.fenvolin.jalbelor.customer.ui

/**
 * A tab's list scrolling inside a page that scrolls too: when the list is back at its top, the page
 * takes the scroll over (onChildScroll).
 */
interface ScrollListener : OnListScrollListener {

    fun onChildScroll()

    /** The list was scrolled back up to its first row. */
    fun onAtTop() {
        onChildScroll()
    }

    override fun onScrollEnd() {
        onAtTop()
    }
}
