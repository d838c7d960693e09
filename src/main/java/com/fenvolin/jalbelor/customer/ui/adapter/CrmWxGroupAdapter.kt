/*
 * Renders a list of CrmWXGroupData rows, each showing group avatars, a name and a member count,
 * through the AbsAdapter and ViewHolderCreator pair. The creator maps every item to view type 0
 * and the single CrmWXGroupViewHolder class, which finds its views once in onViewCreated and then
 * fills them on each onBindViewHolder. Only position 0 can carry a dismissible prompt above the
 * avatar. Whether that prompt shows is read from the boolean preference CRM_WX_GROUP_PROMPT, and
 * tapping the ignore view writes false there so later binds keep it hidden.
 */
package com.fenvolin.jalbelor.customer.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CrmWXGroupData
import com.fenvolin.jalbelor.customer.ui.view.CrmWxGroupAvatarView

class CrmWxGroupAdapter(
        ctx: Context, vhcreator: ViewHolderCreator<CrmWXGroupData>
) : AbsAdapter<CrmWXGroupData>(ctx, vhcreator) {

    /**
     * Returns view type 0 for every item, so all rows share one layout and one holder class.
     */
    class GroupViewHolderCreator : ViewHolderCreator<CrmWXGroupData> {
        override fun getItemViewType(i: Int, o: CrmWXGroupData): Int {
            return resolveViewType(i, o)
        }

        override fun getItemViewHolder(i: Int): Class<out ItemViewHolder<out CrmWXGroupData>> {
            return CrmWXGroupViewHolder::class.java
        }

        /**
         * Ignores both the position and the data, so getItemViewHolder always receives 0 from this
         * creator.
         */
        fun resolveViewType(i: Int, data: CrmWXGroupData): Int {
            return 0;
        }
    }

    class CrmWXGroupViewHolder(context: Context, parent: RecyclerView) :
            ItemViewHolder<CrmWXGroupData>(context, parent, R.layout.crm_wx_group_list_item) {


        /**
         * All views are lateinit and are assigned in onViewCreated; reading one before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var avatarView: CrmWxGroupAvatarView
        lateinit var groupName: TextView
        lateinit var groupMemberCount: TextView
        lateinit var mDivider: View
        /**
         * Spacer above the avatar, made visible only while the prompt is hidden, so the spacer and
         * the prompt take turns at the top of the row.
         */
        lateinit var mAvatarViewTopMargin: View
        lateinit var mAvatarViewBottomMargin: View

        lateinit var mArrowView: View
        lateinit var promptView: View
        lateinit var ignoreView: View
        lateinit var promptContentView: TextView

        override fun onViewCreated(convertView: View) {
            avatarView = convertView.findViewById<View>(R.id.crm_wx_group_item_avatar) as CrmWxGroupAvatarView
            groupName = convertView.findViewById<View>(R.id.crm_wx_group_item_name) as TextView
            groupMemberCount = convertView.findViewById<View>(R.id.crm_wx_group_item_count) as TextView
            mDivider = convertView.findViewById(R.id.crm_wx_group_item_divider)
            mAvatarViewTopMargin = convertView.findViewById(R.id.crm_wx_group_item_avatar_top_margin)
            mAvatarViewBottomMargin =
                convertView.findViewById(R.id.crm_wx_group_item_avatar_bottom_margin)

            mArrowView = convertView.findViewById(R.id.crm_wx_prompt_arrow_view)
            promptView = convertView.findViewById(R.id.crm_prompt_view)
            // ignoreView and promptContentView are looked up inside promptView, so promptView must
            // be assigned before these two lines run.
            ignoreView = promptView.findViewById(R.id.regular_say_ignore)
            promptContentView = promptView.findViewById<View>(R.id.crm_wx_detail_prompt) as TextView
        }

        override fun onBindViewHolder(i: Int, data: CrmWXGroupData) {
            avatarView.setData(data.imgs)
            groupName.text = data.groupName
            groupMemberCount.text = data.groupNum

            // Holders are recycled, so every branch below sets the divider and prompt visibility
            // explicitly; otherwise a holder that once showed the first row would carry its prompt
            // or hidden divider to another position.
            if (i == 0) {
                mDivider.visibility = View.GONE
                // The prompt on the first item stays until the user dismisses it once
                val isShow = WDPreferenceUtils.loadBoolean(
                    context, "CRM_WX_GROUP_PROMPT", true
                )
                if(isShow) {
                    mArrowView.visibility = View.VISIBLE
                    promptView.visibility = View.VISIBLE
                    mAvatarViewTopMargin.visibility = View.GONE

                    promptContentView.setText(R.string.crm_wx_group_prompt_view)

                    // Each bind of position 0 sets a new listener, which replaces the one set on
                    // the previous bind.
                    ignoreView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            WDPreferenceUtils.saveBoolean(
                                context,
                                "CRM_WX_GROUP_PROMPT",
                                false
                            )
                            // The preference is saved as false before hiding, so the next bind
                            // takes the else branch and the prompt does not come back on scroll or
                            // rebind.
                            hidePromptView()
                        }
                    })
                } else {
                    hidePromptView()
                }

            } else {
                mDivider.visibility = View.VISIBLE
                hidePromptView()
            }
        }

        /**
         * Undoes the shown state of the prompt: the arrow and prompt become gone and the top
         * spacer becomes visible again.
         */
        private fun hidePromptView() {
            mArrowView.visibility = View.GONE
            promptView.visibility = View.GONE
            mAvatarViewTopMargin.visibility = View.VISIBLE
        }
    }
}
