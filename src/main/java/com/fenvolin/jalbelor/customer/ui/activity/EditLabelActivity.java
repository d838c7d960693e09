/*
 * Lets the user create or edit a customer label and manage the customers in it. onCreate treats an
 * empty "tag_id" extra as create mode. In edit mode it loads the label's customers page by page
 * from crm_tags/customer_select into the adapter. In create mode the delete-label footer stays
 * hidden until saveLabel's create request returns a tag id. Renaming, deleting the label and
 * removing a customer each send an encrypted request, and each success sends "refreshTags" to
 * CRMMainPage. The statusDel flag reaches the adapter through statusBundle to switch the rows into
 * delete mode. Done, back and a successful delete all leave through finishWithResult, so the
 * caller gets RESULT_OK with "refresh" set.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfo;
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfoList;
import com.fenvolin.jalbelor.customer.model.LabelInfo;
import com.fenvolin.jalbelor.customer.ui.adapter.CustomerListAdapter;
import com.fenvolin.jalbelor.customer.ui.view.LabelNameDialog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.ui.recycler.AbsAdapter;
import com.fenvolin.jalbelor.ui.recycler.holders.AttachmentViewHolder;
import com.fenvolin.jalbelor.ui.widget.LoadHelper;
import com.fenvolin.jalbelor.ui.widget.LoadStatusView;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

public class EditLabelActivity extends BaseActivity implements View.OnClickListener,
        LabelNameDialog.LabelNameCallback, AbsAdapter.MessageHandler<LabelCustomerInfo>,
        LoadHelper.OnLoadListener,LoadStatusView.ReloadListener{
    /**
     * Id of the label being edited; empty or null means the label has not been created yet.
     * saveLabel overwrites it with the id the server returns, so after a successful create, later
     * calls use the update, delete and customer endpoints.
     */
    private String tagId;
    private TextView labelNameView;
    private CustomerListAdapter customerAdapter;
    private LinearLayout addCustomerButton;
    private LinearLayout delCustomerButton;
    private View footerView;
    /**
     * Zero-based number of the next page to request. loadCustomers resets it to 0 on refresh and
     * adds one after every successful response.
     */
    private int pageIndex;
    private LoadHelper loadHelper;
    /**
     * Name last confirmed by the server in saveLabel. finishWithResult hands it back to the caller
     * and then clears it.
     */
    private String labelName;

    /**
     * Handed to the adapter once in onCreate. Later mode changes only rewrite its "status_del" key
     * and then call notifyDataSetChanged, so it must stay the same Bundle instance.
     */
    private Bundle statusBundle;
    /**
     * True while the list is in delete mode: row taps do nothing and the adapter gets
     * status_del=true.
     */
    private boolean statusDel = false;
    @Override
    public void handlerMessage(String action, int position, LabelCustomerInfo info, Bundle args) {
        onCustomerAction(action, position, info, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String tagName = intent.getStringExtra("tag_name");
        tagId = intent.getStringExtra("tag_id");
        long count = intent.getLongExtra("tag_customer_count",0);

        // An empty tag_id means a new label, which chooses the title and whether customers are
        // fetched.
        boolean create = TextUtils.isEmpty(tagId);
        setContentView(R.layout.crm_edit_label_activity);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.customer_list);
        customerAdapter = new CustomerListAdapter(this,new CustomerListAdapter.CustomerHolderCreator());




        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Header and footer are inflated against the RecyclerView without attaching them, so they
        // get its layout params; the adapter shows them as attachments.
        View headerView = getLayoutInflater().inflate(R.layout.crm_edit_label_list_header, recyclerView,false);
        footerView = getLayoutInflater().inflate(R.layout.crm_customer_list_footer, recyclerView,false);
        View delLabelView = footerView.findViewById(R.id.del_label);
        delLabelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the network before asking, so the confirm dialog never opens offline; the
                // user gets a toast instead.
                if(WDHttpUtils.hasNetWork(EditLabelActivity.this)){
                    showDeleteConfirm();
                    SendStatisticsLog.sendUserLog(R.string.flurry_050532,tagId,null);
                }else{
                    WDToastUtils.show(EditLabelActivity.this,R.string.crm_error_net_fail);
                }
            }
        });
        customerAdapter.getAttachment().addHeader(new AttachmentViewHolder(this,headerView));
        customerAdapter.getAttachment().addFooter(new AttachmentViewHolder(this,footerView));

        customerAdapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<LabelCustomerInfo>() {
            @Override
            public boolean onItemClick(int position, LabelCustomerInfo labelCustomerInfo) {
                return openCustomer( position, labelCustomerInfo);
            }

            // In delete mode a tap does nothing. A visitor row (is_visitor == 1) only shows an
            // alert, because it has no customer details. Any other row opens CRMDetailInfoPage
            // with its buyer_id. The method returns false on every path.
            public boolean openCustomer(int position, final LabelCustomerInfo labelCustomerInfo) {
                if(!statusDel){
                    if (labelCustomerInfo.is_visitor == 1) {
                        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(EditLabelActivity.this);
                        builder.setMessage(getString(R.string.crm_visitor_no_customer_info));
                        builder.setPositiveButton(getString(R.string.crm_com_confirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        // Skips showing the dialog while the activity is finishing, because the
                        // tap can arrive during teardown.
                        if (!EditLabelActivity.this.isFinishing()) {
                            builder.show();
                        }
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("buyer_id",labelCustomerInfo.buyer_id);
                        bundle.putString("source",getString(R.string.crm_header_title_tag));
                        ((IBoostbusService)Framework.service("boostbus_service")).
                                openPage(EditLabelActivity.this,"CRMDetailInfoPage",bundle);
                    }
                }

                return false;
            }
        });
        customerAdapter.setMessageHandler(this);
        recyclerView.setAdapter(customerAdapter);

        // Starts the adapter in normal mode; statusDel is false here.
        statusBundle = new Bundle();
        statusBundle.putBoolean("status_del",statusDel);
        customerAdapter.setArguments(statusBundle);

        labelNameView = (TextView) headerView.findViewById(R.id.label_name);
        addCustomerButton = (LinearLayout) headerView.findViewById(R.id.add_customer);
        delCustomerButton = (LinearLayout) headerView.findViewById(R.id.del_customer);

        addCustomerButton.setOnClickListener(this);
        delCustomerButton.setOnClickListener(this);
        labelNameView.setOnClickListener(this);

        int titleRes;
        // Create mode hides the delete-label footer, since there is no server label to delete yet,
        // and skips the customer fetch.
        if(create){
            titleRes = R.string.crm_create_label;
            footerView.setVisibility(View.GONE);
        }else{
            titleRes = R.string.crm_edit_label;
            labelNameView.setText(tagName);
            loadCustomers(true);
        }

        getDecorViewDelegate().setTitle(getString(titleRes));
        getDecorViewDelegate().addRightTextView(R.string.crm_com_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // Done stays disabled while the label name is empty, which is always the case in create
        // mode until saveLabel succeeds.
        getDecorViewDelegate().setRightViewEnabled(!TextUtils.isEmpty(labelNameView.getText()));
        getDecorViewDelegate().setReloadListener(this);

        loadHelper = new LoadHelper(recyclerView);
        loadHelper.setOnLoadListener(this);
        // Uses the customer count passed by the caller (0 if missing) to hide the delete-customer
        // button when the label has no customers.
        setButtonsVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    private void showDeleteConfirm(){
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
        builder.setMessage(R.string.crm_delete_label_alert)
        .setNegativeButton(R.string.crm_com_cancel,null)
        .setPositiveButton(R.string.crm_com_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loading dialog opened here is dismissed in both of deleteLabel's callbacks.
                getDecorViewDelegate().showLoadingDialog();
                deleteLabel();
            }
        });
        builder.create().show();
    }

    /**
     * Deletes the whole label. On success it tells CRMMainPage to refresh and closes with a
     * result. On failure it shows the server message, or a generic network message when that is
     * empty.
     */
    private void deleteLabel(){
        Map<String,String> params = new HashMap<>();
        params.put("tag_id",tagId);
        String url = ApiUrl.createUrl("wd/v801/crm_tags/delete");
        ApiExecManager.getInstance().asyncEncryptRequest(url, params, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                notifyTagsChanged();
                getDecorViewDelegate().dismissLoadingDialog();
                finishWithResult();
            }

            @Override
            public void onFail(IRequestError error) {
                String msg = error.getErrorMsg();
                if(TextUtils.isEmpty(msg)){
                    msg = getString(R.string.crm_custom_search_net_error);
                }
                getDecorViewDelegate().showError(false, true, msg);
                getDecorViewDelegate().dismissLoadingDialog();
            }
        });
    }




    //加载客户
    private void loadCustomers(final boolean refresh){
        // Offline, nothing is requested and the list and page index are left as they are; only a
        // toast appears.
        if(WDHttpUtils.hasNetWork(EditLabelActivity.this)){
            // The blocking loading dialog appears only when the list is empty, so paging through a
            // filled list does not cover it.
            if(customerAdapter.getDataCount() == 0) {
                getDecorViewDelegate().showLoadingDialog();
            }
            // A refresh asks for page 0 again, e.g. after a customer is removed.
            if (refresh) {
                pageIndex = 0;
            }

            Map<String,String> params = new HashMap<>();
            params.put("tag_id",tagId);
            params.put("page",String.valueOf(pageIndex));
            params.put("page_size","20");

            String url = ApiUrl.createUrl("wd/v801/crm_tags/customer_select");
            ApiExecManager.getInstance().asyncEncryptRequest(url, params, new Callback.DefaultCommonCallback<LabelCustomerInfoList>() {
                @Override
                public void onSuccess(LabelCustomerInfoList response) {
                    // The page counter advances even when the page comes back empty. For example,
                    // a refresh loads page 0, and the next onLoad asks for page 1.
                    pageIndex += 1;
                    // Old rows are cleared only once the refresh response arrives, so a failed
                    // refresh keeps the current list on screen.
                    if (refresh) {
                        customerAdapter.getDataSet().clear();
                    }
                    // A page with rows appends them, reports 1 to loadHelper and enables Done. An
                    // empty or missing list reports 0 and adds nothing.
                    if (response.list != null && !response.list.isEmpty()) {
                        customerAdapter.getDataSet().addAll(response.list);
                        customerAdapter.notifyDataSetChanged();
                        loadHelper.setLoading(1);
                        getDecorViewDelegate().setRightViewEnabled(true);
                    } else {
                        loadHelper.setLoading(0);
                    }
                    // Visibility is recomputed from the adapter's row count, so removing the last
                    // customer hides the delete-customer button.
                    setButtonsVisibility(customerAdapter.getDataCount() == 0 ? View.GONE : View.VISIBLE);
                    getDecorViewDelegate().dismissLoadingDialog();
                }

                @Override
                public void onFail(IRequestError error) {
                   // With no rows yet, the full error view is shown, and its reload goes to
                   // onReload. With rows already shown, only loadHelper gets -1 and the list
                   // stays.
                   if(customerAdapter.getDataCount() == 0){
                        getDecorViewDelegate().showError(true, false, error.getErrorMsg());
                   }else{
                       loadHelper.setLoading(-1);
                   }
                    getDecorViewDelegate().dismissLoadingDialog();
                }
            });

        }else{
            WDToastUtils.show(this,R.string.crm_error_net_fail);
        }
    }

    @Override
    public void onReload() {
        loadCustomers(true);
    }

    @Override
    public void onLoad() {
        loadCustomers(false);
    }

    /**
     * Acts only when the delete button's visibility actually changes. While the delete button is
     * visible the add button is centred, and while it is hidden or invisible the add button is
     * left-aligned.
     */
    private void setButtonsVisibility(int visibility){
        if(delCustomerButton.getVisibility() != visibility){
            if(visibility == View.VISIBLE){
                addCustomerButton.setGravity(Gravity.CENTER);
            }else if(visibility == View.INVISIBLE || visibility == View.GONE){
                addCustomerButton.setGravity(Gravity.LEFT);
            }
            delCustomerButton.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.label_name:noticeLabel();break;
            case R.id.add_customer:
                // Customers can be added only once the label has a name. Delete mode is turned off
                // before CRMLabelAddCustomersPage opens with the current tagId.
                if(TextUtils.isEmpty(labelNameView.getText())){
                    WDToastUtils.show(EditLabelActivity.this,R.string.crm_please_input_label_name);
                }else{
                    statusDel = false;
                    statusBundle.putBoolean("status_del",statusDel);
                    customerAdapter.notifyDataSetChanged();
                    Bundle bundle = new Bundle();
                    bundle.putString("tagId",tagId);
                    ((IBoostbusService)Framework.service("boostbus_service")).
                            openPage(EditLabelActivity.this,"CRMLabelAddCustomersPage",bundle);
                    SendStatisticsLog.sendUserLog(R.string.flurry_050531,null,null,getString(R.string.crm_add_customer));
                }
                break;
            // Each tap flips delete mode and redraws the rows so they pick up the new status_del
            // value.
            case R.id.del_customer:statusDel = !statusDel;
                                   statusBundle.putBoolean("status_del",statusDel);
                                   customerAdapter.notifyDataSetChanged();
                                   SendStatisticsLog.sendUserLog(R.string.flurry_050531,null,null,getString(R.string.crm_del_customer));
                                   break;
        }
    }

    /**
     * Opens LabelNameDialog prefilled with the current name. This activity is its callback, so
     * confirming calls saveLabel and cancelling calls onDialogCancel. The window asks for the soft
     * keyboard to be visible.
     */
    private void noticeLabel() {
        Dialog nameDialog = new LabelNameDialog(EditLabelActivity.this,
                labelNameView.getText().toString(), EditLabelActivity.this);
        nameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        nameDialog.show();
    }

    @Override
    public void saveLabel(String labelName) {
        getDecorViewDelegate().showLoadingDialog();
        boolean create = TextUtils.isEmpty(tagId);
        Map<String,String> params = new HashMap<>();
        if(create) {
            params.put("tag_name", labelName);
        }else{
            Map<String,Object> pojo = new HashMap<>();
            pojo.put("tag_name", labelName);
            pojo.put("tag_id",tagId);
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            params.put("tag", gson.toJson(pojo));
        }
        String url = ApiUrl.createUrl(create?"wd/v801/crm_tags/create":"wd/v801/crm_tags/update");
        ApiExecManager.getInstance().asyncEncryptRequest(url, params, new Callback.DefaultCommonCallback<LabelInfo>() {
                    @Override
                    public void onSuccess(LabelInfo response) {
                        // Name and id are taken from the response, not from the input. After a
                        // create this gives tagId its first value, shows the delete footer and
                        // enables Done.
                        labelNameView.setText(response.tag_name);
                        EditLabelActivity.this.labelName = response.tag_name;
                        tagId = response.tag_id;
                        footerView.setVisibility(View.VISIBLE);
                        getDecorViewDelegate().dismissLoadingDialog();
                        getDecorViewDelegate().setRightViewEnabled(!TextUtils.isEmpty(labelNameView.getText()));
                        notifyTagsChanged();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        String msg = error.getErrorMsg();
                        if(TextUtils.isEmpty(msg)){
                            msg = getString(R.string.crm_custom_search_net_error);
                        }
                        getDecorViewDelegate().showError(false, true, msg);
                        getDecorViewDelegate().dismissLoadingDialog();
                    }
        });
    }

    /**
     * Cancelling the name dialog leaves the label unchanged.
     */
    @Override
    public void onDialogCancel() {}

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    /**
     * Asks CRMMainPage to reload its tag list by sending it a "refreshTags" intent.
     */
    private void notifyTagsChanged(){
        String[] toPages = {"CRMMainPage"};
        Intent intent = new Intent("refreshTags");
        ((IBoostbusService) Framework.service("boostbus_service")).sendMessageToPage(toPages,intent);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onBackClick() {
        finishWithResult();
    }

    /**
     * Always returns RESULT_OK with refresh=true. "labelName" is added only if a save succeeded
     * since the last finish and is cleared afterwards, so a name is reported once.
     */
    private void finishWithResult(){
        Intent intent = new Intent();
        intent.putExtra("refresh",true);
        if(!TextUtils.isEmpty(labelName)){
            intent.putExtra("labelName",labelName);
            labelName = "";
        }
        setResult(Activity.RESULT_OK,intent);
        finish();
    }



    /**
     * A "refreshTags" message reloads the customer list from page 0; other actions are ignored.
     */
    @Override
    public void handleMessage(Intent intent) {
        if("refreshTags".equals(intent.getAction())){
            loadCustomers(true);
        }
    }

    /**
     * Only the "del" action is handled; any other action from the adapter does nothing.
     */
    public void onCustomerAction(String action, int position, final LabelCustomerInfo info, Bundle args) {
        if("del".equals(action)){
            removeCustomer(info);
        }
    }

    /**
     * Removes one buyer from the label. On success the list is reloaded from page 0 instead of
     * dropping the row locally, and CRMMainPage is told to refresh.
     */
    private void removeCustomer(final LabelCustomerInfo info){
        getDecorViewDelegate().showLoadingDialog();

        Map<String,String> params = new HashMap<>();
        params.put("tag_id",tagId);
        params.put("buyer_id", info.buyer_id);
        String url = ApiUrl.createUrl("wd/v801/crm_tags/customer_delete");
        ApiExecManager.getInstance().asyncEncryptRequest(url, params, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                loadCustomers(true);
                notifyTagsChanged();
                getDecorViewDelegate().dismissLoadingDialog();
            }

            @Override
            public void onFail(IRequestError error) {
                String msg = error.getErrorMsg();
                if(TextUtils.isEmpty(msg)){
                    msg = getString(R.string.crm_custom_search_net_error);
                }
                getDecorViewDelegate().showError(false, true, msg);
                getDecorViewDelegate().dismissLoadingDialog();
            }
        });
    }
}
