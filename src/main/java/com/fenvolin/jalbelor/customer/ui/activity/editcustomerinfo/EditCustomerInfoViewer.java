/*
 * Drives a customer-profile edit screen: it fills form fields from a loaded CustomerItemInfo, lets
 * the user change them through list, date and page pickers, and submits a JSON parameter object
 * through EditCustomerInfoPresenter. The base viewer calls constructParams to build the main
 * request and hands the result to handleMainSuccessResponse, which stores the record and fills the
 * form. A second request loads extra material fields, which showMaterials renders as dynamic rows
 * whose edits are collected in changedMaterials. Back navigation compares current field text with
 * the loaded values before closing. After a successful save, navigateToRelatedPages notifies other
 * pages by name and finishes the activity.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editcustomerinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.ListAlertDialog;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.design.widget.picker.DateTimePickerDialog;
import com.fenvolin.lib.design.widget.picker.view.TimePickerView;
import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.dialog.SingleChoiceDialog;
import com.fenvolin.jalbelor.customer.model.CustomerCityArea;
import com.fenvolin.jalbelor.customer.model.CustomerItemInfo;
import com.fenvolin.jalbelor.customer.model.CustomerMaterialInfo;
import com.fenvolin.jalbelor.customer.model.CustomerTag;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pageSingle.BaseCrmPageSingleViewer;
import com.fenvolin.jalbelor.customer.util.ClickThrottle;
import com.fenvolin.jalbelor.customer.util.DecimalInputFilter;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.qualator.framework.Framework;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Viewer half of the edit-customer contract; every presenter call casts getPresenter() to
 * EditCustomerInfoPresenter, so the screen only works with that presenter type.
 */
public class EditCustomerInfoViewer extends BaseCrmPageSingleViewer implements View.OnClickListener, EditCustomerInfoContract.Viewer {

