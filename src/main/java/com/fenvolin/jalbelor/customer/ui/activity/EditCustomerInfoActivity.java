/*
 * Loads one customer's profile by buyer_id from the detail endpoint, shows it in an editable form,
 * and posts the edited values to the update endpoint. onCreate wires the views and calls
 * loadCustomerDetail. On success that stores customerInfo and runs fillForm, which sets
 * dataLoaded; saving and the unsaved-changes check both depend on that flag and on customerInfo.
 * The area, VIP grade and tag editors are separate pages opened through the boostbus service: area
 * results come back in onActivityResult, while VIP and tag changes arrive as messages in
 * handleMessage. Starring is its own request, and successful edits are broadcast to a list of
 * other pages.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.ListAlertDialog;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.design.widget.picker.TimePickerView;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerCityArea;
import com.fenvolin.jalbelor.customer.model.CustomerItemInfo;
import com.fenvolin.jalbelor.customer.model.CustomerTag;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.network.parser.ResultValue;
import com.qualator.framework.Framework;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 编辑用户信息页
 */
public class EditCustomerInfoActivity extends BaseActivity implements View.OnClickListener{

    private EditText nameInput,remarkNameInput;
    private TextView genderText,birthdayText,maritalStatusText,industryText,consumptionCapacityText;
    private TextView areaText;
    private EditText detailAddressInput,wechatInput,phoneInput,qqInput,descriptionInput;
    /**
     * Customer key from the buyer_id extra. It is sent as buyer_id in the detail, star and update
     * requests, and handed to the VIP page as buyerId and to the tag page as customerID.
     */
    private String buyerId;
    private String source;
    /**
     * Baseline area text for the change check in confirmExit. Only fillForm sets it, so it stays
     * empty when the customer has no stored address; an empty area view then still counts as
     * unchanged.
     */
    private String selectedArea = "";
    /**
     * Becomes true only at the end of fillForm. Until then saveCustomerInfo does nothing and
     * confirmExit closes without asking.
     */
    private boolean dataLoaded = false;
    private TextView vipGradeText;
    private TextView tagsText;
    private Button starButton;
    /**
     * Null until the first detail request succeeds. The industry and consumption dialogs and
     * confirmExit dereference it, so they rely on a completed load.
     */
    private CustomerItemInfo customerInfo;
    /**
     * Starts as the address list from the detail response and is replaced by the city picker's
     * result. saveCustomerInfo serializes it into the address parameter.
     */
    private ArrayList<CustomerCityArea> cityAreas;
    private EditText customerDescInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_edit_customer_info_activity);
        // The title bar's done text is the only trigger for saveCustomerInfo.
        this.getDecorViewDelegate().addRightTextView(R.string.crm_com_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCustomerInfo();
            }
        });
        nameInput = (EditText) findViewById(R.id.name);
        remarkNameInput = (EditText) findViewById(R.id.remark_name);
        genderText = (TextView) findViewById(R.id.gender);
        birthdayText = (TextView) findViewById(R.id.birthday);
        maritalStatusText = (TextView) findViewById(R.id.marital_status);
        areaText = (TextView) findViewById(R.id.select_area);
        detailAddressInput = (EditText) findViewById(R.id.detail_address);
        wechatInput = (EditText) findViewById(R.id.wechat);
        phoneInput = (EditText) findViewById(R.id.phone);
        qqInput = (EditText) findViewById(R.id.qq);
        industryText = (TextView) findViewById(R.id.industry);
        consumptionCapacityText = (TextView) findViewById(R.id.consumption_capacity);
        descriptionInput = (EditText) findViewById(R.id.description);

        genderText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        maritalStatusText.setOnClickListener(this);
        areaText.setOnClickListener(this);
        industryText.setOnClickListener(this);
        consumptionCapacityText.setOnClickListener(this);

        buyerId = getIntent().getStringExtra("buyer_id");
        source = getIntent().getStringExtra("source");
        //VIP等级
        vipGradeText = (TextView) findViewById(R.id.crm_customer_vip_grade_content);
        // The VIP page is opened without a request code. A changed grade shows up here only when a
        // refreshVip message reaches handleMessage and reloads the whole detail.
        findViewById(R.id.crm_customer_vip_grade_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_050533,buyerId,null,new String[0]);
                Bundle b = new Bundle();
                b.putString("buyerId", buyerId);
                ((IBoostbusService)Framework.service("boostbus_service")).openPage(EditCustomerInfoActivity.this,"CRMVipGradePage",b);
            }
        });
        //标签
        findViewById(R.id.tags_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with request code 101, but onActivityResult acts only on 19. The edited
                // tag list is applied when a refreshTags message arrives in handleMessage.
                Bundle b = new Bundle();
                b.putString("customerID", buyerId);
                b.putString("source", source);
                ((IBoostbusService)Framework.service("boostbus_service")).openPageForResult(EditCustomerInfoActivity.this, "CRMEditTagPage", b, 101);
            }
        });
        tagsText = (TextView) findViewById(R.id.tags_content);
        starButton = (Button) findViewById(R.id.btn_set_star);
        starButton.setOnClickListener(this);
        customerDescInput = (EditText) findViewById(R.id.crm_customer_desc);
        // The form starts empty and read-only in effect until this request fills it.
        loadCustomerDetail();
    }

    @Override
    public void handleMessage(Intent data) {
        super.handleMessage(data);
        if(data != null) {
            String action = data.getAction();
            // A reload runs fillForm again. Any field whose server value is non-empty is
            // overwritten, so unsaved edits to those fields are lost.
            if("refreshVip".equals(action)) {
                //刷新VIP等级
                loadCustomerDetail();
            }
            if("refreshTags".equals(action)) {
                //刷新tag
                ArrayList<CustomerTag> changedTags = (ArrayList<CustomerTag>) data.getSerializableExtra("tags");
                showTags(changedTags);
            }
        }
    }

    @Override
    public void onReload() {
        // Sends the same detail request as onCreate, so a failed first load can be retried without
        // recreating the activity.
        loadCustomerDetail();
    }

    protected String getCustomerTitle() {
        return getString(R.string.crm_info_title);
    }

    @Override
    protected void onBackClick() {
        // The title bar back button and the system back key both go through the same
        // unsaved-changes check.
        confirmExit();
    }

    protected boolean isNeedLoadStatusView(){
       return true;
    }

    protected boolean isNeedTitleBar(){
        return true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches only the views registered with this listener in onCreate. The tag and VIP
        // rows have their own anonymous listeners.
        int id = v.getId();
        if(id == R.id.gender) {
            showGenderDialog();
        }else if(id == R.id.birthday) {
            showBirthdayPicker();
        }else if(id == R.id.marital_status) {
            showMaritalStatusDialog();
        }else if(id == R.id.select_area) {
            openCityAreaPicker();
        }else if(id == R.id.industry) {
            showIndustryDialog();
        }else if(id == R.id.consumption_capacity) {
            showConsumptionDialog();
        }else if(id == R.id.btn_set_star) {
            updateStar();
        }
    }

    /**
     * Checks connectivity first and shows a toast instead of sending when there is no network.
     */
    private void updateStar() {
        if (WDHttpUtils.hasNetWork(this)) {
            getDecorViewDelegate().showLoadingDialog();
            Map map = new HashMap();
            map.put("buyer_id",buyerId);
            // Sends the state the star should move to. The button is selected when the server's
            // star_status is 2, so a selected button sends 1 and an unselected one sends 2.
            map.put("star_status", starButton.isSelected() ? String.valueOf(1) : String.valueOf(2));
            String url = ApiUrl.createUrl("wd/v801/crm_customer/star_update");
            ApiExecManager.getInstance().asyncEncryptRequest(url, map, new Callback.DefaultCommonCallback<ResultValue>() {
                @Override
                public void onSuccess(ResultValue result) {
                    super.onSuccess(result);
                    getDecorViewDelegate().dismissLoadingDialog();
                    String resultValue = result.getStringValue("result");
                    // Only the literal result value success counts. Any other value, including a
                    // missing one, is handled like a failure.
                    if (!TextUtils.isEmpty(resultValue) && TextUtils.equals(resultValue, "success")) {
                        //成功
                        starButton.setSelected(!starButton.isSelected());
                        if (starButton.isSelected()){
                            SendStatisticsLog.sendUserLog(R.string.flurry_050520,null,null,new String[]{EditCustomerInfoActivity.this.getString(R.string.crm_setting_star_on)});
                        }else {
                            SendStatisticsLog.sendUserLog(R.string.flurry_050520,null,null,new String[]{EditCustomerInfoActivity.this.getString(R.string.crm_setting_star_off)});
                        }
                        // Other pages are told the customer changed even though the rest of the
                        // form is not saved.
                        String[] pageNames = new String[]{"CRMMainPage" , "CRMDetailInfoPage"};
                        Intent intent = new Intent();
                        intent.putExtra("editCustomerSuccess",true);
                        ((IBoostbusService)Framework.service("boostbus_service")).sendMessageToPage(pageNames, intent);
                    } else {
                        //失败
                        WDToastUtils.show(EditCustomerInfoActivity.this,R.string.crm_set_star_fail);
                    }
                }

                @Override
                public void onFail(IRequestError error) {
                    super.onFail(error);
                    getDecorViewDelegate().dismissLoadingDialog();
                    WDToastUtils.show(EditCustomerInfoActivity.this,R.string.crm_set_star_fail);
                }
            });
        } else {
            WDToastUtils.show(this,R.string.crm_error_net_fail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the area text and cityAreas stay as they were.
        if(resultCode == Activity.RESULT_OK) {
            // 19 is the request code used by openCityAreaPicker.
            if(requestCode == 19) {
                String city_area_str = data.getStringExtra("param_city_area");
                // An empty param_city_area leaves the previous cityAreas in place, and the text
                // below is rebuilt from it.
                if(!TextUtils.isEmpty(city_area_str)) {
                    Gson gson = new Gson();
                    cityAreas = gson.fromJson(city_area_str, new TypeToken<ArrayList<CustomerCityArea>>(){}.getType());
                }
                // Joins the area names with a space after each one. For example, two areas named A
                // and B give the text "A B ", with a trailing space, which matches how fillForm
                // builds selectedArea.
                StringBuilder addressBuilder = new StringBuilder();
                if(null != cityAreas) {
                    for(int i = 0; i < cityAreas.size(); i++) {
                        addressBuilder.append(cityAreas.get(i).getAddress_name()).append(" ");
                    }
                }
                areaText.setText(addressBuilder.toString());
            }
        }
    }

    /**
     * Dismisses the loading dialog before finishing, because several exit paths can run while it
     * is still showing.
     */
    private void closeActivity() {
        getDecorViewDelegate().dismissLoadingDialog();
        finish();
    }

    private void showGenderDialog() {
        Dialog dialog = new ListAlertDialog.Builder(this).setItems(R.array.entries_gender, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog items come from the same array, so the index which maps directly to
                // the shown label.
                String[] gender_array = getResources().getStringArray(R.array.entries_gender);
                genderText.setText(gender_array[which]);
            }
        }).create();
        dialog.show();
    }

    private void showBirthdayPicker() {
        // The picker's result is written back in the same yyyy-MM-dd form that the parsing below
        // expects.
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        String cusBirth = birthdayText.getText().toString();
        // 1900-01-01 is treated like an empty birthday, so the picker opens at the current date
        // instead.
        if (!TextUtils.isEmpty(cusBirth) && !TextUtils.equals(cusBirth,"1900-01-01")) {
            String[] calendars = cusBirth.split("-");
            int curYear = Integer.valueOf(calendars[0], 10);
            // Calendar months are zero-based, so "1990-05-17" becomes set(1990, 4, 17).
            int curMonth = Integer.valueOf(calendars[1], 10) - 1;
            int curDay = Integer.valueOf(calendars[2], 10);
            calendar.set(curYear, curMonth, curDay);
        }
        final TimePickerView pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(View v, Date date) {
                // Writes the chosen date only into the view. It reaches the server only when the
                // form is saved.
                birthdayText.setText(df.format(date.getTime()));
            }
        })
                .setType(new boolean[]{true, true, true, false, false,false}).isCyclic(true).setDate(calendar).build();
        pickerView.show();
    }

    private void showMaritalStatusDialog() {
        Dialog dialog = new ListAlertDialog.Builder(this).setItems(R.array.entries_marriage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] marriage_array = getResources().getStringArray(R.array.entries_marriage);
                maritalStatusText.setText(marriage_array[which]);
            }
        }).create();
        dialog.show();
    }

    private void openCityAreaPicker() {
        Bundle bundle = new Bundle();
        // The result comes back to onActivityResult with request code 19.
        bundle.putBoolean("is_edit_customer", true);
        ((IBoostbusService)Framework.service("boostbus_service")).openPageForResult(EditCustomerInfoActivity.this,"MainSelectCityAreaPage",bundle,19);
    }

    private void showIndustryDialog() {
        // Item titles come from the company_list of the loaded detail. This throws if customerInfo
        // has not been loaded yet.
        String addresses[] = new String[customerInfo.basic_info.company_list.size()];
        for (int i = 0; i < customerInfo.basic_info.company_list.size(); i++) {
            addresses[i] = customerInfo.basic_info.company_list.get(i).title;
        }
        Dialog dialog = new ListAlertDialog.Builder(this).setItems(addresses, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing the entry titled 无 clears the field instead of showing that title.
                industryText.setText(TextUtils.equals("无",customerInfo.basic_info.company_list.get(which).title) ? "" : customerInfo.basic_info.company_list.get(which).title);
            }
        }).create();
        dialog.show();
    }

    private void showConsumptionDialog() {
        // Built the same way as the industry dialog, but from consume_list, and it has the same
        // need for a loaded customerInfo.
        String stages[] = new String[customerInfo.basic_info.consume_list.size()];
        for (int i = 0; i < customerInfo.basic_info.consume_list.size(); i++) {
            stages[i] = customerInfo.basic_info.consume_list.get(i).title;
        }
        Dialog dialog = new ListAlertDialog.Builder(this).setItems(stages, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // As with industry, the 无 entry leaves the field empty.
                consumptionCapacityText.setText(TextUtils.equals("无",customerInfo.basic_info.consume_list.get(which).title) ? "" : customerInfo.basic_info.consume_list.get(which).title);
            }
        }).create();
        dialog.show();
    }

    private void loadCustomerDetail() {
        // Unlike the plain loading dialog used for saving, this call passes two flags to the
        // delegate.
        getDecorViewDelegate().showLoadingDialog(true,true);
        Map map = new HashMap();
        map.put("buyer_id", buyerId);
        String url = ApiUrl.createUrl("wd/v801/crm_customer/detail");
        ApiExecManager.getInstance().asyncEncryptRequest(url, map, new Callback.DefaultCommonCallback<CustomerItemInfo>() {
            @Override
            public void onSuccess(CustomerItemInfo result) {
                super.onSuccess(result);
                getDecorViewDelegate().dismissLoadingDialog();
                // Stored before fillForm so the dialogs and confirmExit compare against this
                // latest response.
                customerInfo = result;
                fillForm(customerInfo);
            }

            @Override
            public void onFail(IRequestError error) {
                super.onFail(error);
                getDecorViewDelegate().dismissLoadingDialog();
                // Falls back to a local network-error string when the server gives no message,
                // then shows it in the delegate's error view.
                String message = error.getErrorMsg();
                if(TextUtils.isEmpty(message)) {
                    message = getString(R.string.crm_custom_search_net_error);
                }
                getDecorViewDelegate().showError(true,false,message);
            }
        });
    }

    /**
     * Compares each shown value with what was loaded, in order: name, remark name, birthday,
     * marital status, area, street, WeChat, phone, QQ, gender and customer description. The page
     * closes directly only if every one matches; the first mismatch shows the discard dialog.
     */
    private void confirmExit() {
        // Before any successful load there is nothing to lose, so the page closes immediately.
        if(!dataLoaded) {
            closeActivity();
        }else {
            String gender = "";
            // Rebuilds the labels fillForm showed from the stored codes. Without this, an
            // untouched gender view would never equal the raw code.
            if(TextUtils.equals(customerInfo.basic_info.gender, "2")) {
                gender = "男";
            }else if(TextUtils.equals(customerInfo.basic_info.gender, "3")) {
                gender = "女";
            }else {
                gender = "未知";
            }
            String marriage = "";
            if (TextUtils.equals(customerInfo.basic_info.marriage, "1")) {
                marriage = "未婚";
            }else if(TextUtils.equals(customerInfo.basic_info.marriage, "2")) {
                marriage = "已婚";
            }else {
                marriage = "未知";
            }
            // Each test passes when both sides are empty or the texts are equal. Values are not
            // trimmed, so a trailing space typed into a field counts as a change.
            if( TextUtils.isEmpty(nameInput.getText()) && TextUtils.isEmpty(customerInfo.basic_info.customer_name)
                    || TextUtils.equals(nameInput.getText(),customerInfo.basic_info.customer_name)) {
                if(TextUtils.isEmpty(remarkNameInput.getText()) && TextUtils.isEmpty(customerInfo.basic_info.note_name)
                        || TextUtils.equals(remarkNameInput.getText(),customerInfo.basic_info.note_name)) {
                    if(TextUtils.isEmpty(birthdayText.getText()) && TextUtils.isEmpty(customerInfo.basic_info.birthday)
                            || TextUtils.equals(birthdayText.getText(),customerInfo.basic_info.birthday)) {
                        if(TextUtils.isEmpty(maritalStatusText.getText()) && TextUtils.isEmpty(marriage)
                                || TextUtils.equals(maritalStatusText.getText(),marriage)) {
                            // The area view is compared with selectedArea rather than with
                            // cityAreas. Any picker result whose names differ from the loaded ones
                            // counts as a change.
                            if(TextUtils.isEmpty(areaText.getText()) && TextUtils.isEmpty(selectedArea)
                                    || TextUtils.equals(areaText.getText(),selectedArea)) {
                                if(TextUtils.isEmpty(detailAddressInput.getText()) && TextUtils.isEmpty(customerInfo.basic_info.street)
                                        || TextUtils.equals(detailAddressInput.getText(),customerInfo.basic_info.street)) {
                                    if(TextUtils.isEmpty(wechatInput.getText()) && TextUtils.isEmpty(customerInfo.basic_info.weixin)
                                            || TextUtils.equals(wechatInput.getText(),customerInfo.basic_info.weixin)) {
                                        if(TextUtils.isEmpty(phoneInput.getText()) && TextUtils.isEmpty(customerInfo.basic_info.telephone)
                                                || TextUtils.equals(phoneInput.getText(),customerInfo.basic_info.telephone)) {
                                            if(TextUtils.isEmpty(qqInput.getText()) && TextUtils.isEmpty(customerInfo.basic_info.qq)
                                                    || TextUtils.equals(qqInput.getText(),customerInfo.basic_info.qq)) {
                                                if(TextUtils.isEmpty(genderText.getText()) && TextUtils.isEmpty(gender)
                                                        || TextUtils.equals(genderText.getText(),gender)) {
                                                    if(TextUtils.isEmpty(customerDescInput.getText()) && TextUtils.isEmpty(customerInfo.basic_info.describe)
                                                            || TextUtils.equals(customerDescInput.getText(),customerInfo.basic_info.describe)) {
                                                        // Reached only when all eleven comparisons matched.
                                                        closeActivity();
                                                    }else {
                                                        showDiscardDialog();
                                                    }
                                                }else {
                                                    showDiscardDialog();
                                                }
                                            }else {
                                                showDiscardDialog();
                                            }
                                        }else {
                                            showDiscardDialog();
                                        }
                                    }else {
                                        showDiscardDialog();
                                    }
                                }else {
                                    showDiscardDialog();
                                }
                            }else {
                                showDiscardDialog();
                            }
                        }else {
                            showDiscardDialog();
                        }
                    }else {
                        showDiscardDialog();
                    }
                }else {
                    showDiscardDialog();
                }
            }else {
                showDiscardDialog();
            }
        }
    }

    /**
     * Cancel keeps the user on the form. Quit closes the page without saving.
     */
    private void showDiscardDialog() {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
        builder.setMessage(getString(R.string.crm_warn_cancel_edit));
        builder.setNegativeButton(getString(R.string.crm_com_cancel), null);
        builder.setPositiveButton(getString(R.string.crm_com_quit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeActivity();
            }
        });
        TextAlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Set in saveCustomerInfo and read in the update callback to choose which pages get notified.
     */
    private boolean noteNameChanged;

    /**
     * When there is no network it shows a toast. When there is a network but no data has loaded
     * yet, it does nothing.
     */
    private void saveCustomerInfo() {
        if (!WDHttpUtils.hasNetWork(this)) {
            WDToastUtils.show(Framework.appContext(),R.string.crm_error_net_fail);
        } else if(dataLoaded) {
            // This dialog is dismissed in submitUpdate's callbacks.
            this.getDecorViewDelegate().showLoadingDialog();
            try {
                String name = nameInput.getText().toString().trim();
                // Compares the trimmed remark name with the stored one. For example, " Bob "
                // against stored "Bob" counts as unchanged.
                if(!TextUtils.equals(remarkNameInput.getText().toString().trim(),customerInfo.basic_info.note_name)) {
                    noteNameChanged = true;
                }else {
                    noteNameChanged = false;
                }
                if(TextUtils.equals(customerInfo.basic_info.gender, "2") || TextUtils.equals(customerInfo.basic_info.gender, "3")) {
                }
                if(TextUtils.equals(customerInfo.basic_info.marriage, "1") || TextUtils.equals(customerInfo.basic_info.marriage, "2")) {
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("buyer_id", buyerId);
                map.put("custom_name",name);
                map.put("note_name",remarkNameInput.getText().toString().trim());
                map.put("weixin",wechatInput.getText().toString().trim());
                map.put("desc",descriptionInput.getText().toString().trim());
                // Label to code, the reverse of fillForm: 男 gives 2, 女 gives 3, and anything else,
                // including 未知, gives 1.
                map.put("gender", TextUtils.equals("男", genderText.getText()) ? String.valueOf(2)
                        : TextUtils.equals("女", genderText.getText()) ? String.valueOf(3) : String.valueOf(1));
                map.put("birthday", birthdayText.getText().toString());
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                // Only fields with the Expose annotation on CustomerCityArea are sent. A null
                // cityAreas serializes as the text null.
                map.put("address",gsonBuilder.create().toJson(cityAreas));
                map.put("telephone",phoneInput.getText().toString().trim());
                map.put("qq",qqInput.getText().toString().trim());
                // 未婚 gives 1, 已婚 gives 2, and any other label, including 未知, gives 0.
                map.put("marriage", TextUtils.equals("未婚",maritalStatusText.getText()) ? String.valueOf(1)
                        : TextUtils.equals("已婚",maritalStatusText.getText()) ? String.valueOf(2) : String.valueOf(0));
                map.put("street",detailAddressInput.getText().toString().trim());
                // Runs after the earlier desc entry, so the map keeps the value from
                // customerDescInput, or an empty string when that field is empty.
                Editable editable = customerDescInput.getEditableText();
                if (!TextUtils.isEmpty(editable)){
                    map.put("desc",editable.toString().trim());
                }else {
                    map.put("desc","");
                }
                // The statistics log is sent once the request has been queued, whatever the server
                // later replies.
                submitUpdate(map);
                SendStatisticsLog.sendUserLog(R.string.flurry_050508,buyerId,source,new String[0]);
            } catch (Exception e) {
                WDBusinessUtils.dealWithException(e);
                e.printStackTrace();
            }
        }
    }

    private void submitUpdate(Map<String, String> map) {
        // Both outcomes dismiss the loading dialog that saveCustomerInfo showed.
        String url = ApiUrl.createUrl("wd/v801/crm_customer/update");
        ApiExecManager.getInstance().asyncEncryptRequest(url, map, new Callback.DefaultCommonCallback<ResultValue>() {
            @Override
            public void onSuccess(ResultValue result) {
                super.onSuccess(result);
                getDecorViewDelegate().dismissLoadingDialog();
                // Changing the remark name notifies the wider list of pages, including the
                // customer lists and chat pages. Otherwise only three pages are notified.
                String[] pages = noteNameChanged ? new String[]{"CRMDetailInfoPage" , "CRMFirstOrderPage" ,
                        "CRMVipCustomersPage" , "CRMPotentialCustomersPage" , "CRMStarCustomersPage" ,
                        "IMBuyerInfoPage" ,"CRMIMChatPage",
                        "CRMAllCustomersPage","CRMTagCustomersPage"}
                        : new String[]{"CRMDetailInfoPage" , "CRMFirstOrderPage" ,"CRMVipCustomersPage"};
                notifyPages(pages);
                // The page closes only after a successful save, and without going through
                // confirmExit.
                finish();
            }

            @Override
            public void onFail(IRequestError error) {
                super.onFail(error);
                // On failure the user stays on the form with their edits, and the message is shown
                // as a toast.
                getDecorViewDelegate().dismissLoadingDialog();
                String message = error.getErrorMsg();
                if(TextUtils.isEmpty(message)) {
                    message = getString(R.string.crm_custom_search_net_error);
                }
                getDecorViewDelegate().showErrorByToast(message);
            }
        });
    }

    /**
     * Each listed page receives the same intent carrying editCustomerSuccess set to true.
     */
    private void notifyPages(String[] pageNames){
        Intent intent = new Intent();
        intent.putExtra("editCustomerSuccess",true);
        ((IBoostbusService)Framework.service("boostbus_service")).sendMessageToPage(pageNames,intent);
    }

    private void fillForm(CustomerItemInfo customerInfo) {
        // Takes the server's address list as the starting value, so saving without opening the
        // picker sends the loaded areas back.
        this.cityAreas = customerInfo.basic_info.address;
        // Empty server values leave the existing text in place rather than clearing it.
        if(!TextUtils.isEmpty(customerInfo.basic_info.customer_name)) {
            nameInput.setText(customerInfo.basic_info.customer_name);
        }
        if(!TextUtils.isEmpty(customerInfo.basic_info.note_name)) {
            remarkNameInput.setText(customerInfo.basic_info.note_name);
        }
        String genderStr = "";
        if(TextUtils.equals(customerInfo.basic_info.gender, "2")) {
            genderStr = "男";
        }else if(TextUtils.equals(customerInfo.basic_info.gender,"3")){
            genderStr = "女";
        }else {
            genderStr = "未知";
        }
        // Gender and marital status always get a label, with 未知 for unknown codes, so confirmExit
        // can compare them with the labels it rebuilds.
        genderText.setText(genderStr);
        if(!TextUtils.isEmpty(customerInfo.basic_info.birthday)) {
            birthdayText.setText(customerInfo.basic_info.birthday);
        }
        String marital = "";
        if (TextUtils.equals(customerInfo.basic_info.marriage, "1")) {
            marital = "未婚";
        }else if(TextUtils.equals(customerInfo.basic_info.marriage, "2")) {
            marital = "已婚";
        }else {
            marital = "未知";
        }
        maritalStatusText.setText(marital);
        if(!TextUtils.isEmpty(customerInfo.basic_info.street)) {
            detailAddressInput.setText(customerInfo.basic_info.street);
        }
        if(null != customerInfo.basic_info.address && !customerInfo.basic_info.address.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < customerInfo.basic_info.address.size(); i++) {
                builder.append(customerInfo.basic_info.address.get(i).getAddress_name()).append(" ");
            }
            areaText.setText(builder.toString());
            // Built the same way as in onActivityResult, trailing space included, so an unchanged
            // area compares equal.
            selectedArea = builder.toString();
        }
        if(!TextUtils.isEmpty(customerInfo.basic_info.weixin)) {
            wechatInput.setText(customerInfo.basic_info.weixin);
        }
        if(!TextUtils.isEmpty(customerInfo.basic_info.telephone)) {
            phoneInput.setText(customerInfo.basic_info.telephone);
        }
        if(!TextUtils.isEmpty(customerInfo.basic_info.qq)){
            qqInput.setText(customerInfo.basic_info.qq);
        }
        // When vip_info is null, the grade view keeps whatever visibility and text it already had.
        if (customerInfo.vip_info != null){
            String vipGrade = customerInfo.vip_info.entrance_tag;
            if (!TextUtils.isEmpty(vipGrade)){
                vipGradeText.setVisibility(View.VISIBLE);
                vipGradeText.setText(vipGrade);
            }else {
                vipGradeText.setVisibility(View.GONE);
            }
        }

        ArrayList<CustomerTag> tags = customerInfo.getBasic_info().getTags();
        showTags(tags);
        // A server star_status of 2 means starred, and the button's selected state mirrors it.
        boolean star_status = customerInfo.basic_info.getStar_status() == 2;
        starButton.setSelected(star_status);
        if(!TextUtils.isEmpty(customerInfo.basic_info.describe)) {
            customerDescInput.setText(customerInfo.basic_info.describe);
        }
        // Set last, so the change check and save only unlock after every field above has been
        // filled.
        dataLoaded = true;
    }

    /**
     * A null or empty list clears the text, so a refreshTags message without tags removes the
     * shown tags.
     */
    private void showTags(ArrayList<CustomerTag> tags) {
        if(tags != null && !tags.isEmpty()) {
            String tagStr = "";
            StringBuilder stringBuilder = new StringBuilder();
            for (CustomerTag tag : tags) {
                // Tags are separated by a full-width comma, for example tags A and B give "A，B，"
                // before trimming.
                stringBuilder.append(tag.getTag_name()).append("，");
            }
            tagStr = stringBuilder.toString();

            int len = tagStr.length();
            if (len > 0) {
                // Removes only the final separator, turning "A，B，" into "A，B".
                if (tagStr.endsWith("，")) {
                    tagStr = tagStr.substring(0, len - 1);
                }
            }
            tagsText.setText(tagStr);
        }else {
            tagsText.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same unsaved-changes check as the title bar back
        // button.
        confirmExit();
    }
}
