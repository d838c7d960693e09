/*
 * Shows a full-height bottom sheet that collects a trimmed text reply and up to three images for
 * one comment, uploads the images, then posts the reply and reports the result through
 * ReplyListener. showReply stores the comment id and listener. The submit button's tag gates
 * uploadPending, which starts one upload per pending local path. Each upload callback posts a
 * message to UploadHandler, which counts remainingUploads down and, at zero, either submits or
 * offers retry or ignore. uploadedUrls outlives failed rounds so a retry re-sends only missing
 * files, and the host activity must forward onActivityResult so picked images reach the dialog.
 */
package com.fenvolin.jalbelor.customer.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenvolin.lib.design.widget.dialog.LoadingDialog
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog
import com.fenvolin.jalbelor.base.model.ImgInfo
import com.fenvolin.jalbelor.base.util.ImageUploadUtil
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.util.SimpleTextWatcher
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.customer.util.MaxLengthInputFilter
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.wdkot.core.wdToast
import com.qualator.framework.Framework
import com.qualator.lib.piston.Piston
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * piston opens the image picker, and title is written into the sheet's header when the view is
 * inflated.
 */
class ReplyDialog(
    context: Context,
    private val piston: Piston,
    private val title: String
) : BottomSheetPanelDialog(context) {

    /**
     * Stays null until showReply sets it; it is then sent as the comment_id request parameter.
     */
    private var commentId: String? = null
    private var listener: ReplyListener? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Holds one container id per image slot; a slot's index in this array is also its click tag
     * and its position in images.
     */
    private val imageViewIds = intArrayOf(
        R.id.crm_remark_img_0,
        R.id.crm_remark_img_1,
        R.id.crm_remark_img_2
    )
    /**
     * Keeps the attached images in display order, each with its local file and path.
     */
    private val images: ArrayList<ImgInfo> = ArrayList()
    private val requestCode = 1000
    private var remainingUploads = 0
    /**
     * Maps a local file path to its uploaded big-image URL; entries survive a failed round, so a
     * retry skips them, and only dismiss clears them.
     */
    private val uploadedUrls: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    /**
     * Collects the paths that failed in the current round; uploadPending clears it, and its size
     * fills the partial-failure message.
     */
    private val failedPaths: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Handler() with no argument binds to the Looper of the thread that builds the dialog, so
     * upload messages are handled on that thread.
     */
    private val uploadHandler = UploadHandler()

    interface ReplyListener {
        fun onReplySubmitted(commentReplyId: String, content: String, imageUrls: ArrayList<String>)
        fun onCancelled()
    }

    /**
     * inflateView must run before BottomSheetBehavior.from, because the content view gets its
     * sheet parent only after setContentView. The callback forces STATE_EXPANDED on every state
     * change, so the sheet cannot be dragged away. Together with setCancelable(false), this means
     * only the close icon or the end of a submit can close it.
     */
    init {
        setState2(BottomSheetBehavior.STATE_EXPANDED)
        setContentViewId(R.id.crm_regular_replay)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        val view = inflateView()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val from = BottomSheetBehavior.from(view.parent as View)
        from.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                from.setState(BottomSheetBehavior.STATE_EXPANDED)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    // The dialog needs a comment id and a listener, so only showReply may open it.
    override fun show() {
        throw IllegalArgumentException("禁止调用该方法，使用show(String)")
    }

    fun showReply(commentId: String, listener: ReplyListener) {
        this.commentId = commentId
        this.listener = listener
        super.show()
    }

    /**
     * Resets images, slots, uploaded URLs, text and the submit tag, so the next showReply starts
     * empty; failedPaths is left as is because uploadPending clears it.
     */
    override fun dismiss() {
        images.clear()
        renderImageSlots()
        uploadedUrls.clear()
        findViewById<EditText>(R.id.crm_regular_dialog_edit_text)!!.setText("")
        findViewById<TextView>(R.id.crm_regular_submit)!!.setTag(false)
        super.dismiss()
    }

    private fun inflateView(): View {
        // It inflates with a null root, because the layout parameters are supplied by
        // setContentView instead.
        val view = LayoutInflater.from(context).inflate(R.layout.crm_regular_replay_dialog_layout, null)
        setContentView(view, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        findViewById<TextView>(R.id.crm_regular_title)!!.text = title
        // Grows the close icon's tap area by 20 on each side.
        expandTouchArea(findViewById<View>(R.id.crm_dialog_close)!!, 20)
        findViewById<ImageView>(R.id.crm_dialog_close)!!.setOnClickListener { confirmQuit() }
        findViewById<EditText>(R.id.crm_regular_dialog_edit_text)!!.requestFocus()
        // It asks for the soft keyboard to show as soon as the dialog opens, with focus already in
        // the text field.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        ((context.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        // The filter is given a limit of 500, matching the counter's "/500" denominator, along
        // with a message resource.
        findViewById<EditText>(R.id.crm_regular_dialog_edit_text)!!.filters = arrayOf(MaxLengthInputFilter(context, 500, R.string.crm_main_replay_max_length))
        findViewById<TextView>(R.id.crm_regular_submit)!!.setOnClickListener {
            // The tag is null until the first text change, so this equality test also treats an
            // untouched field as empty.
            if (findViewById<TextView>(R.id.crm_regular_submit)!!.tag == true) {
                uploadPending()
            } else {
                context.wdToast("请输入文字")
            }
        }
        updateCountText(0)
        findViewById<EditText>(R.id.crm_regular_dialog_edit_text)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // Dropping characters at or below a space removes padding and control characters,
                // so "  hi " counts as 2/500.
                val trim = editable.toString().trim { it <= ' ' }
                // The submit button's tag records whether there is text to send.
                if (trim.isBlank()) {
                    findViewById<TextView>(R.id.crm_regular_submit)!!.setBackgroundResource(R.drawable.crm_drawable_60_D0021B)
                    findViewById<TextView>(R.id.crm_regular_submit)!!.tag = false
                    updateCountText(0)
                } else {
                    findViewById<TextView>(R.id.crm_regular_submit)!!.tag = true
                    findViewById<TextView>(R.id.crm_regular_submit)!!.setBackgroundResource(R.drawable.crm_drawable_D0021B)
                    updateCountText(trim.length)
                }
            }
        })
        bindImageClicks()
        return view
    }

    /**
     * The work is posted to the parent so it runs after layout, when getGlobalVisibleRect returns
     * real bounds. If the view is not visible at that moment, no delegate is installed.
     */
    private fun expandTouchArea(view: View, dp: Int) {
        val parent = view.parent as View
        parent.post {
            val rect = Rect()
            val isVisible = view.getGlobalVisibleRect(rect, Point())
            if (isVisible) {
                rect.left -= dp
                rect.top -= dp
                rect.right += dp
                rect.bottom += dp
                val touchDelegate = TouchDelegate(rect, view)
                parent.touchDelegate = touchDelegate
            }
        }
    }

    /**
     * The slot at index images.size acts as the add button and opens the picker. A lower index
     * opens a preview of all image paths starting at that slot, and higher slots are invisible.
     * With two images, for example, taps on slots 0 and 1 preview and a tap on slot 2 picks.
     */
    private fun bindImageClicks() {
        val onClickListener = View.OnClickListener { v ->
            val position = v.tag as Int
            if (position == images.size) {
                pickImage()
            } else if (position < images.size) {
                val urls = ArrayList<String>()
                for (i in images.indices) {
                    urls.add(images[i].mBigPicAddress)
                }
                openPreviewAt(position, urls)
            }
        }
        for (i in imageViewIds.indices) {
            val viewId = imageViewIds[i]
            val parent = findViewById<LinearLayout>(R.id.crm_regular_dialog_pic_group)!!.findViewById<View>(viewId) as ViewGroup
            parent.tag = i
            parent.setOnClickListener(onClickListener)
        }
        renderImageSlots()
    }

    /**
     * Slots below the image count show their image and a delete button, the slot equal to the
     * count shows the add icon, and later slots are hidden. With three images, no slot shows the
     * add icon. Each delete listener captures its index, and re-rendering rebinds all of them, so
     * indices stay right after a removal.
     */
    private fun renderImageSlots() {
        val total = images.size
        for (i in imageViewIds.indices) {
            val viewId = imageViewIds[i]
            val parent = findViewById<LinearLayout>(R.id.crm_regular_dialog_pic_group)!!.findViewById<View>(viewId) as ViewGroup
            val imageView = parent.findViewById<ImageView>(R.id.crm_replay_img)
            val deleteBtn = parent.findViewById<ImageView>(R.id.crm_replay_img_delete)
            if (i < total) {
                parent.visibility = View.VISIBLE
                deleteBtn.visibility = View.VISIBLE
                CustomerUtils.loadImageRgb565(imageView, images[i].mBigPicAddress, context)
                deleteBtn.setOnClickListener {
                    images.removeAt(i)
                    renderImageSlots()
                }
            } else if (i == total) {
                parent.visibility = View.VISIBLE
                deleteBtn.visibility = View.INVISIBLE
                imageView.setImageResource(R.drawable.crm_remark_add)
            } else {
                parent.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * It lets the user choose only as many images as there are free slots; with one image
     * attached, the picker allows two more.
     */
    private fun pickImage() {
        piston.choose()
            .withCamera(true)
            .maxSelectable(3 - images.size)
            .withEditOptions(7)
            .forResult(requestCode)
    }

    /**
     * The path is stored as a File, and File.toString() is the key that getPendingPaths and submit
     * use to look up uploadedUrls.
     */
    private fun addImages(paths: List<String>) {
        for (path in paths) {
            val img = ImgInfo()
            img.mFile = File(path)
            img.mBigPicAddress = path
            images.add(img)
        }
        renderImageSlots()
    }

    /**
     * It passes the paths and the start index to the preview page, opened through the boostbus
     * service.
     */
    private fun openPreviewAt(position: Int, urls: java.util.ArrayList<String>) {
        val bundle = Bundle()
        bundle.putStringArrayList("urls", urls)
        bundle.putInt("startIndex", position)
        bundle.putBoolean("isShowBottomCircles", true)
        (Framework.service("boostbus_service") as IBoostbusService).openPage(context, "ALScanImagePage", bundle)
    }

    private fun updateCountText(count: Int) {
        findViewById<TextView>(R.id.crm_regular_dialog_input_count)?.text = "$count/500"
    }

    /**
     * The host activity must call this; canceled results, other request codes and a null path list
     * are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode != this.requestCode) return
        val choosePath = Piston.forChoosePath(data)
        if (choosePath != null) {
            addImages(choosePath)
        }
    }

    /**
     * Suppose there are three images and one was uploaded in an earlier round: pending has 2 and
     * remainingUploads is 2. The first message shows the total of 3, and later messages show the
     * remaining count. With nothing pending, it submits at once.
     */
    private fun uploadPending() {
        failedPaths.clear()
        remainingUploads = 0
        val total = images.size
        val pending = getPendingPaths()
        if (pending.isNotEmpty()) {
            remainingUploads = pending.size
            showLoadingMessage(context.getString(R.string.crm_warn_is_uploading_pic, total))
            for (path in pending) {
                ImageUploadUtil.uploadImage(context, path, object : ImageUploadUtil.ImageUploadCallback {
                    override fun onSuccess(localFilePath: String, bigImageUrl: String, smallImageUrl: String) {
                        // Only the first success per path counts, so a repeated callback cannot
                        // decrement remainingUploads twice.
                        if (!uploadedUrls.containsKey(localFilePath)) {
                            uploadedUrls[localFilePath] = bigImageUrl
                            val message = Message()
                            uploadHandler.sendMessage(message)
                        }
                    }

                    override fun onFail(localFilePath: String, error: Throwable) {
                        // A path is recorded as failed at most once per round, for the same
                        // reason.
                        if (!failedPaths.contains(localFilePath)) {
                            failedPaths.add(localFilePath)
                            val message = Message()
                            uploadHandler.sendMessage(message)
                        }
                    }
                })
            }
        } else {
            submit()
        }
    }

    /**
     * Only images whose path has an uploaded URL contribute one, in display order, so images that
     * failed and were ignored are left out. onFinished runs after either outcome, so a failure
     * still hides the loading dialog and closes the sheet after its toast.
     */
    private fun submit() {
        showLoadingMessage("提交回复")
        val params = HashMap<String, Any?>()
        params["comment_id"] = commentId
        val inputText = findViewById<EditText>(R.id.crm_regular_dialog_edit_text)!!.text.toString().trim { it <= ' ' }
        params["comment"] = inputText
        val urls = ArrayList<String>()
        for (img in images) {
            val key = img.mFile.toString()
            if (uploadedUrls.containsKey(key)) {
                uploadedUrls[key]?.let { urls.add(it) }
            }
        }
        params["imgList"] = urls

        ApiExecManager.getInstance().asyncThorRequest("wdcomment", "commentWrite.addCommentReply", "1.0", params, object : Callback.DefaultCommonCallback<String>() {
            override fun onSuccess(commentReplyId: String) {
                listener?.onReplySubmitted(commentReplyId, inputText, urls)
            }

            override fun onFail(requestError: IRequestError) {
                // It falls back to a generic string resource when the server gives no description.
                val errorMsg = if (TextUtils.isEmpty(requestError.description)) context.getString(R.string.crm_main_replay_error) else requestError.description
                context.wdToast(errorMsg)
            }

            override fun onFinished() {
                hideLoading()
                dismiss()
            }
        })
    }

    /**
     * It returns each image path not yet in uploadedUrls, listed once; the same file picked twice
     * is uploaded only once. An empty result means every image has a URL.
     */
    fun getPendingPaths(): List<String> {
        val list = ArrayList<String>()
        for (img in images) {
            if (img.mFile != null) {
                val key = img.mFile.toString()
                if (!uploadedUrls.containsKey(key) && !list.contains(key)) {
                    list.add(key)
                }
            }
        }
        return list
    }

    /**
     * Retry re-runs uploadPending, which uploads only the paths still missing a URL. Ignore
     * submits with whatever URLs succeeded.
     */
    fun showPartialFailureDialog() {
        hideLoading()
        val builder = TextAlertDialog.Builder(context)
        builder.setMessage(context.getString(R.string.crm_warn_upload_pic_part_fail, failedPaths.size))
        builder.setPositiveButton(context.getString(R.string.crm_com_retry), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.cancel()
                uploadPending()
            }
        })
        builder.setNegativeButton(context.getString(R.string.crm_com_ignore), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.cancel()
                submit()
            }
        })
        builder.create().show()
    }

    // Counts down finished uploads and submits once none are left.
    private inner class UploadHandler : Handler() {
        override fun handleMessage(msg: android.os.Message) {
            // Each message stands for one finished upload. If remainingUploads goes from 2 to 1,
            // only the message is refreshed. At 0, a path that failed is still pending, which
            // opens the failure dialog; otherwise the reply is submitted.
            remainingUploads--
            if (remainingUploads > 0) {
                showLoadingMessage(context.getString(R.string.crm_warn_is_uploading_pic, remainingUploads))
            }
            if (remainingUploads == 0) {
                val pending = getPendingPaths()
                if (pending.isEmpty()) {
                    submit()
                } else {
                    showPartialFailureDialog()
                }
            }
        }
    }

    /**
     * Confirmation is asked only when there is text or at least one image. On both paths the
     * dialog dismisses before onCancelled is called.
     */
    private fun confirmQuit() {
        if ((findViewById<TextView>(R.id.crm_regular_submit)!!.tag == true) || images.isNotEmpty()) {
            val builder = PromptDialog.builder(context)
            builder.setTitle(R.string.crm_comment_replay_quit)
            builder.setEnsureButton(R.string.crm_com_affirm, View.OnClickListener {
                dismiss()
                listener?.onCancelled()
            })
            builder.setCancelButton(R.string.crm_com_cancel, null)
            builder.setCanceledOnTouchOutside(false)
            builder.setCancelable(false).show2()
        } else {
            dismiss()
            listener?.onCancelled()
        }
    }

    /**
     * It creates one LoadingDialog lazily and reuses it for every message, showing it only when it
     * is not already visible.
     */
    private fun showLoadingMessage(message: String) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(context, message)
        }
        loadingDialog?.setMessage(message)
        loadingDialog?.let { dialog ->
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }
}
