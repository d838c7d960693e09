/*
 * Fills the header of a customer list page for one customer type, and handles the clicks on it.
 * The type is the "type" extra of the launching intent, read once on attach, and it selects which
 * statistics event each click logs and which header sections appear. inflateHeader looks up the
 * header views and stores many of them in fields inherited from BaseCustomerListViewer before
 * calling the base implementation. bindData then fills those views from a CategoryCustomersList,
 * and its handlers open other pages through the boostbus service, the hybrid bridge or IM.
 * handleMessage refreshes the list when certain broadcast actions arrive.
 */
package com.fenvolin.jalbelor.customer.pages.customerlist.general;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.mvp.ViewerContext;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.dialog.AlertDialogBuilderHelper;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.customer.model.CategoryCustomersList;
import com.fenvolin.jalbelor.customer.model.CrmAttentionItem;
import com.fenvolin.jalbelor.customer.model.CrmWorthAttention;
import com.fenvolin.jalbelor.customer.model.CustomerBusinessTool;
import com.fenvolin.jalbelor.customer.model.CustomerSelectNum;
import com.fenvolin.jalbelor.customer.model.CustomerTodo;
import com.fenvolin.jalbelor.customer.model.TagInfo;
import com.fenvolin.jalbelor.customer.pages.customerlist.BaseCustomerListViewer;
import com.fenvolin.jalbelor.customer.ui.WorthAttentionListener;
import com.fenvolin.jalbelor.customer.ui.view.CrmAttentionGoodsView;
import com.fenvolin.jalbelor.customer.ui.view.CrmTodoView;
import com.fenvolin.jalbelor.customer.ui.view.CrmWorthPayAttentionView;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.im.IMPageIntent;
import com.qualator.framework.Framework;

public class CustomerListGeneralViewer extends BaseCustomerListViewer<CustomerListGeneralPresenterImpl> implements CustomerListGeneralContractView {

    /**
     * Footer line that is shown only for the returning-customer group, in bindData; in every other
     * case it is hidden.
     */
    private TextView bottomDescView;
    private View todoPromptView;
    private TextView customerNumView;
    private TextView customerNum7View;
    private TextView customerNum30View;
    private View tagsDivider;
    private CrmWorthPayAttentionView payAttentionView;
    private CrmAttentionGoodsView attentionGoodsView;
    /**
     * Holds the desc of the last bound result; when non-empty it replaces the per-type default
     * text in the total-count help dialog.
     */
    private String customDesc;

    // customer type codes: "10" potential, "15" new, "13" returning, "16" lost
    @Override
    public void onAttach(ViewerContext context) {
        super.onAttach(context);
        // Every per-type branch in this class compares against this value; it stays fixed for the
        // viewer's lifetime because it is read only here.
        customerType = getActivity().getIntent().getStringExtra("type");
    }

    @Override
    public void updateTitle(long totalCount) {
        // The title comes from the inherited source field, and totalCount is ignored.
        setTitle(source);
    }

