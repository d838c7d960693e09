/*
 * Builds a bottom sheet that lists tappable text options above a fixed cancel row. The constructor
 * inflates the container, appends a thick divider and the cancel row, and blocks cancelling by
 * back press or outside touch. Each updateOptions call strips the previous option rows, inserts
 * the new ones in front of the fixed pair, and shows the sheet. The overridden show() throws, so
 * updateOptions is the only way to display it.
 */
package com.fenvolin.jalbelor.customer.dialog

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.OptionButton
import com.fenvolin.jalbelor.customer.util.CustomerUtils

/**
 * 个人CRM：选项列表底部弹窗
 */
class OptionBottomSheetDialog(context: Context, optionsList: ArrayList<OptionButton>): BottomSheetDialog(context) {

    /**
     * Replaced on every update; click handlers read it when tapped, not when built.
     */
    private var options = optionsList
    private val verticalPadding: Int = context.resources.getDimensionPixelSize(R.dimen.crm_size_14)
    /**
     * One instance is shared by the cancel row and every option row, so its gravity applies to all
     * of them.
     */
    private val buttonLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    /**
     * Children are ordered as option/divider pairs first, then the big divider and the cancel row,
     * which are always the last two.
     */
    lateinit var dialogView: LinearLayout

    init {
        dialogView = createDialogView()
        setContentView(dialogView)

        // With cancelling disabled, the sheet closes only through a row's click handler.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        with(BottomSheetBehavior.from(dialogView.parent as View)) {
            setBottomSheetCallback(BottomSheetStateCallback(this))
        }
    }


    /**
     * Only updateOptions may display the sheet, because it reaches the base class through
     * super.show().
     */
    override fun show() {
        throw IllegalArgumentException("禁止调用该方法，使用show(ArrayList<OptionButton>)")
    }

    /**
     * 更新弹窗文案内容并展示
     * @param optionsList 新的全部选项
     */
    fun updateOptions(optionsList: ArrayList<OptionButton>) {
        options = optionsList
        // Keeps only the fixed pair. For example, after two options there are 2*2+2 = 6 children,
        // so the four at indices 0 to 3 are removed.
        if (dialogView.childCount > 2) {
            dialogView.removeViews(0, dialogView.childCount - 2)
        }

        // Each thin divider is 1 pixel tall.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1)
        for ((i, option) in options.withIndex()) {
            val optionView = createOptionView().also {
                it.setPadding(0, verticalPadding, 0, verticalPadding)
                it.gravity = Gravity.CENTER
                it.background = context.resources.getDrawable(R.drawable.bg_trans_selector)
                it.text = option.wenan
                it.setOnClickListener {
                    if (isShowing) {
                        dismiss()
                    }
                    // Reads the current list by index, while the row text came from the element
                    // that was captured when the row was built.
                    CustomerUtils.openUrl(context, options[i].forwardUrl)
                    SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, option.logStr, null, null)
                }
            }
            // Option i goes to index 2i and its divider to 2i+1, so every option, including the
            // last, sits above the big divider.
            dialogView.addView(optionView, (i * 2), buttonLayoutParams)

            val divider = View(context).also {
                it.setBackgroundColor(context.resources.getColor(R.color.wd_color_304))
            }
            dialogView.addView(divider, (i * 2 + 1), params)
        }
        super.show()
    }

    /**
     * 创建弹窗视图及固定的取消按钮
     */
    private fun createDialogView(): LinearLayout {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.crm_dynamic_option_bottom, null) as LinearLayout
        buttonLayoutParams.gravity = Gravity.CENTER

        val dividerBig = View(context).also {
            it.setBackgroundColor(context.resources.getColor(R.color.crm_color_F1F1F3))
        }
        val divideHeight = context.resources.getDimensionPixelOffset(R.dimen.crm_size_8)
        val paramsBig = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, divideHeight)
        dialogView.addView(dividerBig, paramsBig)

        val cancelView = createOptionView().also {
            it.gravity = Gravity.CENTER
            it.setPadding(0, verticalPadding, 0, verticalPadding)
            it.background = context.resources.getDrawable(R.drawable.crm_dynamic_bottom_cancel_selector)
            it.setText(R.string.crm_com_cancel)
            it.setOnClickListener {
                if (isShowing) {
                    dismiss()
                }
            }
        }
        dialogView.addView(cancelView, buttonLayoutParams)
        return dialogView
    }

    /**
     * 创建弹窗选项视图
     */
    private fun createOptionView(): TextView {
        return TextView(context).also {
            it.setTextColor(context.resources.getColor(R.color.crm_color_222222))
            // Uses the pixel unit because the dimension has already been converted to pixels.
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelOffset(R.dimen.crm_size_16).toFloat())
        }
    }

}
