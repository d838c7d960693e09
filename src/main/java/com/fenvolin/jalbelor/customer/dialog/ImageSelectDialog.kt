/*
 * Shows a bottom sheet listing the given image URLs for single selection. Tapping an image
 * notifies the listener, opens a share page carrying that image and dismisses the sheet. Callers
 * must use showWithPoster, which stores the share URL before showing; plain show throws. The init
 * block builds the view, turns off cancelling, and adds a sheet callback that pushes settling to
 * expanded and calls enabledDialogCloseable once collapsed. The share step either rewrites the
 * param fragment of a bridge URL or appends imgUrl to an ordinary web URL.
 */
package com.fenvolin.jalbelor.customer.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.ui.view.CustomerImagesLayout
import com.fenvolin.jalbelor.customer.util.CustomerUtils
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import android.widget.ImageView

/**
 * @abstract 底部图片选择
 */
class ImageSelectDialog(context: Context, commentImages: ArrayList<String>) : BottomSheetPanelDialog(context) {

    interface PosterSelectListener {
        fun onPosterSelected(posterUrl: String)
    }

    /**
     * Set only by showWithPoster; while it is null, openSharePage opens nothing.
     */
    private var sharePoster: String? = null
    private val commentImages : ArrayList<String>
    /**
     * Read with a null-safe call, so a selection still opens the share page when no listener is
     * set.
     */
    private var listener : PosterSelectListener? = null

    init {
        this.commentImages = commentImages
        setState2(3)
        setContentViewId(R.id.crm_poster_pic_select)
        var contentView = createContentView()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // The behavior comes from the parent of the content view, so createContentView must run
        // first to attach the view to the sheet.
        val parent = contentView.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(parent)
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            override fun onStateChanged(parentView: View, newState: Int) {
                // Whenever the sheet starts settling, it is sent to expanded instead of the state
                // it was heading for.
                if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    enabledDialogCloseable()
                }
            }
        })
    }

    private fun createContentView(): View {
        // Inflated with no root; the params passed to setContentView use -1, which is
        // MATCH_PARENT, for both width and height.
        val contentView = LayoutInflater.from(context).inflate(R.layout.crm_poster_pic_select_dialog, null);
        setContentView(contentView, RelativeLayout.LayoutParams(-1, -1));

        // 扩大关闭按钮的点击区域
        val crm_dialog_close = findViewById<ImageView>(R.id.crm_dialog_close)!!
        val crm_poster_pic_select_imgs = findViewById<CustomerImagesLayout>(R.id.crm_poster_pic_select_imgs)!!
        expandClickArea(crm_dialog_close, 20)

        // 初始化图片列表
        crm_poster_pic_select_imgs.setImageData(commentImages)
        crm_poster_pic_select_imgs.setSingleSelectEnable(true)
        crm_poster_pic_select_imgs.setOnImageClickListener(object : CustomerImagesLayout.OnImageClickListener {
            override fun onImageClick(images: ArrayList<String>, selectIndex: Int) {
                // The listener is notified first, then the share page opens, then the dialog
                // closes.
                listener?.onPosterSelected(images.get(selectIndex))
                openSharePage(sharePoster, images.get(selectIndex))
                dismiss()
            }
        })

        crm_dialog_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        return contentView
    }

    /**
     *  扩大视图点击区域
     */
    private fun expandClickArea(view: View, value: Int) {
        // 获取控件的父布局
        val parent = view.parent as View
        // 只有等着控件加载完成, 才能获取到控件的Rect
        parent.post {
            // 获取按钮所在位置矩形
            val rect = Rect()
            // 获取按钮控件的Rect
            view.getHitRect(rect)
            // Density is truncated before multiplying. At density 1.5 the margin is 1 × 20 = 20 px
            // per side; at 3.0 it is 60 px.
            rect.top -= context.resources.displayMetrics.density.toInt() * value
            rect.left -= context.resources.displayMetrics.density.toInt() * value
            rect.bottom += context.resources.displayMetrics.density.toInt() * value
            rect.right += context.resources.displayMetrics.density.toInt() * value
            // A view holds a single touch delegate, so this replaces any delegate already set on
            // the parent.
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }

    override fun show() {
        // Throws on every call, including calls made by code that only knows the base dialog type.
        throw IllegalArgumentException("禁止调用该方法，使用show(String)")
    }

    /**
     * 展示Dialog
     * @param posterUrl 分享用海报
     */
    fun showWithPoster(posterUrl: String) {
        // The URL is stored before showing, so it is in place before any image can be tapped.
        this.sharePoster = posterUrl
        super.show()
    }

    /**
     * 打开分享页
     */
    private fun openSharePage(url : String?, posterUrl : String?) {
        // With no share URL the tap only notifies the listener and dismisses the dialog.
        url ?: return
        if (WDBridgeUtil.isBridgeUrl(url)) {
            WDBridgeUtil.handleBridgeUrl(url, BridgePageHandler(context, object : IBridgeHandler {
                override fun handle(action: String?, bridgeUrl: String?, page: JSONObject?): Boolean {
                    // Without a page object the handler returns false.
                    page ?: return false
                    // With page url "p?a=1", the result is "p?a=1&imgUrl=" followed by the encoded
                    // poster URL.
                    var pageUrl = page.getString("url") + "&imgUrl=" + CustomerUtils.urlEncode(posterUrl)
                    var split: List<String> = url.split("&")
                    // Trailing empty fragments are dropped. For example, "a=1&param=x&" splits
                    // into ["a=1", "param=x", ""], the last non-empty index is 1, and two
                    // fragments are kept. If every fragment is empty the index is -1 and nothing
                    // is kept. The rebuilt string always ends with "&".
                    var lastNotEmpty = let {
                        split.indexOfLast { it2 -> it2.isNotEmpty() }
                    }
                    var matchList = split.subList(0, lastNotEmpty + 1)
                    var sb = StringBuilder()
                    for (fragment in matchList) {
                        // Each fragment that starts with "param=" is replaced by the page JSON,
                        // with its url set to pageUrl, then encoded. All other fragments are
                        // copied unchanged.
                        if (fragment.startsWith("param=")) {
                            sb.append("param=")
                            page.set("url", pageUrl)
                            sb.append(CustomerUtils.urlEncode(JSON.toJSONString(page)))
                        } else {
                            sb.append(fragment)
                        }
                        sb.append("&")
                    }
                    // The rebuilt URL goes to a BridgePageHandler built without this custom
                    // handler, so this rewrite is not applied a second time.
                    WDBridgeUtil.handleBridgeUrl(sb.toString(), BridgePageHandler(context))
                    return true
                }
            }))
        } else {
            // Not a bridge URL, so imgUrl is appended and the page opens through a bundle under
            // the key "url".
            var url = url + "&imgUrl=" + CustomerUtils.urlEncode(posterUrl)
            val bundle = Bundle()
            bundle.putString("url", url)
            WDWebPageHelper.openWebPage(context, bundle)
        }
    }
}
