/*
 * Holds a dialog that reports the outcome of a comment submission. Its no-argument show() always
 * throws. The inner SubmitResultCallback carries the submitted input and list through a network
 * request. On success it passes them, with the server result, to the listener. On failure it shows
 * a toast, and when it finishes it closes both the loading dialog and this dialog.
 */
package com.fenvolin.jalbelor.customer.dialog

import android.text.TextUtils
import com.fenvolin.lib.design.widget.dialog.BaseDialog
import com.fenvolin.lib.design.widget.dialog.LoadingDialog
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.qualator.framework.util.ZUtil

internal class CommentSubmitDialog protected constructor() : BaseDialog(null, 0) {
    private var listener: SubmitCallback? = null

    override fun show() {
        // Calling the no-argument show() always fails, so this dialog can never be displayed
        // through it.
        throw IllegalArgumentException("禁止调用该方法，使用show(String)")
    }

    private var loadingDialog: LoadingDialog? = null

    private fun dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    interface SubmitCallback {
        /**
         * @param result 提交结果
         * @param input  输入的内容
         */
        fun onSubmit(result: String?, input: String, list: ArrayList<String>)
    }

    /**
     * Keeps the submitted input and list so onSuccess can hand them back next to the server
     * result.
     */
    private inner class SubmitResultCallback(private val input: String, private val list: ArrayList<String>) :
        Callback.DefaultCommonCallback<String>() {
        override fun onSuccess(result: String?) {
            if (listener != null) {
                listener!!.onSubmit(result, input, list)
            }
        }

        override fun onFail(requestError: IRequestError?) {
            val showStr = requestError!!.description
            // TextUtils.isEmpty treats both null and "" as empty, so either case shows the fixed
            // retry message instead.
            ZUtil.showToast(if (TextUtils.isEmpty(showStr)) "提交失败，请稍后重试" else showStr)
        }

        override fun onFinished() {
            // The loading dialog is closed first, then this dialog itself.
            dismissLoading()
            dismiss()
        }
    }
}