    @BindView(R.id.crm_customer_desc)
    EditText mCustomerDescView;
    @BindView(R.id.remark_name)
    EditText mRemarkName;
    @BindView(R.id.gender)
    TextView mGender;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.select_area)
    TextView mSelectArea;
    @BindView(R.id.detail_address)
    EditText mDetailAddress;
    @BindView(R.id.wechat)
    EditText mWechat;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.qq)
    EditText mQQ;
    @BindView(R.id.marital_status)
    TextView mMaritalStatus;
    @BindView(R.id.industry)
    TextView mIndustry;
    @BindView(R.id.consumption_capacity)
    TextView mConsumptionCapacity;
    @BindView(R.id.tags_content)
    TextView mTagsContent;
    @BindView(R.id.btn_set_star)
    Button mStarStatus;
    @BindView(R.id.description)
    EditText mDescription;//备注

    @BindView(R.id.crm_detail_material)
    LinearLayout mContainer;


    /**
     * Read from the intent extra "buyer_id" in onViewCreated; buildParams and submitCustomerInfo
     * both read it, so it must be set before any request is made.
     */
    private String buyerId;
    /**
     * Intent extra passed on unchanged to the tag page and to the statistics log.
     */
    private String source;
    /**
     * Record from the last main-data response; null until one arrives, which is why the industry
     * and consumption dialogs return early when it is missing.
     */
    private CustomerItemInfo customerInfo;
    /**
     * Selected region chain sent as "address"; it is first taken from the loaded record, and then
     * replaced by the city-area page result.
     */
    private List<CustomerCityArea> cityAreas;
    /**
     * Area text as first displayed, built in the same "name " format as onActivityResult, so the
     * unsaved-change check compares like with like; stays "" when the record has no address.
     */
    private String addressText = "";
    /**
     * Becomes true only at the end of fillCustomerInfo; until then back closes at once and submit
     * does nothing.
     */
    private boolean infoLoaded = false;
    /**
     * Set in submitCustomerInfo by comparing the trimmed remark name with the loaded note_name;
     * navigateToRelatedPages uses it to choose which page list to notify.
     */
    private boolean nameChanged;
    /**
     * Material edits keyed by materialId, each holding only type, id and either customerValue or
     * buyerIds; created anew by showMaterials and sent on submit when non-empty.
     */
    private HashMap<String, CustomerMaterialInfo.MaterialItem> changedMaterials;

    @Override
    public Object constructParams() {
        // Main request parameters contain only buyer_id.
        return buildParams();
    }

    @Override
    public void handleMainSuccessResponse(Object model) {
        // The base class delivers the response as Object; a model of any other type would throw
        // here.
        setCustomerInfo((CustomerItemInfo) model);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both extras are read before requestMainData runs, because the request parameters built
        // by buildParams depend on buyerId.
        buyerId = getActivity().getIntent().getStringExtra("buyer_id");
        source = getActivity().getIntent().getStringExtra("source");
        setPageTitle(R.string.crm_info_title);
        ((EditCustomerInfoPresenter) getPresenter()).requestMainData(true,true);
        ((EditCustomerInfoPresenter) getPresenter()).requestMaterialByBuyerId();
    }

    @Override
    public void initResourceRefs(View view) {
        mGender.setOnClickListener(this);
        mBirthday.setOnClickListener(this);
        mMaritalStatus.setOnClickListener(this);
        mSelectArea.setOnClickListener(this);
        mIndustry.setOnClickListener(this);
        mConsumptionCapacity.setOnClickListener(this);
        // The tags row is looked up directly rather than through a bound field, so it has no
        // member of its own.
        view.findViewById(R.id.tags_info).setOnClickListener(this);
        mStarStatus.setOnClickListener(this);

    }

    @Override
    public void handleMessage(Intent intent) {
        if (intent != null) {
            // Both actions are checked independently: "refreshVip" reloads main data with both
            // flags false, while "refreshTags" only redraws the tag text from the serialized list
            // without any request.
            if ("refreshVip".equals(intent.getAction())) {
                ((EditCustomerInfoPresenter) getPresenter()).requestMainData(false,false);
            }

            if ("refreshTags".equals(intent.getAction())) {
                // An intent without the extra yields null, which showTags turns into an empty
                // label.
                ArrayList<CustomerTag> tags = (ArrayList<CustomerTag>) intent.getSerializableExtra("tags");
                showTags(tags);
            }
        }
    }

    @Override
    public void onCrmReload() {
        ((EditCustomerInfoPresenter) getPresenter()).requestMainData(true,true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gender:
                showGenderDialog();
                break;
            case R.id.birthday:
                showBirthdayDialog();
                break;
            case R.id.marital_status:
                showMaritalDialog();
                break;
            case R.id.select_area:
                showCityAreaPage();
                break;
            case R.id.industry:
                showIndustryDialog();
                break;
            case R.id.consumption_capacity:
                showConsumptionDialog();
                break;
            case R.id.tags_info:
                PageIntent pageIntent = PageIntent.page(getContext(), "CRMEditTagPage");
                // Request code 101 opens the tag editor; onActivityResult only handles 19, so tag
                // changes come back through handleMessage instead.
                pageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("customerID", buyerId)
                        .putExtra("source", source)
                        .openForResult(101);
                break;
            case R.id.btn_set_star:
                ((EditCustomerInfoPresenter) getPresenter()).requestUpdateStarStatus();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 19 matches showCityAreaPage. An empty result string leaves cityAreas as it was, and
        // the label is rebuilt from that list; two areas named A and B give the label "A B " with
        // a trailing space.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 19) {
            String cityArea = intent.getStringExtra("param_city_area");
            if (!TextUtils.isEmpty(cityArea)) {
                cityAreas = JSONObject.parseArray(cityArea, CustomerCityArea.class);
            }
            StringBuilder sb = new StringBuilder();
            if (cityAreas != null) {
                for (int i = 0; i < cityAreas.size(); i++) {
                    sb.append(cityAreas.get(i).address_name).append(" ");
                }
            }
            mSelectArea.setText(sb.toString());
        }
    }

    private void closePage() {
        // Loading is hidden before finishing so no progress view outlives the page.
        hideLoading();
        getActivity().finish();
    }

    private void showGenderDialog() {
        showListDialog(getResources().getStringArray(R.array.entries_gender), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] genderList = getResources().getStringArray(R.array.entries_gender);
                // The index from the dialog is used directly on the same string array that was
                // shown, so the two must stay the same resource.
                mGender.setText(genderList[which]);
            }
        });
    }

    private void showBirthdayDialog() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        String birthday = mBirthday.getText().toString();
        // Text equal to "1900-01-01" or empty is not parsed, so the picker starts on the current
        // date. Otherwise the text must be three dash-separated numbers; for example "1990-05-17"
        // sets year 1990, month 4 (Calendar months start at 0) and day 17.
        if (!TextUtils.isEmpty(birthday) && !TextUtils.equals(birthday, "1900-01-01")) {
            String[] strDate = birthday.split("-");
            cal.set(Integer.valueOf(strDate[0], 10), Integer.valueOf(strDate[1], 10) - 1, Integer.valueOf(strDate[2], 10));
        }
        new DateTimePickerDialog.Builder(getContext()).setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(View v, Date date) {
                // The chosen date is written back as yyyy-MM-dd, the same shape this method parses
                // on the next open.
                mBirthday.setText(sdf.format(date.getTime()));
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isCyclic(true).setDate(cal).show();
    }


    private void showMaritalDialog() {
        showListDialog(getResources().getStringArray(R.array.entries_marriage), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] maritalList = getResources().getStringArray(R.array.entries_marriage);
                mMaritalStatus.setText(maritalList[which]);
            }
        });
    }


    private void showCityAreaPage() {
        PageIntent pageIntent = PageIntent.page(getContext(), "MainSelectCityAreaPage");
        pageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("is_edit_customer", true)
                .openForResult(19);
    }

    private void showIndustryDialog() {
        if (customerInfo == null) {
            return;
        }
        // Choices come from company_list in the loaded record, so the dialog index maps back to
        // the same list position.
        String[] industryList = new String[customerInfo.basic_info.company_list.size()];
        for (int i = 0; i < customerInfo.basic_info.company_list.size(); i++) {
            industryList[i] = customerInfo.basic_info.company_list.get(i).title;
        }
        showListDialog(industryList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An entry titled 无 is shown as an empty field rather than as its title.
                mIndustry.setText(TextUtils.equals("无", customerInfo.basic_info.company_list.get(which).title) ? "" : customerInfo.basic_info.company_list.get(which).title);
            }
        });
    }

    private void showConsumptionDialog() {
        if (customerInfo == null) {
            return;
        }
        // Same pattern as the industry dialog, built from consume_list; an entry titled 无 again
        // becomes empty text.
        String[] consumptionList = new String[customerInfo.basic_info.consume_list.size()];
        for (int i = 0; i < customerInfo.basic_info.consume_list.size(); i++) {
            consumptionList[i] = customerInfo.basic_info.consume_list.get(i).title;
        }
        showListDialog(consumptionList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mConsumptionCapacity.setText(TextUtils.equals("无", customerInfo.basic_info.consume_list.get(which).title) ? "" : customerInfo.basic_info.consume_list.get(which).title);
            }
        });
    }

    private void showListDialog(String[] info, DialogInterface.OnClickListener listener) {
        ListAlertDialog.Builder builder = new ListAlertDialog.Builder(getContext());
        builder.setItems(info, listener);
        builder.show();
    }

    private void checkUnsavedAndExit() {
        // Before the record loads there is nothing to compare and customerInfo may be null, so the
        // page closes at once.
        if (!infoLoaded) {
            closePage();
            return;
        }
        // Ten fields are compared one by one against the loaded record; the first one the
        // presenter reports as changed returns early and keeps the page open, and only when none
        // differ does the page close.
        if (((EditCustomerInfoPresenter) getPresenter()).checkIsChanged(customerInfo.basic_info.note_name, mRemarkName.getText())) {
            return;
        }
        if (((EditCustomerInfoPresenter) getPresenter()).checkIsChanged(customerInfo.basic_info.birthday, mBirthday.getText())) {
            return;
        }
        // Marriage and gender codes are turned into display names first, since the views hold
        // names rather than codes.
        String maritalName = ((EditCustomerInfoPresenter) getPresenter()).getMarriageName(customerInfo.basic_info.marriage);
        if (((EditCustomerInfoPresenter) getPresenter()).checkIsChanged(maritalName, mMaritalStatus.getText())) {
            return;
        }
        // Compared with addressText rather than the record, because the label is text built from
        // the area list.
        if (((EditCustomerInfoPresenter) getPresenter()).checkIsChanged(addressText, mSelectArea.getText())) {
            return;
        }
        if (((EditCustomerInfoPresenter) getPresenter()).checkIsChanged(customerInfo.basic_info.street, mDetailAddress.getText())) {
            return;
        }
        if (((EditCustomerInfoPresenter) getPresenter()).checkIsChanged(customerInfo.basic_info.weixin, mWechat.getText())) {
            return;
        }
        if (((EditCustomerInfoPresenter) getPresenter()).checkIsChanged(customerInfo.basic_info.telephone, mPhone.getText())) {
            return;
        }
        if (((EditCustomerInfoPresenter) getPresenter()).checkIsChanged(customerInfo.basic_info.qq, mQQ.getText())) {
            return;
        }
        String genderName = ((EditCustomerInfoPresenter) getPresenter()).getGendarName(customerInfo.basic_info.gender);
        if (((EditCustomerInfoPresenter) getPresenter()).checkIsChanged(genderName, mGender.getText())) {
            return;
        }
        if (((EditCustomerInfoPresenter) getPresenter()).checkIsChanged(customerInfo.basic_info.describe, mCustomerDescView.getText())) {
            return;
        }
        closePage();
    }


    public void showCancelDialog() {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.crm_warn_cancel_edit));
        builder.setNegativeButton(getString(R.string.crm_com_cancel), null);
        builder.setPositiveButton(getString(R.string.crm_com_quit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closePage();
            }
        });
        builder.show();
    }

    public String getStarStatusValue() {
        // Selected maps to "1" and unselected to "2".
        return String.valueOf(mStarStatus.isSelected() ? 1 : 2);
    }

    private void submitCustomerInfo() {
        // With no network a toast is shown and nothing else happens; the infoLoaded gate comes
        // after it, so the toast appears even before data loads.
        if (!WDHttpUtils.hasNetWork(getContext())) {
            WDToastUtils.show(Framework.appContext(), R.string.crm_error_net_fail);
            return;
        }
        if (!infoLoaded) return;
        // Loading stays visible after a successful dispatch; it is hidden only in the catch block
        // or by closePage.
        showLoading();
        try {
            // Recorded before sending so navigateToRelatedPages can later pick the wider page list
            // when the remark name differs from the loaded one.
            nameChanged = !TextUtils.equals(mRemarkName.getText().toString().trim(),customerInfo.basic_info.note_name);
            JSONObject param = new JSONObject();
            param.put("buyer_id", buyerId);
            param.put("note_name", mRemarkName.getText().toString().trim());
            param.put("weixin", mWechat.getText().toString().trim());
            param.put("desc", mDescription.getText().toString().trim());
            // Empty text becomes null, so it matches neither literal and falls through to "1".
            String genderStr = TextUtils.isEmpty(mGender.getText()) ? null : mGender.getText().toString();
            // Text equal to 男 sends "2", text equal to 女 sends "3", and anything else, including
            // empty, sends "1".
            param.put("gender", TextUtils.equals("男",
                    genderStr)
                    ? String.valueOf(2) :
                    TextUtils.equals("女", genderStr) ?
                            String.valueOf(3)
                            : String.valueOf(1));
            param.put("birthday", mBirthday.getText().toString());
            // The model list is serialized and parsed back so the parameter holds a fastjson
            // JSONArray of plain objects rather than CustomerCityArea instances.
            String addressParam = JSON.toJSONString(cityAreas);
            param.put("address", JSONArray.parseArray(addressParam));
            param.put("telephone", mPhone.getText().toString().trim());
            param.put("qq", mQQ.getText().toString().trim());

            // Text equal to 未婚 sends "1", text equal to 已婚 sends "2", and any other text sends
            // "0".
            param.put("marriage", TextUtils.equals("未婚",
                    mMaritalStatus.getText())
                    ? String.valueOf(1) :
                    TextUtils.equals("已婚", mMaritalStatus.getText())
                            ? String.valueOf(2)
                            : String.valueOf(0));
            param.put("street", mDetailAddress.getText().toString().trim());
            // The "desc" key is written here from the customer description view, as the trimmed
            // text or "" when the view is empty.
            if (!TextUtils.isEmpty(mCustomerDescView.getEditableText())) {
                param.put("desc", mCustomerDescView.getEditableText().toString().trim());
            } else {
                param.put("desc", "");
            }
            ((EditCustomerInfoPresenter) getPresenter()).requestCommitCustomerInfo(param);
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER,R.string.flurry_050508,buyerId,source);
            // Material edits go in a separate presenter request after the main commit, and only
            // when at least one material row was changed.
            if (changedMaterials != null && !changedMaterials.isEmpty()) {
                ((EditCustomerInfoPresenter) getPresenter()).updateMaterialByBuyerId(changedMaterials.values());
            }
        } catch (Exception e) {
            // Any failure while building or sending hides the loading view so the page can be used
            // again.
            WDBusinessUtils.dealWithException(e);
            e.printStackTrace();
            hideLoading();
        }
    }


    private void fillCustomerInfo(CustomerItemInfo customerInfo) {
        // Taking the server's list means a save without opening the area page resends the same
        // address.
        this.cityAreas = customerInfo.basic_info.address;
        mRemarkName.setText(customerInfo.basic_info.note_name);

        String genderName = ((EditCustomerInfoPresenter) getPresenter()).getGendarName(customerInfo.basic_info.gender);
        mGender.setText(genderName);

        mBirthday.setText(customerInfo.basic_info.birthday);

        String maritalName = ((EditCustomerInfoPresenter) getPresenter()).getMarriageName(customerInfo.basic_info.marriage);
        mMaritalStatus.setText(maritalName);

        // Optional text fields are set only when non-empty, so an empty value leaves the field as
        // it is and keeps its hint.
        if (!TextUtils.isEmpty(customerInfo.basic_info.street)) {
            mDetailAddress.setText(customerInfo.basic_info.street);
        }
        ArrayList<CustomerCityArea> address = customerInfo.basic_info.address;
        if (address != null && !address.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < address.size(); i++) {
                sb.append(address.get(i).address_name).append(" ");
            }
            mSelectArea.setText(sb.toString());
            addressText = sb.toString();
        }

        if (!TextUtils.isEmpty(customerInfo.basic_info.weixin)) {
            mWechat.setText(customerInfo.basic_info.weixin);
        }
        if (!TextUtils.isEmpty(customerInfo.basic_info.telephone)) {
            mPhone.setText(customerInfo.basic_info.telephone);
        }
        if (!TextUtils.isEmpty(customerInfo.basic_info.qq)) {
            mQQ.setText(customerInfo.basic_info.qq);
        }
        showTags(customerInfo.basic_info.tags);
        int starStatus = customerInfo.basic_info.star_status;
        // A server star_status of 2 selects the star button; any other value clears it.
        mStarStatus.setSelected(starStatus == 2 ? true : false);
        if (!TextUtils.isEmpty(customerInfo.basic_info.describe)) {
            mCustomerDescView.setText(customerInfo.basic_info.describe);
        }
        // Set last so that back and submit only use customerInfo once every field has been filled.
        infoLoaded = true;
    }

    private void showTags(ArrayList<CustomerTag> tags) {
        if (tags != null && !tags.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (CustomerTag tag : tags) {
                // Tags are joined with a full-width comma, and the trailing one is then removed;
                // tags X and Y give "X，Y".
                sb.append(tag.tag_name).append("，");
            }
            String tagsText = sb.toString();
            if (tagsText.length() > 0 && tagsText.endsWith("，")) {
                tagsText = tagsText.substring(0, tagsText.length() - 1);
            }
            mTagsContent.setText(tagsText);
        } else {
            // Null or empty lists clear the label instead of leaving stale text.
            mTagsContent.setText("");
        }
    }


    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press; the page closes only through closePage, either
        // here or from the cancel dialog.
        checkUnsavedAndExit();
        return true;
    }


    public void setCustomerInfo(CustomerItemInfo customerInfo) {
        // The record is stored before filling so the pickers and the change check read the same
        // object that filled the views.
        this.customerInfo = customerInfo;
        fillCustomerInfo(customerInfo);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The Done item is always shown in the action bar and triggers submitCustomerInfo.
        menu.add(R.string.crm_com_done).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                submitCustomerInfo();
                return true;
            }
        }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }



    public Map<String,String> buildParams() {
        // The map is sized for two entries but only buyer_id is put in it.
        Map<String, String> requestData = new HashMap<>(2);
        requestData.put("buyer_id", buyerId);
        return requestData;
    }


    public String getBuyerId() {
        return buyerId;
    }

    public void toggleStarStatus() {
        // The new state is applied first, and the log then reports the on or off string matching
        // it.
        mStarStatus.setSelected(!mStarStatus.isSelected());
        if (mStarStatus.isSelected()) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER,R.string.flurry_050520,null,null,getString(R.string.crm_setting_star_on));
        } else {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER,R.string.flurry_050520,null,null,getString(R.string.crm_setting_star_off));
        }
    }

    public void navigateToRelatedPages() {
        String[] pageClose;
        // A changed remark name notifies eleven pages; otherwise only four pages get the message.
        // Each list is passed to the presenter's sendMessage before the activity finishes.
        if (nameChanged) {
            pageClose = new String[]{
                    "CRMPotentialCustomersPage",
                    "CRMStarCustomersPage",
                    "CRMLabelEditPage",//标签列表
                    "CRMAllCustomersPage",
                    "IMBuyerInfoPage",
                    "CRMIMChatPage",
                    "CRMTagCustomersPage",//标签分组---总的
                    "CRMDetailInfoPage",//详情页
                    "CRMFirstOrderPage",
                    "CRMVipCustomersPage",//会员页面
                    "CRMNewAllCustomersPage"
            };
        } else {
            pageClose = new String[]{
                    "CRMDetailInfoPage",//详情页
                    "CRMFirstOrderPage",
                    "CRMVipCustomersPage",//会员页面
                    "CRMStarCustomersPage"//星标客户
            };
        }
        ((EditCustomerInfoPresenter) getPresenter()).sendMessage(pageClose);
        Activity activity = getActivity();
        // Skipped when the fragment is already detached and has no activity.
        if (activity != null) {
            activity.finish();
        }
    }

    public void showMaterials(CustomerMaterialInfo customerMaterialInfo) {
        // Rows are cleared on every call so a reload does not duplicate them. On null or empty
        // data the method returns before changedMaterials is reset, so any earlier map is kept.
        mContainer.removeAllViews();
        if (customerMaterialInfo == null || customerMaterialInfo.materialInfo == null || customerMaterialInfo.materialInfo.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The map is created here, before any watcher or selector is bound, so their callbacks
        // always find it non-null.
        changedMaterials = new HashMap<>();

        for (CustomerMaterialInfo.MaterialItem material : customerMaterialInfo.materialInfo) {

            View inflate = null;
            EditText editText = null;
            TextView textView = null;
            // Hint prefix: selector rows keep this default, and the text and number types replace
            // it; the field name is appended when no value exists.
            String promptVale = "请选择";
            switch (material.type) {
                case 1:
                    promptVale = "请输入";
                    inflate = inflater.inflate(R.layout.crm_detail_material_text_num, null);
                    TextView materialTitle = inflate.findViewById(R.id.material_info_title);
                    materialTitle.setText(material.name);
                    editText = inflate.findViewById(R.id.material_info_content);
                    bindValueWatcher(material, editText);
                    break;
                case 2:
                    promptVale = "请输入";
                    inflate = inflater.inflate(R.layout.crm_detail_material_text_num, null);
                    editText = inflate.findViewById(R.id.material_info_content);
                    // Type 2 accepts decimal numbers, with DecimalInputFilter given 9999999.99 as
                    // its limit.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    InputFilter numFilter = new DecimalInputFilter(getContext(),9999999.99);
                    InputFilter[] filters = {numFilter};
                    editText.setFilters(filters);
                    bindValueWatcher(material, editText);
                    break;
                // Types 4 and 5 share the selector layout and differ only in isMulti, true for 4
                // and false for 5.
                case 4:
                    inflate = inflater.inflate(R.layout.crm_detail_material_date, null);
                    textView = inflate.findViewById(R.id.material_info_content);
                    bindBuyerSelector(material, textView, true);
                    break;
                case 3:
                    inflate = inflater.inflate(R.layout.crm_detail_material_date, null);
                    // A final local copy is kept because the anonymous listener below must capture
                    // the view.
                    TextView target = textView = inflate.findViewById(R.id.material_info_content);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks that the throttle reports as within 2000 ms of the last one
                            // are ignored, so rapid taps do not stack up pickers.
                            if (ClickThrottle.isWithinInterval(2000)) {
                                return;
                            }
                            bindDatePicker(material, target);
                        }
                    });
                    break;
                case 5:
                    inflate = inflater.inflate(R.layout.crm_detail_material_date, null);
                    textView = inflate.findViewById(R.id.material_info_content);
                    bindBuyerSelector(material, textView, false);
                    break;

                default:
                    promptVale = "请输入";
                    // Types other than 1 to 5 inflate no layout, so the check below skips them and
                    // no row is added.
                    editText = new EditText(getContext());

                    break;
            }
            if (inflate == null) {
                continue;
            }
            TextView title = inflate.findViewById(R.id.material_info_title);
            title.setText(material.name);
            // The value is set after the watcher is bound; because it equals customerValue, the
            // watcher returns early and nothing is recorded as changed.
            if (material.customerValue == null || material.customerValue.isEmpty()) {
                if (editText != null) {
                    editText.setHint(promptVale + material.name);
                } else {
                    textView.setHint(promptVale + material.name);
                }
            } else {
                if (editText != null) {
                    editText.setText(material.customerValue);
                } else {
                    textView.setText(material.customerValue);
                }
            }

            // Each row gets a fixed height from crm_size_50, followed by a divider whose height
            // comes from crm_size_px_1.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getContext().getResources()
                            .getDimensionPixelSize(R.dimen.crm_size_50));

            mContainer.addView(inflate, params);


            View divider = new View(getContext());
            divider.setBackgroundColor(getContext().getResources().getColor(R.color.wd_color_304));
            mContainer.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) getContext().getResources().getDimensionPixelSize(R.dimen.crm_size_px_1)));
        }

    }

    private void bindBuyerSelector(final CustomerMaterialInfo.MaterialItem material, final TextView textView, final boolean isMulti) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The multi flag is passed negated, since the dialog's last argument is the
                // opposite of isMulti.
                new SingleChoiceDialog(getContext()).showItem(material, new SingleChoiceDialog.OnMaterialSelectListener() {
                    @Override
                    public void onMaterialSelected(ArrayList<String> buyerIds, String customerValue) {
                        textView.setText(customerValue);
                        // The material's own buyer list is updated in place, and the change entry
                        // holds the list passed in by the callback.
                        material.buyerIds.clear();
                        material.buyerIds.addAll(buyerIds);
                        CustomerMaterialInfo.MaterialItem item;
                        // One entry per materialId is reused, so repeated picks overwrite rather
                        // than duplicate.
                        if (changedMaterials.containsKey(material.materialId)) {
                            item = changedMaterials.get(material.materialId);
                        } else {
                            item = new CustomerMaterialInfo.MaterialItem();
                            item.type = material.type;
                            item.materialId = material.materialId;

                        }
                        item.buyerIds = buyerIds;
                        changedMaterials.put(material.materialId, item);
                    }
                }, !isMulti);

            }
        });
    }

    private void bindValueWatcher(final CustomerMaterialInfo.MaterialItem material, EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                String customerValue = material.customerValue;
                // Typing the loaded value records nothing; any other text creates or updates the
                // entry for this materialId with the full current text.
                if (value.equals(customerValue)) {//没有改变
                    return;
                }
                CustomerMaterialInfo.MaterialItem item;
                if (changedMaterials.containsKey(material.materialId)) {
                    item = changedMaterials.get(material.materialId);
                } else {
                    item = new CustomerMaterialInfo.MaterialItem();
                    item.type = material.type;
                    item.materialId = material.materialId;
                }
                item.customerValue = value;
                changedMaterials.put(material.materialId, item);

            }
        });
    }

    private void bindDatePicker(final CustomerMaterialInfo.MaterialItem material, final TextView textView) {
        // Material dates use a full timestamp pattern, unlike the birthday picker's date-only one.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        String birthday = textView.getText().toString();
        if (!TextUtils.isEmpty(birthday) && !TextUtils.equals(birthday, "1900-01-01")) {
            try {
                // Text that does not match the pattern is ignored, and the picker then opens on
                // the current time.
                Date date = sdf.parse(birthday);
                cal.setTime(date);
            } catch (ParseException e) {
                //ignored
            }
        }
        new DateTimePickerDialog.Builder(getContext()).setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(View v, Date date) {
                String format = sdf.format(date.getTime());
                textView.setText(format);
                // Only a value different from the loaded customerValue is recorded in
                // changedMaterials.
                if (!format.equals(material.customerValue)) {//发生改变
                    CustomerMaterialInfo.MaterialItem item;
                    if (changedMaterials.containsKey(material.materialId)) {
                        item = changedMaterials.get(material.materialId);
                    } else {
                        item = new CustomerMaterialInfo.MaterialItem();
                        item.type = material.type;
                        item.materialId = material.materialId;
                    }
                    item.customerValue = format;
                    changedMaterials.put(material.materialId, item);
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).isCyclic(true).setDate(cal).show();
    }

}
