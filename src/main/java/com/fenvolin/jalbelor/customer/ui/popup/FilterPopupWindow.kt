/*
 * Provides a drop-down popup with two comment filter choices. Tapping either one reports a numeric
 * type and a fixed label to the registered listener, then closes the popup. The layout,
 * transparent background and touch behaviour are all set up once, from init.
 */
package com.fenvolin.jalbelor.customer.ui.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.fenvolin.jalbelor.customer.R

class FilterPopupWindow(context: Context) : PopupWindow(context), View.OnClickListener {
    interface OnFilterSelectListener {
        fun onFilterSelect(type: Int, label: String)
    }

    /**
     * Stays null until a listener is set; taps then only dismiss the popup.
     */
    private var listener: OnFilterSelectListener? = null
    fun setOnFilterSelectListener(listener: OnFilterSelectListener) {
        this.listener = listener
    }

    private fun initView(context: Context) {
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.crm_select_comment_type_popup_layout, null)
        setContentView(contentView)
        // ColorDrawable(0) is fully transparent, so only the inflated layout shows around the
        // options.
        setBackgroundDrawable(ColorDrawable(0))
        animationStyle = R.style.crm_dynamic_popupwindow_style
        isOutsideTouchable = true
        // Focusable and outside-touchable let a tap outside or the back key close the popup.
        isFocusable = true

        contentView.findViewById<View>(R.id.zyGoods).setOnClickListener(this)
        contentView.findViewById<View>(R.id.fxGoods).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // zyGoods reports type 0 and fxGoods type 1; any other view just dismisses.
        if (view.id == R.id.zyGoods) {
            if (listener != null) {
                listener!!.onFilterSelect(0, "自营商品")
            }
        } else if (view.id == R.id.fxGoods) {
            if (listener != null) {
                listener!!.onFilterSelect(1, "分销商品")
            }
        }
        // Runs for every click, so the popup closes whether or not a listener was set.
        dismiss()
    }

    init {
        initView(context)
    }
}
