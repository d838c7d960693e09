/*
 * Fills the header of a customer list screen whose variant is picked by the "type" string from the
 * launching intent. The type is read in onAttach and then steers which header sections show, which
 * defaults the tips dialog uses and which statistics ids are logged. addHeaderView inflates the
 * header and stores its views in this class's fields and in inherited ones. Each list response
 * then goes through bindData, which fills the counts, the attention cases, the followed goods and
 * the cpm module. Clicks open boostbus pages or bridge URLs and send a log, with ids that differ
 * by type.
 */
package com.fenvolin.jalbelor.customer.ui.activity.customerlist.general;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.mvp.ViewerContext;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.dialog.PromptDialog;
import com.fenvolin.jalbelor.customer.model.CategoryCustomersList;
import com.fenvolin.jalbelor.customer.model.CrmAttentionItem;
import com.fenvolin.jalbelor.customer.model.CrmWorthAttention;
import com.fenvolin.jalbelor.customer.model.CustomerBusinessTool;
import com.fenvolin.jalbelor.customer.model.CustomerSelectNum;
import com.fenvolin.jalbelor.customer.model.CustomerTodo;
import com.fenvolin.jalbelor.customer.model.TagInfo;
import com.fenvolin.jalbelor.customer.ui.activity.customerlist.BaseCustomerListViewer;
import com.fenvolin.jalbelor.customer.ui.callback.AttentionActionCallback;
import com.fenvolin.jalbelor.customer.ui.view.CrmAttentionGoodsView;
import com.fenvolin.jalbelor.customer.ui.view.CrmTodoView;
import com.fenvolin.jalbelor.customer.ui.view.CrmWorthPayAttentionView;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.qualator.framework.Framework;

public class CustomerListGeneralViewer extends BaseCustomerListViewer {

    /**
     * Holds the desc text from the most recent bindData; when non-empty, it replaces the type's
     * default text in the tips dialog.
     */
    private String description;

    /**
     * Prompt row that addHeaderView shows only for type "10". bindData also reads its visibility
     * when deciding whether to show the tag dividers.
     */
    private View todoPromptMessage;
    private CrmWorthPayAttentionView worthAttentionView ;
    private CrmAttentionGoodsView goodsAttentionView;
    /**
     * Shown by bindData only when the response has a non-empty source_list.
     */
    private View sourceTagsDivider;

    /**
     * The three count views are looked up in addHeaderView, so bindData must not run before the
     * header is built.
     */
    private TextView peopleNumText;
    private TextView sevenDaysText;
    private TextView thirtyDaysText;

    @Override
    public void onAttach(ViewerContext viewerContext) {
        super.onAttach(viewerContext);
        // addHeaderView reads customerType when it decides whether to show the prompt row, so this
        // value must be set before the header is inflated. When the intent has no "type" extra,
        // customerType is null and none of the type branches in this class match.
        customerType = getActivity().getIntent().getStringExtra("type");
    }

    /**
     * The count passed in is ignored; each call only sets the title back to pageTitle.
     */
    @Override
    public void setCustomerDynamicNum(long count) {
        setTitle(pageTitle);
    }

