package com.fenvolin.jalbelor.customer.ui.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.customer.R
import com.fenvolin.jalbelor.customer.model.CustomerBusinessTool
import com.fenvolin.jalbelor.customer.model.CustomerTodo
import com.fenvolin.jalbelor.customer.model.DeveloperCustomer
import com.fenvolin.jalbelor.customer.ui.view.CrmTodoView
import com.fenvolin.jalbelor.customer.util.CustomerUtils

/**
 * The adapter adds nothing to AbsAdapter, so which rows appear and how they are drawn come from
 * the ViewHolderCreator passed in.
 */
class DeveloperCrmListAdapter(ctx: Context, vhCreator: ViewHolderCreator<DeveloperCustomer>) : AbsAdapter<DeveloperCustomer>(ctx, vhCreator) {

    companion object

    /**
     * A creator with a single type: every index maps to type 1 and to DeveloperViewHolder.
     */
    class DeveloperViewHolderCreator : ViewHolderCreator<DeveloperCustomer> {
        override fun getItemViewType(index: Int, o: DeveloperCustomer): Int {
            return getViewType(index, o)
        }

        override fun getItemViewHolder(index: Int): Class<out ItemViewHolder<DeveloperCustomer>>? {
            return DeveloperViewHolder::class.java
        }

        /**
         * Neither argument is read, so the result is 1 for every row.
         */
        fun getViewType(index: Int, taskResultList: DeveloperCustomer): Int {
            return 1
        }
    }

    class DeveloperViewHolder(context: Context, parent: RecyclerView) :
        ItemViewHolder<DeveloperCustomer>(context, parent, R.layout.crm_developer_item) {
        /**
         * Assigned in onViewCreated; reading it in onBindViewHolder before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mCrnToDoView: CrmTodoView
        override fun onBindViewHolder(index: Int, developerCustomer: DeveloperCustomer) {
            mCrnToDoView.setTodoData(
                developerCustomer.title,
                developerCustomer.tools_list,
                developerCustomer.intepercent_todo
            )
            mCrnToDoView.setListener(object : CrmTodoView.TodoViewClickListener {
                override fun onTodoClick(view: View, todo: CustomerTodo) {
                    SendStatisticsLog.sendUserLog(
                        LogModule.CUSTOMER, R.string.flurry_050597,
                        null, null,
                        todo.title
                    )
                    CustomerUtils.openBuyerUrl(context, todo.forward_url, todo.download, todo.toast)
                }

                // Follows the same steps as onTodoClick but with its own log string and the tool's
                // url, download and toast fields.
                override fun onToolClick(view: View, tool: CustomerBusinessTool) {
                    SendStatisticsLog.sendUserLog(
                        LogModule.CUSTOMER, R.string.flurry_050600,
                        null, null,
                        tool.title
                    )
                    CustomerUtils.openBuyerUrl(context, tool.forward_url, tool.download, tool.toast)
                }
            })
        }

        override fun onViewCreated(view: View) {
            // The cast fails at once if the view with this id is absent or is not a CrmTodoView.
            mCrnToDoView = view.findViewById<View>(R.id.crm_developer_list_item) as CrmTodoView
        }
    }
}
