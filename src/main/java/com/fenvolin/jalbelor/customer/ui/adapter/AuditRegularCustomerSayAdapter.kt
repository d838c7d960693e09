/*
 * Shows a list of regular customers' comments for review. Each row has the name, a VIP badge, an
 * avatar, a purchase count, a date, the text, images, a featured icon and delete and visibility
 * buttons. All clicks go to a single listener stored in the companion object, so every adapter
 * instance shares it and the last setListener call wins. The creator maps every item to one view
 * type and one holder class. The holder assigns its lateinit views in onViewCreated, so that must
 * run before onBindViewHolder; otherwise reading them throws UninitializedPropertyAccessException.
 */
package com.fenvolin.jalbelor.customer.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.RegularCommentItem
import com.fenvolin.jalbelor.customer.ui.view.CustomerImagesLayout
import com.fenvolin.jalbelor.customer.util.CustomerUtils

class AuditRegularCustomerSayAdapter(ctx : Context, vhCreator : ViewHolderCreator<RegularCommentItem>) : AbsAdapter<RegularCommentItem>(ctx, vhCreator) {

    companion object {
        /**
         * Static, not per adapter: a second adapter calling setListener replaces the listener for
         * rows of the first one as well.
         */
        private var mListener: RegularCommentActionListener? = null

        /**
         * Click handlers call this when the click happens, not at bind time, so a listener set
         * after binding still gets avatar, delete and visibility clicks.
         */
        fun getListener(): RegularCommentActionListener? {
            return mListener
        }
    }

    fun setListener(regularReplayClickListener: RegularCommentActionListener) {
        mListener = regularReplayClickListener
    }

    /**
     * Avatar, delete and visibility clicks then do nothing. The images layout keeps the listener
     * it was given at its last bind until the row is bound again.
     */
    fun clearListener() {
        mListener = null
    }


    /**
     * Extends the image click listener so that one object can be passed straight to
     * CustomerImagesLayout as well as handling row actions.
     */
    interface RegularCommentActionListener : CustomerImagesLayout.OnImageClickListener {
        fun onDeleteClick(item: RegularCommentItem?, position: Int)
        fun onVisibleClick(item: RegularCommentItem?, position: Int)
        fun onLogoClick(userId: String?)
    }

    class DataDetailItemViewHolder(context: Context, parent: RecyclerView) : ItemViewHolder<RegularCommentItem>(context, parent, R.layout.crm_regular_customer_item) {
        private lateinit var mDate: TextView
        private lateinit var mTitle: TextView
        private lateinit var mBuyCount: TextView
        private lateinit var mCommentContent: TextView
        private lateinit var mDeleteBtn: TextView
        private lateinit var mVisibleBtn: TextView
        private lateinit var mLogoImage: ImageView
        private lateinit var mFeatured: ImageView
        private lateinit var mVipLogo: ImageView
        private lateinit var mCustomerImgsLayout: CustomerImagesLayout
        private lateinit var mDeleteClickBtn: View
        private lateinit var mVisibleClickBtn: View