    @Override
    protected void onTagSelected(TagInfo tagInfo) {
        if ("10".equals(customerType)) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050605,null,null,tagInfo.name);
        } else if ("15".equals(customerType)) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050607,null,null,tagInfo.name);
        } else if ("13".equals(customerType)) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050609,null,null,tagInfo.name);
        } else if ("16".equals(customerType)) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050611,null,null,tagInfo.name);
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, View parent) {
        swipeRefreshLayout = (SwipeRefreshLayout) parent.findViewById(R.id.general_refresh_layout);
        recyclerView = (RecyclerView) parent.findViewById(R.id.general_recycler_view);
    }

    @Override
    public void addHeaderView(LayoutInflater inflater) {
        View headerView = inflater.inflate(R.layout.crm_general_list_header, null);
        noticeText = headerView.findViewById(R.id.general_desc_title);

        peopleNumText = (TextView) headerView.findViewById(R.id.general_people_count);
        sevenDaysText = (TextView) headerView.findViewById(R.id.general_num_in_7days);
        thirtyDaysText = (TextView) headerView.findViewById(R.id.general_num_in_30days);
        sourceTagsDivider = headerView.findViewById(R.id.general_tags_container_divider);

        // The whole header is wrapped as an attachment holder so the list can show it as a header
        // item.
        headerHolder = new AttachmentViewHolder(getContext(), headerView);
        todoView = headerView.findViewById(R.id.general_todo_list_container);
        todoView.setListener(new TodoListener());
        //潜在客户提示揽入
        todoPromptMessage = headerView.findViewById(R.id.todo_list_prompt_message);
        // The null check keeps a missing "type" extra on the hidden branch; that case would match
        // "10".equals(customerType) too.
        if (customerType != null && customerType.equals("10")) {
            todoPromptMessage.setVisibility(View.VISIBLE);
        } else {
            todoPromptMessage.setVisibility(View.GONE);
        }

        worthAttentionView = headerView.findViewById(R.id.general_pay_attention_container);

        toolsContainer = headerView.findViewById(R.id.general_todo_list_divider);
        //7天关注商品
        goodsAttentionView = headerView.findViewById(R.id.general_attention_goods_container);

        categoryTagLayout = (TagGroupLayout) headerView.findViewById(R.id.general_tags_container);

        dynamicContainer = headerView.findViewById(R.id.general_dynamic_view_layout);
        dynamicNumText = (TextView) headerView.findViewById(R.id.dynamic_view);
        dynamicNumText.setOnClickListener(new OpenMainPageClickListener());

        // Every inherited header field is assigned before super.addHeaderView runs, so the base
        // call sees them already in place.
        headerContainer = headerView;
        sourceTagLayout = (TagGroupLayout) headerView.findViewById(R.id.general_source_tags_container);
        super.addHeaderView(inflater);
        // The tips listener is attached after the super call, and it finds its view through
        // headerContainer.
        headerContainer.findViewById(R.id.tips_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null for a type outside the four known codes. If no description has
                // arrived yet either, the dialog opens with a null message.
                String titleDesc = null;
                if ("10".equals(customerType)) {
                    titleDesc = getContext().getString(R.string.crm_indicator_potiential);
                } else if ("15".equals(customerType)) {
                    titleDesc = getContext().getString(R.string.crm_indicator_new);
                } else if ("13".equals(customerType)) {
                    titleDesc = getContext().getString(R.string.crm_indicator_turnround);
                } else if ("16".equals(customerType)) {
                    titleDesc = getContext().getString(R.string.crm_indicator_loss);
                }
                // A description from the server always wins over the type default. Before the
                // first bindData, description is null and the default is used.
                if (!TextUtils.isEmpty(description)) {
                    titleDesc = description;
                }
                TextAlertDialog.Builder builder = new TextAlertDialog.Builder(getContext());
                builder.setTitle(resolveTitle());
                builder.setMessage(titleDesc);
                // The positive button's listener has an empty body, so the button does nothing
                // beyond the dialog's own handling of the press.
                builder.setPositiveButton(getString(R.string.crm_com_iknown), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                TextAlertDialog alertDialog = (TextAlertDialog) builder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void addFooterView(LayoutInflater inflater) {
        // The no-data layout is wrapped as the empty-state holder; this method does not decide
        // when it is shown.
        View emptyView = inflater.inflate(R.layout.crm_category_no_data, null);
        emptyHolder = new AttachmentViewHolder(getContext(), emptyView);
    }

    @Override
    public void handleMainSuccessResponse(Object data, int type) {
        // Casts without checking, so a payload of any other class throws ClassCastException here.
        bindData((CategoryCustomersList) data, type);
    }

    @Override
    public void handleMessage(Intent message) {
        // A null message skips the refresh check but is still passed to super.handleMessage below.
        if (message != null) {
            String source = message.getStringExtra("source");
            // Any one of the three source values, or a true sendGroupCoupon flag, reloads the
            // list. The flag is tested even when source is missing.
            if ("MESSAGE_UPDATE_HTKGROUP_INFO".equals(source)
                    //编辑优惠券
                    || "edit_item_coupon_success".equals(source)
                    //发送优惠券成功
                    || "send_coupon_success".equals(source)
                    || message.getBooleanExtra("sendGroupCoupon", false)) {
                refreshLoader(false, true);
            }
        }
        super.handleMessage(message);
    }

    
    /**
     * Same path as handleMainSuccessResponse for data that arrives as a Parcelable, with the same
     * unchecked cast.
     */
    public void handleParcelableResponse(Parcelable data, int type) {
        bindData((CategoryCustomersList) data, type);
    }

    /**
     * Must run after addHeaderView, because every view it touches was looked up there. Each
     * section is shown or hidden on every call, so a later response with fewer sections hides what
     * an earlier one showed.
     */
    public void bindData(CategoryCustomersList data, int type) {
        description = data.desc;

        peopleNumText.setText(data.num.people_num);
        // Each row gets its days value only for building text. For example, days 7 puts "7" before
        // the formatted added or repurchase phrase.
        bindNumInfo(data.num.date_num.num_7, sevenDaysText,7);
        bindNumInfo(data.num.date_num.num_30, thirtyDaysText,30);
        // The attention list and a new click listener are set again on every bind. An empty or
        // null customer_cases hides the whole block.
        if (data.customer_cases != null && !data.customer_cases.isEmpty()) {//近期重要的点
            worthAttentionView.setVisibility(View.VISIBLE);
            worthAttentionView.setAttentions(data.customer_cases,customerType);

            worthAttentionView.setOnAttenClickListener((new AttentionActionCallback() {
                @Override
                public void onAttentionClick(CrmWorthAttention worthAttention) {
                    // The detail page receives the case id and the current customerType, and the
                    // log id depends on whether the type is "15".
                    Bundle bundle = new Bundle();
                    bundle.putString("caseId", worthAttention.caseId);
                    bundle.putString("customerType",customerType);
                    ((IBoostbusService) Framework.service("boostbus_service")).
                            openPage(getContext(), "CRMRecentImportantDetailPage",bundle);
                    if (!TextUtils.isEmpty(customerType) && customerType.equals("15")) {
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050702,worthAttention.caseId,null,worthAttention.caseId);
                    } else {
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050712,worthAttention.caseId,null,worthAttention.caseId);
                    }
                }

                @Override
                public void onMoreClick() {
                    Bundle bundle = new Bundle();
                    bundle.putString("customerType",customerType);
                    if (!TextUtils.isEmpty(customerType) && customerType.equals("15")) {
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050701,null,null);
                    } else {
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050711,null,null);
                    }
                    ((IBoostbusService) Framework.service("boostbus_service")).
                            openPage(getContext(), "CRMRecentImportantPage",bundle);
                }

                @Override
                public void onRecommendActionClick(CrmWorthAttention worthAttention) {
                    // Opens the recommend action URL through a bridge handler that answers one
                    // request itself: an "AlertService" request is shown as a non-cancelable
                    // prompt built from the param's "toast" value.
                    WDBridgeUtil.handleBridgeUrl(worthAttention.recommendAction.forwardUrl,
                            new BridgePageHandler(getContext(), new IBridgeHandler() {
                                @Override
                                public boolean handle(String action, String requestUrl, JSONObject param) {
                                    if ("AlertService".equals(requestUrl)) {
                                        String alert = null;
                                        // Any exception thrown while reading the toast or showing
                                        // the prompt is caught and dropped. The method still
                                        // returns true, so the request counts as handled even when
                                        // no prompt appears.
                                        try {
                                            alert = param.getString("toast");
                                            PromptDialog.builder(getContext()).setMessage(alert)
                                                    .setEnsureButton(R.string.crm_invite_known,null)
                                                    .setCanceledOnTouchOutside(false).setCancelable(false).show2();
                                        } catch (Exception e) {
                                        }
                                        return true;
                                    }
                                    // Returning false for every other requestUrl leaves those
                                    // requests to the bridge's default handling.
                                    return false;
                                }
                            }));
                    // Type "15" logs through sendUserLog, while every other type logs through
                    // sendClickLog with a different id.
                    if (!TextUtils.isEmpty(customerType) && customerType.equals("15")) {
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050704,null,null,worthAttention.recommendAction.title);
                    } else {
                        SendStatisticsLog.sendClickLog(LogModule.CUSTOMER, R.string.flurry_050714,null,null,worthAttention.recommendAction.title);
                    }
                }
            }));
        }  else {
            worthAttentionView.setVisibility(View.GONE);
        }

        if (data.source_list != null && !data.source_list.isEmpty()) {
            sourceTagsDivider.setVisibility(View.VISIBLE);
        } else {
            sourceTagsDivider.setVisibility(View.GONE);
        }

        if (sourceTagLayout.getVisibility() == View.VISIBLE || categoryTagLayout.getVisibility() == View.VISIBLE || todoPromptMessage.getVisibility() == View.VISIBLE) {
            headerContainer.findViewById(R.id.general_tags_top_view).setVisibility(View.VISIBLE);
            headerContainer.findViewById(R.id.todo_list_container_divider).setVisibility(View.VISIBLE);
        } else {
            headerContainer.findViewById(R.id.general_tags_top_view).setVisibility(View.GONE);
            headerContainer.findViewById(R.id.todo_list_container_divider).setVisibility(View.GONE);
        }

        //7天关注商品
        if (!TextUtils.isEmpty(customerType) && customerType.equals("10")) {
            if (data.attention_items != null && data.attention_items.lists != null && !data.attention_items.lists.isEmpty()) {

                goodsAttentionView.setVisibility(View.VISIBLE);
                goodsAttentionView.setData(data.attention_items.lists);
                // The divider is made visible here but is not hidden again in the empty branch
                // below.
                toolsContainer.setVisibility(View.VISIBLE);

                //7天关注的商品item点击埋点
                goodsAttentionView.setAttentionGoodsClickListener(new CrmAttentionGoodsView.AttentionGoodsListener() {

                    @Override
                    public void onArrowClick() {
                        PromptDialog.builder(getContext()).setMessage("7天内加购，收藏，浏览人数多的商品，设置折扣后将通过微店App提醒关注的买家")
                                .setEnsureButton(R.string.crm_invite_known, null)
                                .setCanceledOnTouchOutside(false).setCancelable(false)
                                .show2();
                    }

                    @Override
                    public void onMoreClick() {
                        Bundle bundle = new Bundle();
                        ((IBoostbusService) Framework.service("boostbus_service")).
                                openPage(getContext(), "CRMFollowedItemsPage",bundle);
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100238, null,null);
                    }

                    @Override
                    public void onGoodsClick(CrmAttentionItem item) {
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100239, null,null,item.buttonStr);
                        WDBridgeUtil.handleBridgeUrl(item.forwardUrl, new BridgePageHandler(getContext()));
                    }
                });
                // The exposure of the goods block is logged on every bind that shows it, not only
                // the first.
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100237, null,null);
            } else {
                goodsAttentionView.setVisibility(View.GONE);
            }
            //cpm广告
            if (data.cpm_coupon != null) {
                headerContainer.findViewById(R.id.crm_cpm_module).setVisibility(View.VISIBLE);
                headerContainer.findViewById(R.id.crm_cpm_module_data).setVisibility(View.GONE);
                headerContainer.findViewById(R.id.crm_cpm_module_divider).setVisibility(View.VISIBLE);
                CustomerUtils.loadImage((ImageView) headerContainer.findViewById(R.id.crm_cpm_module_logo), data.cpm_coupon.icon, getContext());
                TextView desc = (TextView) headerContainer.findViewById(R.id.crm_cpm_module_desc);
                desc.setText(data.cpm_coupon.title);
                LinearLayout tagsLayout = (LinearLayout) headerContainer.findViewById(R.id.crm_cpm_module_tag_layout);
                // Old tag views are removed first, so repeated binds do not stack tags from
                // earlier responses.
                tagsLayout.removeAllViews();
                if (data.cpm_coupon.tags != null && !data.cpm_coupon.tags.isEmpty()) {
                    // One LayoutParams object with a right margin of crm_size_10 is reused for
                    // every tag view added in the loop.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.crm_size_10);
                    for (String tag : data.cpm_coupon.tags) {
                        TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.crm_cpm_module_tag_layout, null);
                        tv.setText(tag);
                        tagsLayout.addView(tv, params);
                    }
                }
                TextView option = (TextView) headerContainer.findViewById(R.id.crm_attention_goods_option_btn);
                option.setText(data.cpm_coupon.buttonStr);
                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads data when clicked, so it opens the forwardUrl of the
                        // response that was bound last.
                        WDBridgeUtil.handleBridgeUrl(data.cpm_coupon.forwardUrl, new BridgePageHandler(getContext()));
                        SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_100246, null,null);
                    }
                });
                SendStatisticsLog.sendExposureLog(LogModule.CUSTOMER, R.string.flurry_100245, null,null);
            } else if (data.cpm_coupon_data != null) {
                headerContainer.findViewById(R.id.crm_cpm_module).setVisibility(View.GONE);
                View cpmDataView = headerContainer.findViewById(R.id.crm_cpm_module_data);
                cpmDataView.setVisibility(View.VISIBLE);
                headerContainer.findViewById(R.id.crm_cpm_module_divider).setVisibility(View.VISIBLE);
                todoView.setVisibility(View.GONE);
                TextView sendTitle = (TextView) headerContainer.findViewById(R.id.crm_cpm_module_send_title);
                sendTitle.setText(data.cpm_coupon_data.title);

                View hasShow = headerContainer.findViewById(R.id.crm_cpm_module_has_show);
                View hasReceive = headerContainer.findViewById(R.id.crm_cpm_module_has_receive);
                View hasOrdered = headerContainer.findViewById(R.id.crm_cpm_module_order);

                // The three stat blocks include the same layout, so each num and desc view is
                // found inside its own block rather than from headerContainer.
                TextView showNum = (TextView) hasShow.findViewById(R.id.crm_cpm_module_num);
                showNum.setText(data.cpm_coupon_data.showedPeople);
                TextView showDesc = (TextView) hasShow.findViewById(R.id.crm_cpm_module_desc);
                showDesc.setText(data.cpm_coupon_data.showedWenan);

                TextView hasNum = (TextView) hasReceive.findViewById(R.id.crm_cpm_module_num);
                hasNum.setText(data.cpm_coupon_data.takedPeople);
                TextView hasDesc = (TextView) hasReceive.findViewById(R.id.crm_cpm_module_desc);
                hasDesc.setText(data.cpm_coupon_data.takedWenan);

                TextView orderNum = (TextView) hasOrdered.findViewById(R.id.crm_cpm_module_num);
                orderNum.setText(data.cpm_coupon_data.orderedPeople);
                TextView orderDesc = (TextView) hasOrdered.findViewById(R.id.crm_cpm_module_desc);
                orderDesc.setText(data.cpm_coupon_data.orderedWenan);

                cpmDataView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WDBridgeUtil.handleBridgeUrl(data.cpm_coupon_data.forwardUrl, new BridgePageHandler(getContext()));
                    }
                });
            }else {
                headerContainer.findViewById(R.id.crm_cpm_module).setVisibility(View.GONE);
                headerContainer.findViewById(R.id.crm_cpm_module_data).setVisibility(View.GONE);
                headerContainer.findViewById(R.id.crm_cpm_module_divider).setVisibility(View.GONE);
            }
        } else {
            headerContainer.findViewById(R.id.crm_cpm_module).setVisibility(View.GONE);
            headerContainer.findViewById(R.id.crm_cpm_module_data).setVisibility(View.GONE);
            headerContainer.findViewById(R.id.crm_cpm_module_divider).setVisibility(View.GONE);
        }
    }

    /**
     * Builds up to two phrases from the count fields; a negative value means that phrase is left
     * out. Type "16" uses repeat and addNum, and other types use addNum and lost. Only the first
     * phrase gets the days prefix and the "， " separator after it. For example, with days 30,
     * addNum 4 and lost -1, the text is "30", then the formatted add phrase, then "， ", and
     * nothing more.
     */
    private void bindNumInfo(CustomerSelectNum.NumInfo numInfo, TextView targetView,int days) {
        StringBuilder sb = new StringBuilder();
        if ("16".equals(customerType)) {
            if (numInfo.repeat >= 0) {
                sb.append(String.valueOf(days));
                sb.append(getContext().getString(R.string.crm_list_repurchase_num_in_days,numInfo.repeat));
                sb.append("， ");
            }

            if (numInfo.addNum >= 0) {
                sb.append(getContext().getString(R.string.crm_add_num_loss_customer,numInfo.addNum));
            }
        } else {
            if (numInfo.addNum >= 0) {
                sb.append(String.valueOf(days));
                sb.append(getContext().getString(R.string.crm_list_add_num_in_days,numInfo.addNum));
                sb.append("， ");
            }
            if (numInfo.lost >= 0) {
                sb.append(getContext().getString(R.string.crm_loss_num_seven_days,numInfo.lost));
            }
        }
        // When both values are negative the builder stays empty and the row is hidden. Otherwise
        // the text is parsed as HTML, so markup in the string resources is rendered.
        if (sb.length() > 0) {
            targetView.setVisibility(View.VISIBLE);
            targetView.setText(Html.fromHtml(sb.toString()));
        } else {
            targetView.setVisibility(View.GONE);
        }
    }

    private class TodoListener implements CrmTodoView.TodoViewClickListener {

        @Override
        public void onTodoClick(View view, CustomerTodo todo) {
            if ("10".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050604,null,null,todo.title);
            } else if ("15".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050606,null,null,todo.title);
            } else if ("13".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050608,null,null,todo.title);
            } else if ("16".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050610,null,null,todo.title);
            }
            CustomerUtils.openBuyerUrl(getContext(), todo.forward_url, todo.download,todo.toast);
        }

        @Override
        public void onToolClick(View view,CustomerBusinessTool tool) {
            if ("10".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050601,null,null,tool.title);
            } else if ("15".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050602,null,null,tool.title);
            } else if ("13".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050603,null,null,tool.title);
            } else if ("16".equals(customerType)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050623,null,null,tool.title);
            }
            CustomerUtils.openBuyerUrl(getContext(), tool.forward_url, tool.download,tool.toast);
        }
    }
}