    @Override
    public void inflateHeader(LayoutInflater inflater) {
        // The header is inflated without a parent and is wrapped in an AttachmentViewHolder below,
        // so the base list can attach it as a header row.
        View titleView = inflater.inflate(R.layout.crm_general_list_header, null);
        tipText = (TextView) titleView.findViewById(R.id.general_desc_title);
        customerNumView = (TextView) titleView.findViewById(R.id.general_customer_number_value);
        customerNum7View = (TextView) titleView.findViewById(R.id.general_customer_number_7);
        customerNum30View = (TextView) titleView.findViewById(R.id.general_customer_number_30);
        tagsDivider = titleView.findViewById(R.id.general_tags_container_divider);
        headerHolder = new AttachmentViewHolder(getContext(), titleView);

        todoView = (CrmTodoView) titleView.findViewById(R.id.general_todo_list_container);
        todoView.setListener(new TodoToolClickListener());

        todoPromptView = titleView.findViewById(R.id.todo_list_prompt_message);
        // Uses equals on customerType directly, so the "type" extra must be present by the time
        // the header is inflated.
        if (customerType.equals("10")) {
            todoPromptView.setVisibility(View.VISIBLE);
        } else {
            todoPromptView.setVisibility(View.GONE);
        }

        payAttentionView = (CrmWorthPayAttentionView) titleView.findViewById(R.id.general_pay_attention_container);

        toolsContainer = titleView.findViewById(R.id.general_todo_list_divider);
        attentionGoodsView = (CrmAttentionGoodsView) titleView.findViewById(R.id.general_attention_goods_container);

        tagGroupLayout = (TagGroupLayout) titleView.findViewById(R.id.general_tags_container);
        dynamicContainer = titleView.findViewById(R.id.general_dynamic_view_layout);
        dynamicText = (TextView) titleView.findViewById(R.id.dynamic_view);
        dynamicText.setOnClickListener(new BehaviourClickListener());
        // The whole header view becomes tipContainer, and bindData later looks up the cpm coupon
        // views through it.
        tipContainer = titleView;
        sourceTagGroupLayout = (TagGroupLayout) titleView.findViewById(R.id.general_source_tags_container);
        // The base header inflation runs only after every inherited header field above has been
        // assigned.
        super.inflateHeader(inflater);
        tipContainer.findViewById(R.id.customers_total_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the four known types picks its own explanation string; for any other
                // type content stays null unless customDesc is set.
                String content = null;
                if ("10".equals(customerType)) {
                    content = getContext().getString(R.string.crm_indicator_potiential);
                } else if ("15".equals(customerType)) {
                    content = getContext().getString(R.string.crm_indicator_new);
                } else if ("13".equals(customerType)) {
                    content = getContext().getString(R.string.crm_indicator_turnround);
                } else if ("16".equals(customerType)) {
                    content = getContext().getString(R.string.crm_indicator_loss);
                }
                // Server text from the most recent bindData wins over the built-in per-type text,
                // so the dialog shows nothing server-driven until data has been bound once.
                if (!TextUtils.isEmpty(customDesc)) {
                    content = customDesc;
                }
                TextAlertDialog.Builder builder = new TextAlertDialog.Builder(getContext());
                builder.setTitle(getPageTitle());
                builder.setMessage(content);
                builder.setPositiveButton(getString(R.string.crm_com_iknown), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public void inflateFooter(LayoutInflater inflater) {
        View noDataView = inflater.inflate(R.layout.crm_category_no_data, null);
        noDataHolder = new AttachmentViewHolder(getContext(), noDataView);
    }

    @Override
    public void handleMessage(Intent message) {
        if (message != null) {
            String action = message.getStringExtra("source");
            // Only these three "source" actions trigger a refresh; any other message passes
            // straight through to the base class.
            if ("MESSAGE_UPDATE_HTKGROUP_INFO".equals(action)
                    || "edit_item_coupon_success".equals(action)
                    || "send_coupon_success".equals(action)) {
                pageLoader.doRefresh(false, true);
            }
        }
        // The base class handles every message, including those that already caused a refresh
        // above.
        super.handleMessage(message);
    }

    @Override
    protected void onTagSelected(TagInfo tagInfo) {
        // Logs the selected tag's name under an event chosen by customer type; for a type outside
        // the four codes nothing is logged.
        if ("10".equals(customerType)) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050605, null, null, tagInfo.name);
        } else if ("15".equals(customerType)) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050607, null, null, tagInfo.name);
        } else if ("13".equals(customerType)) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050609, null, null, tagInfo.name);
        } else if ("16".equals(customerType)) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050611, null, null, tagInfo.name);
        }
    }

    @Override
    protected void bindViews(LayoutInflater inflater, View contentView) {
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.general_refresh_layout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.general_recycler_view);
        bottomDescView = (TextView) contentView.findViewById(R.id.crm_general_bottom_desc);
    }

    private class TodoToolClickListener implements CrmTodoView.TodoListener {
        @Override
        public void onTodoClick(View view, CustomerTodo customerTodo) {
            if ("10".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050604, null, null, customerTodo.title);
            } else if ("15".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050606, null, null, customerTodo.title);
            } else if ("13".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050608, null, null, customerTodo.title);
            } else if ("16".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050610, null, null, customerTodo.title);
            }
            // The forward runs for any customer type, even when no log event matched.
            CustomerHelper.handleForward(getContext(), customerTodo.forward_url, customerTodo.download, customerTodo.toast);
        }

        @Override
        public void onToolClick(View view, CustomerBusinessTool tool) {
            if ("10".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050601, null, null, tool.title);
            } else if ("15".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050602, null, null, tool.title);
            } else if ("13".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050603, null, null, tool.title);
            } else if ("16".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050623, null, null, tool.title);
            }
            CustomerHelper.handleForward(getContext(), tool.forward_url, tool.download, tool.toast);
        }
    }

    @Override
    public boolean bindData(final CategoryCustomersList result, int act) {
        // Saved for the total-count dialog set up in inflateHeader.
        this.customDesc = result.desc;
        customerNumView.setText(result.num.people_num);
        // The same formatter fills the 7-day and 30-day lines; the int argument is only the day
        // count printed at the start of the text.
        setNumInfoText(result.num.date_num.num_7, customerNum7View, 7);
        setNumInfoText(result.num.date_num.num_30, customerNum30View, 30);
        // The group footer needs all three: a group object, the returning type "13", and
        // showButton equal to 1.
        if (result.backCustomerGroup != null && "13".equals(customerType) && result.backCustomerGroup.showButton == 1) {
            bottomDescView.setVisibility(View.VISIBLE);
            if (result.backCustomerGroup.count > 0) {
                // Appends the count in parentheses, so a wenan of "Group" with count 5 shows
                // "Group(5)" and no icon; a count of 0 or less shows the bare wenan with an icon
                // on the left.
                final StringBuilder sb = new StringBuilder(result.backCustomerGroup.wenan);
                sb.append("(").append(result.backCustomerGroup.count).append(")");
                bottomDescView.setText(sb);
                bottomDescView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                bottomDescView.setText(result.backCustomerGroup.wenan);
                Drawable itemIcon = getResources().getDrawable(R.drawable.crm_create_label_img);
                bottomDescView.setCompoundDrawablesWithIntrinsicBounds(itemIcon, null, null, null);
            }

            // Logs the text actually displayed, once per bindData call while the footer is
            // visible.
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050661, null, null, bottomDescView.getText().toString());
            bottomDescView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050662, null, null, bottomDescView.getText().toString());
                    // The bridge URL goes through a handler that handles one service action
                    // itself: it opens an IM group chat with the groupId from the JSON.
                    WDBridgeUtil.handleBridgeUrl(result.backCustomerGroup.forwardUrl,
                            new BridgePageHandler(CustomerListGeneralViewer.this.getContext(), new IBridgeHandler() {
                                public boolean handle(String module, String action, JSONObject json) {
                                    // Anything other than module "service" with action
                                    // ShowIMGroupChatService returns false and is not handled
                                    // here.
                                    if ("service".equals(module) && action.equals("ShowIMGroupChatService")) {
                                        String htkGid = json.getString("groupId");
                                        openImChat(htkGid);
                                        return true;
                                    }
                                    return false;
                                }
                            }));
                }
            });
        } else {
            bottomDescView.setVisibility(View.GONE);
        }
        // The worth-attention section appears only when customer_cases is non-null and non-empty,
        // and it receives customerType so it can render per type.
        if (result.customer_cases != null && !result.customer_cases.isEmpty()) {
            payAttentionView.setVisibility(View.VISIBLE);
            payAttentionView.setData(result.customer_cases, customerType);
            payAttentionView.setOnAttenClickListener(new WorthAttentionListener() {
                @Override
                public void onAttentionClick(CrmWorthAttention attention) {
                    Bundle bundle = new Bundle();
                    bundle.putString("caseId", attention.caseId);
                    bundle.putString("customerType", customerType);
                    // Both clicks in this section open boostbus pages and pass customerType in the
                    // bundle; the detail page also receives the clicked caseId.
                    IBoostbusService mBoostbusService = (IBoostbusService) Framework.service("boostbus_service");
                    mBoostbusService.openPage(CustomerListGeneralViewer.this.getContext(), "CRMRecentImportantDetailPage", bundle);

                    // Type "15" logs under one event id and every other type under another, in
                    // both the item click and the more click.
                    if (customerType.equals("15")) {
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050702, attention.caseId, null, attention.caseId);
                    } else {
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050712, attention.caseId, null, attention.caseId);
                    }
                }

                @Override
                public void onMoreClick() {
                    Bundle bundle = new Bundle();
                    bundle.putString("customerType", customerType);
                    if (customerType.equals("15")) {
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050701, null, null);
                    } else {
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050711, null, null);
                    }
                    IBoostbusService mBoostbusService = (IBoostbusService) Framework.service("boostbus_service");
                    mBoostbusService.openPage(CustomerListGeneralViewer.this.getContext(), "CRMRecentImportantPage", bundle);
                }
            });
        } else {
            payAttentionView.setVisibility(View.GONE);
        }

        // Only the divider depends on source_list here; the list's contents are not used in this
        // method.
        if (result.source_list != null && !result.source_list.isEmpty()) {
            tagsDivider.setVisibility(View.VISIBLE);
        } else {
            tagsDivider.setVisibility(View.GONE);
        }


        // The attention-goods and cpm coupon sections are built only for type "10"; the else
        // branch at the end hides the cpm views for every other type.
        if (customerType.equals("10")) {
            if (result.attention_items != null && result.attention_items.lists != null &&
                    !result.attention_items.lists.isEmpty()) {
                attentionGoodsView.setVisibility(View.VISIBLE);
                attentionGoodsView.setData(result.attention_items.lists);
                toolsContainer.setVisibility(View.VISIBLE);
                attentionGoodsView.setAttentionGoodsClickListener(new CrmAttentionGoodsView.AttentionGoodsListener() {
                    @Override
                    public void onHelpClick() {
                        // Fixed help text shown in a dialog that cannot be cancelled or dismissed
                        // by touching outside; only the button closes it.
                        String helpDesc = "7天内加购，收藏，浏览人数多的商品，设置折扣后将通过示例App提醒关注的买家";
                        AlertDialogBuilderHelper.with(getContext())
                                .setMessage(helpDesc)
                                .setPositiveButton(R.string.crm_invite_known, null)
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .show();
                    }

                    @Override
                    public void onMoreClick() {
                        Bundle bundle = new Bundle();
                        IBoostbusService mBoostbusService = (IBoostbusService) Framework.service("boostbus_service");
                        mBoostbusService.openPage(getContext(), "CRMFollowedItemsPage", bundle);
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100238, null, null);
                    }

                    @Override
                    public void onItemClick(CrmAttentionItem item) {
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100239, null, null, item.buttonStr);
                        WDBridgeUtil.handleBridgeUrl(
                                item.forwardUrl,
                                new BridgePageHandler(getContext()));
                    }
                });
                // Exposure is logged each time the goods section is bound with data.
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100237, null, null);
            } else {
                attentionGoodsView.setVisibility(View.GONE);
            }

            // cpm_coupon takes precedence: the cpm_coupon_data panel is used only when cpm_coupon
            // is null, and the two panels are never both visible.
            if (result.cpm_coupon != null) {
                tipContainer.findViewById(R.id.crm_cpm_module).setVisibility(View.VISIBLE);
                tipContainer.findViewById(R.id.crm_cpm_module_data).setVisibility(View.GONE);
                tipContainer.findViewById(R.id.crm_cpm_module_divider).setVisibility(View.VISIBLE);
                ImageView logoView = (ImageView) tipContainer.findViewById(R.id.crm_cpm_module_logo);
                CustomerHelper.loadImage(logoView, result.cpm_coupon.icon, getContext());
                TextView descView = (TextView) tipContainer.findViewById(R.id.crm_cpm_module_desc);
                descView.setText(result.cpm_coupon.title);
                LinearLayout tagLayout = (LinearLayout) tipContainer.findViewById(R.id.crm_cpm_module_tag_layout);
                // Tags from an earlier bind are removed first, so binding again does not stack
                // duplicate tag views.
                tagLayout.removeAllViews();
                if (result.cpm_coupon.tags != null && !result.cpm_coupon.tags.isEmpty()) {
                    // One LayoutParams instance, with a right margin, is reused for every tag view
                    // added below.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.crm_size_10);
                    for (String tag : result.cpm_coupon.tags) {
                        TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.crm_cpm_module_tag_layout, null);
                        tagView.setText(tag);
                        tagLayout.addView(tagView, params);
                    }
                }
                TextView optionButton = (TextView) tipContainer.findViewById(R.id.crm_attention_goods_option_btn);
                optionButton.setText(result.cpm_coupon.buttonStr);
                optionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WDBridgeUtil.handleBridgeUrl(result.cpm_coupon.forwardUrl,
                                new BridgePageHandler(getContext()));
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100246, null, null);
                    }
                });
                SendStatisticsLog.sendExposureLog(LogModule.CUSTOMER, R.string.flurry_100245, null, null);
            } else if (result.cpm_coupon_data != null) {
                // The data panel shows three counts (shown, received, ordered), each pairing a
                // number with its own wenan text, and clicking the panel follows its forwardUrl.
                tipContainer.findViewById(R.id.crm_cpm_module).setVisibility(View.GONE);
                View cpmModuleData = tipContainer.findViewById(R.id.crm_cpm_module_data);
                cpmModuleData.setVisibility(View.VISIBLE);
                tipContainer.findViewById(R.id.crm_cpm_module_divider).setVisibility(View.VISIBLE);
                todoView.setVisibility(View.GONE);
                TextView sendTitle = (TextView) tipContainer.findViewById(R.id.crm_cpm_module_send_title);
                sendTitle.setText(result.cpm_coupon_data.title);
                View hasShow = tipContainer.findViewById(R.id.crm_cpm_module_has_show);
                View hasReceive = tipContainer.findViewById(R.id.crm_cpm_module_has_receive);
                View order = tipContainer.findViewById(R.id.crm_cpm_module_order);
                TextView tvShowNum = (TextView) hasShow.findViewById(R.id.crm_cpm_module_num);
                tvShowNum.setText(result.cpm_coupon_data.showedPeople);
                ((TextView) hasShow.findViewById(R.id.crm_cpm_module_desc))
                        .setText(result.cpm_coupon_data.showedWenan);
                TextView tvTakeNum = ((TextView) hasReceive.findViewById(R.id.crm_cpm_module_num));
                tvTakeNum.setText(result.cpm_coupon_data.takedPeople);
                ((TextView) hasReceive.findViewById(R.id.crm_cpm_module_desc))
                        .setText(result.cpm_coupon_data.takedWenan);
                TextView tvOrderNum = (TextView) order.findViewById(R.id.crm_cpm_module_num);
                tvOrderNum.setText(result.cpm_coupon_data.orderedPeople);
                ((TextView) order.findViewById(R.id.crm_cpm_module_desc))
                        .setText(result.cpm_coupon_data.orderedWenan);
                cpmModuleData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WDBridgeUtil.handleBridgeUrl(result.cpm_coupon_data.forwardUrl, new BridgePageHandler(getContext()));
                    }
                });
            } else {
                // With neither coupon object present, all three cpm views, the divider included,
                // are hidden.
                tipContainer.findViewById(R.id.crm_cpm_module).setVisibility(View.GONE);
                tipContainer.findViewById(R.id.crm_cpm_module_data).setVisibility(View.GONE);
                tipContainer.findViewById(R.id.crm_cpm_module_divider).setVisibility(View.GONE);
            }
        } else {
            // Types other than "10" never show the cpm views; here the attention-goods view is
            // left as it is.
            tipContainer.findViewById(R.id.crm_cpm_module).setVisibility(View.GONE);
            tipContainer.findViewById(R.id.crm_cpm_module_data).setVisibility(View.GONE);
            tipContainer.findViewById(R.id.crm_cpm_module_divider).setVisibility(View.GONE);
        }
        // Returns true on every path.
        return true;
    }

    /**
     * Opens the IM chat page for a group id that comes from the bridge JSON; Long.valueOf throws
     * NumberFormatException if the id is null or not numeric.
     */
    private void openImChat(String htkGid) {
        IMPageIntent.imPage(getContext(), "CRMIMChatPage")
                .toPageIntent()
                .putExtra("key_to_userid", Long.valueOf(htkGid))
                .putExtra("key_chat_type", 1)
                .open();
    }

    /**
     * Builds one summary line from the NumInfo counts: type "16" uses repeat and addNum, and every
     * other type uses addNum and lost.
     */
    private void setNumInfoText(CustomerSelectNum.NumInfo info, TextView numInfoView, int val) {
        StringBuilder sb = new StringBuilder();
        if ("16".equals(customerType)) {
            // A negative count leaves out its part of the line; for example val 7, addNum 3 and
            // lost -1 give "7" plus the formatted add-count text plus "， ", with no loss text.
            if (info.repeat >= 0) {
                sb.append(String.valueOf(val)).append(getContext().getString(R.string.crm_list_repurchase_num_in_days, info.repeat)).append("， ");
            }
            if (info.addNum >= 0) {
                sb.append(getContext().getString(R.string.crm_add_num_loss_customer, info.addNum));
            }
        } else {
            if (info.addNum >= 0) {
                sb.append(String.valueOf(val)).append(getContext().getString(R.string.crm_list_add_num_in_days, info.addNum)).append("， ");
            }
            if (info.lost >= 0) {
                sb.append(getContext().getString(R.string.crm_loss_num_seven_days, info.lost));
            }
        }
        // The view is hidden when both counts were negative and nothing was appended.
        if (sb.length() > 0) {
            numInfoView.setVisibility(View.VISIBLE);
            // The text is parsed as HTML, so any markup in the formatted string resources is
            // rendered rather than shown literally.
            numInfoView.setText(Html.fromHtml(sb.toString()));
        } else {
            numInfoView.setVisibility(View.GONE);
        }
    }
}