        /**
         * Item may be null: the title, count and date become null, and the VIP badge, text and
         * images are hidden, yet the featured icon is shown because of the top default below.
         */
        override fun onBindViewHolder(index: Int, item: RegularCommentItem?) {
            mTitle.text = item?.username
            if (!TextUtils.isEmpty(item?.vipUrl)) {
                CustomerUtils.loadImage(mVipLogo, item?.vipUrl, context)
                mVipLogo.visibility = View.VISIBLE
            } else {
                mVipLogo.visibility = View.GONE
            }
            CustomerUtils.loadImage(mLogoImage, item?.imgHead, context)
            mLogoImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Passes targetId rather than username, and it may be null.
                    getListener()?.onLogoClick(item?.targetId)

                }
            })
            mBuyCount.text = item?.countDesc
            mDate.text = item?.textDate
            if (!TextUtils.isEmpty(item?.content)) {
                mCommentContent.text = item?.content
                mCommentContent.visibility = View.VISIBLE
            } else {
                mCommentContent.visibility = View.GONE
            }
            // A null list and an empty list both give size 0 here, so both hide the images layout.
            if ((item?.contentImgs?.size ?: 0) > 0) {
                mCustomerImgsLayout.setImageData(item?.contentImgs)
                mCustomerImgsLayout.setOnImageClickListener(getListener())
                mCustomerImgsLayout.visibility = View.VISIBLE
            } else {
                mCustomerImgsLayout.visibility = View.GONE
            }
            // Null top counts as true, so the featured icon shows unless top is explicitly false.
            if (item?.top ?: true) {
                mFeatured.visibility = View.VISIBLE
            } else {
                mFeatured.visibility = View.GONE
            }

            // setCompoundDrawables draws with the drawable's own bounds, so setting them to the
            // intrinsic size is required; unbounded drawables have zero size and do not appear.
            // Both icons are reloaded on every bind.
            var drawable = context.resources.getDrawable(R.drawable.crm_ic_delete)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            mDeleteBtn.setCompoundDrawables(drawable, null, null, null)
            mDeleteBtn.text = "删除"

            drawable = context.resources.getDrawable(R.drawable.crm_ic_visiable)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            mVisibleBtn.setCompoundDrawables(drawable, null, null, null)
            mVisibleBtn.text = "可展示"

            // index is captured at bind time, so the callback receives the position from the row's
            // last bind.
            mDeleteClickBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (getListener() != null) {
                        getListener()?.onDeleteClick(item, index)
                    }
                }
            })

            mVisibleClickBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (getListener() != null) {
                        getListener()?.onVisibleClick(item, index)
                    }
                }
            })
        }

        override
        /**
         * The ids are matched by order, not by name: the reply view becomes the visibility toggle,
         * and the featured view and its container become the delete button and its click area.
         */
        protected fun onViewCreated(view: View) {
            mTitle = view.findViewById(R.id.crm_regular_comment_title)
            mBuyCount = view.findViewById(R.id.crm_regular_comment_buy_count)
            mDate = view.findViewById(R.id.crm_regular_comment_date)
            mVisibleBtn = view.findViewById(R.id.crm_regular_comment_reply)
            mCommentContent = view.findViewById(R.id.crm_regular_comment_content)
            mVipLogo = view.findViewById(R.id.crm_regular_comment_vip)
            mCustomerImgsLayout = view.findViewById(R.id.crm_regular_comment_imgs)
            mLogoImage = view.findViewById(R.id.crm_regular_comment_img_head)
            mFeatured = view.findViewById(R.id.crm_regular_comment_featured_icon)
            mDeleteBtn = view.findViewById(R.id.crm_regular_featured)
            mDeleteClickBtn = view.findViewById(R.id.crm_regular_featured_container)
            mVisibleClickBtn = view.findViewById(R.id.crm_regular_comment_reply_container)
            // The share action is always hidden in this list.
            val shareBtn = view.findViewById<View>(R.id.crm_regular_share_container)
            shareBtn.visibility = View.GONE
            // Empty weighted view pushes the description row's content to the end
            val fillerView = View(view.context)
            // Zero width with weight 1 makes the filler take all leftover width, and a height of 1
            // keeps it invisible. Inserting it at index 0 places it ahead of the existing
            // children.
            val fillerLayoutParams = LinearLayout.LayoutParams(0, 1, 1f)
            val mLayoutDesc = view.findViewById<LinearLayout>(R.id.crm_regular_say_desc_container)
            mLayoutDesc.addView(fillerView, 0, fillerLayoutParams)
        }
    }

    class DataDetailViewHolderCreator : ViewHolderCreator<RegularCommentItem> {
        /**
         * Every position gets type 1, because resolveViewType ignores both arguments.
         */
        override fun getItemViewType(i : Int, `object` : RegularCommentItem?) : Int {
            return resolveViewType(i, `object` as RegularCommentItem)
        }

        fun resolveViewType(i : Int, regularCommentItem : RegularCommentItem) : Int {
            return 1
        }

        /**
         * The same holder class is returned whatever the view type, so a new type added in
         * resolveViewType would still get this layout.
         */
        override fun getItemViewHolder(i : Int) : Class<out ItemViewHolder<RegularCommentItem>> {
            return DataDetailItemViewHolder::class.java
        }
    }
}
