/*
 * Shows a bottom sheet of comment images. Tapping one shares a poster page with that image
 * attached. The sheet is pinned open and can only be left through the close button or an image
 * tap. showPoster stores the share url before showing; the plain show() always throws. On a tap,
 * the listener gets the chosen image, and openShareUrl appends it as imgUrl. For a bridge url, a
 * custom IBridgeHandler rewrites the url inside the param= JSON and dispatches it again. Any other
 * url opens as a web page.
 */
package com.fenvolin.jalbelor.customer.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.fastjson.JSONObject
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.ui.view.CustomerImagesLayout
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil

class PosterShareDialog(context: Context, commentImgs: ArrayList<String>) : FullHeightBottomSheetDialog(
    context
) {
    /**
     * Set only by showPoster; while null, an image tap notifies the listener and dismisses but
     * opens nothing.
     */
    private var sharePoster: String? = null
    private var onPosterSelectedListener: OnPosterSelectedListener? = null
    private val commentImages: ArrayList<String> = commentImgs

    interface OnPosterSelectedListener {
        fun onPosterSelected(sharePoster: String)
    }

    init {
        setBehaviorState(BottomSheetBehavior.STATE_EXPANDED)
        setViewId(R.id.crm_poster_pic_select)
        val view = inflateContentView()
        // With both disabled, neither the back key nor a tap outside closes the sheet.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // BottomSheetBehavior.from needs the sheet container, the parent of the content view, so
        // inflateContentView must run before this.
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Any drag or collapse is pushed straight back to expanded, so the sheet cannot be
                // swiped down.
                if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun inflateContentView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.crm_poster_pic_select_dialog, null)
        // Inflated with a null root, so the layout params are supplied here to make the content
        // fill the sheet.
        setContentView(view, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        val close = findViewById<ImageView>(R.id.crm_dialog_close)!!
        // Grows the close button's hit area by 20 px per side: a 24×24 px button responds over
        // 64×64 px.
        expandTouchArea(close, 20)

        findViewById<CustomerImagesLayout>(R.id.crm_poster_pic_select_imgs)!!.setImageData(commentImages)
        findViewById<CustomerImagesLayout>(R.id.crm_poster_pic_select_imgs)!!.setSingleSelectEnable(true)
        findViewById<CustomerImagesLayout>(R.id.crm_poster_pic_select_imgs)!!.setOnImageClickListener(object : CustomerImagesLayout.OnImageClickListener {
            override fun onImageClick(imageList: ArrayList<String>, index: Int) {
                // Passes the tapped image's url, not its index, to the listener before sharing and
                // dismissing.
                onPosterSelectedListener?.onPosterSelected(imageList[index])
                openShareUrl(sharePoster, imageList[index])
                dismiss()
            }
        })
        findViewById<ImageView>(R.id.crm_dialog_close)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
        return view
    }

    private fun expandTouchArea(view: View, expandPx: Int) {
        val parentView = view.parent as View
        // Posted so getHitRect runs after layout; before layout the rect would still be empty.
        parentView.post(object : Runnable {
            override fun run() {
                val rect = Rect()
                view.getHitRect(rect)
                rect.top -= expandPx
                rect.bottom += expandPx
                rect.left -= expandPx
                rect.right += expandPx
                // A view holds a single TouchDelegate, so this replaces any delegate the parent
                // already had.
                parentView.touchDelegate = TouchDelegate(rect, view)
            }
        })
    }

    override fun show() {
        throw IllegalArgumentException("禁止调用该方法，使用show(String)")
    }

    /**
     * The url must be stored before super.show() so a later image tap has it.
     */
    fun showPoster(sharePoster: String) {
        this.sharePoster = sharePoster
        super.show()
    }

    private fun openShareUrl(url: String?, imageUrl: String) {
        // A null url skips both branches, so nothing opens.
        if (url != null) {
            if (WDBridgeUtil.isBridgeUrl(url)) {
                val bridgePageHandler = BridgePageHandler(context, object : IBridgeHandler {
                    override fun handle(data: String?, function: String?, jsonObject: JSONObject?): Boolean {
                        if (jsonObject == null) {
                            return false
                        }
                        // imageUrl is encoded as in the plain branch: the bridge decodes the whole
                        // JSON once before the page reads its url.
                        val newUrl = jsonObject.getString("url") + "&imgUrl=" + CustomerUtils.urlEncode(imageUrl)
                        // Pieces are rebuilt in order, each followed by "&": "a=1&param=X" becomes
                        // "a=1&param=<encoded JSON>&".
                        val strArray = url.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val newUrlBuilder = StringBuilder()
                        for (str in strArray) {
                            if (str.startsWith("param=")) {
                                newUrlBuilder.append("param=")
                                // The JSON's url gains &imgUrl=<encoded image>, then the whole
                                // JSON is url-encoded again as the param value.
                                jsonObject["url"] = newUrl
                                val encodeUrl: String = CustomerUtils.urlEncode(com.alibaba.fastjson.JSON.toJSONString(jsonObject))
                                Log.e("CPP", "新Url编码后 " + encodeUrl + " 编码前 " + com.alibaba.fastjson.JSON.toJSONString(jsonObject))
                                newUrlBuilder.append(encodeUrl)
                            } else {
                                newUrlBuilder.append(str)
                            }
                            newUrlBuilder.append("&")
                        }
                        Log.e("CPP", "新的链接: $newUrlBuilder")
                        // Dispatched through a plain BridgePageHandler, without this
                        // IBridgeHandler, so the rewritten url is not rewritten again.
                        WDBridgeUtil.handleBridgeUrl(newUrlBuilder.toString(), BridgePageHandler(context))
                        return true
                    }
                })
                WDBridgeUtil.handleBridgeUrl(url, bridgePageHandler)
            } else {
                val newUrl = url + "&imgUrl=" + CustomerUtils.urlEncode(imageUrl)
                val params = Bundle()
                params.putString("url", newUrl)
                WDWebPageHelper.openWebPage(context, params)
            }
        }
    }
}
