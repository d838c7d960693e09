/*
 * Screen that loads one customer's profile and shows it in editable fields. The user changes
 * values through list dialogs, a date picker and a city-area page, and the edited values go back
 * as a JSON object. onViewCreated reads buyer_id and source from the launching intent and asks the
 * presenter for data. The presenter's onLoadCustomerInfo callback stores customerInfo, and
 * fillInfo copies it into the views and sets dataLoaded. Saving goes through commitInfo and
 * leaving through confirmExit, and both depend on dataLoaded. dispatchCloseMessage notifies other
 * pages and closes the activity.
 */
package com.fenvolin.jalbelor.customer.pages.editcustomerinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.fenvolin.jalbelor.customer.model.CustomerCityArea;
import com.fenvolin.jalbelor.customer.model.CustomerItemInfo;
import com.fenvolin.jalbelor.customer.model.CustomerTag;
import com.fenvolin.jalbelor.customer.pages.base.pageSingle.BaseCrmPageSingleViewer;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.qualator.framework.Framework;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The generic arguments tie this view to EditCustomerInfoPresenter and the CustomerItemInfo model.
 * It is also the click listener for the views wired in bindListeners and the presenter's callback.
 */
public class EditCustomerInfoViewer extends BaseCrmPageSingleViewer<EditCustomerInfoPresenter,CustomerItemInfo>
        implements View.OnClickListener, EditCustomerInfoContract.CustomerInfoViewerCallback {
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.remark_name)
    EditText mRemarkName;
    @BindView(R.id.gender)
    TextView mGender;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.marital_status)
    TextView mMaritalStatus;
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
    @BindView(R.id.industry)
    TextView mIndustry;
    @BindView(R.id.consumption_capacity)
    TextView mConsumptionCapacity;
    @BindView(R.id.description)
    EditText mDescription;
    @BindView(R.id.tags_content)
    TextView mTagsContent;
    @BindView(R.id.btn_set_star)
    Button mStarStatus;
    @BindView(R.id.crm_customer_desc)
    EditText mCustomerDescView;

    /**
     * Customer id from the launching intent. It is sent in the commit params, in getParams and in
     * the tag page extras.
     */
    private String buyerId;
    /**
     * Launch source, passed on to the tag page and to the save statistics log.
     */
    private String source;
    /**
     * Set only by onLoadCustomerInfo. The industry and consumption dialogs read it without a
     * guard, so they need the profile loaded first.
     */
    private CustomerItemInfo customerInfo;
    /**
     * Selected city areas. They are filled from the loaded profile, replaced by the area page's
     * result and serialized into the address param on save.
     */
    private List<CustomerCityArea> cityAreas;
    /**
     * Area text as first displayed, in the same space-separated form as mSelectArea, so
     * confirmExit can tell whether the area changed. It stays empty when the profile has no
     * address.
     */
    private String addressText = "";
    /**
     * Becomes true at the end of fillInfo. Until then commitInfo does nothing and confirmExit
     * leaves without asking.
     */
    private boolean dataLoaded = false;
    /**
     * Records whether the trimmed remark name differed from the loaded one at the last save. It
     * decides how many pages dispatchCloseMessage notifies.
     */
    private boolean noteChanged;



    @Override
    public void onViewCreated(View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // getActivity() must be attached here. Either extra is null if the launching intent lacks
        // it.
        buyerId = getActivity().getIntent().getStringExtra("buyer_id");
        source = getActivity().getIntent().getStringExtra("source");
        updateTitleById(R.string.crm_info_title);
        // The loading indicator stays up while the presenter fetches data. loadData repeats the
        // same two calls for reloads.
        showLoading("",true,true);
        getPresenter().requestMainData();
    }

    @Override
    protected void loadData() {
        showLoading("",true,true);
        getPresenter().requestMainData();
    }

    @Override
    public void bindListeners(View root) {
        mGender.setOnClickListener(this);
        mBirthday.setOnClickListener(this);
        mMaritalStatus.setOnClickListener(this);
        mSelectArea.setOnClickListener(this);
        mIndustry.setOnClickListener(this);
        mConsumptionCapacity.setOnClickListener(this);
        // The tag row has no bound field, so it is looked up from root.
        root.findViewById(R.id.tags_info).setOnClickListener(this);
        mStarStatus.setOnClickListener(this);
    }

    @Override
    public void handleMessage(Intent intent) {
        if(intent != null){
            // A refreshVip message requests the profile again, like loadData but without showing
            // the loading indicator.
            if("refreshVip".equals(intent.getAction())){
                getPresenter().requestMainData();
            }
            if("refreshTags".equals(intent.getAction())){
                // The tags arrive as a serialized list and replace the shown tag text. A missing
                // extra gives null, which updateTags shows as empty.
                ArrayList<CustomerTag> tags = (ArrayList<CustomerTag>) intent.getSerializableExtra("tags");
                updateTags(tags);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gender:
                showGenderDialog();
                break;
            case R.id.tags_info:
                PageIntent.page(getContext(),"CRMEditTagPage")
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("customerID",buyerId)
                        .putExtra("source",source)
                        .openForResult(101);
                break;
            case R.id.btn_set_star:
                // Star changes are requested through the presenter. toggleStar flips the button
                // locally.
                getPresenter().requestUpdateStarStatus();
                break;
            case R.id.birthday:
                showBirthdayPicker();
                break;
            case R.id.marital_status:
                showMarriageDialog();
                break;
            case R.id.select_area:
                openSelectArea();
                break;
            case R.id.industry:
                showIndustryDialog();
                break;
            case R.id.consumption_capacity:
                showConsumeDialog();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and only request code 19 from openSelectArea. data
        // is read without a null check, so a RESULT_OK for that code must carry an intent.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case 19:
                    //获取选择地址
                    String param = data.getStringExtra("param_city_area");
                    if (!TextUtils.isEmpty(param)) {
                        // An empty or missing param keeps the previous cityAreas, so the text
                        // below is rebuilt from the old selection.
                        cityAreas = JSONObject.parseArray(param, CustomerCityArea.class);
                    }

                    // Each area name gets a trailing space, the same format fillInfo uses. For
                    // names A and B the text is "A B ".
                    StringBuilder address = new StringBuilder();
                    if(cityAreas != null) {
                        for(int i = 0; i < cityAreas.size(); ++i) {
                            address.append(cityAreas.get(i).address_name).append(" ");
                        }
                    }
                    mSelectArea.setText(address.toString());
                    break;
            }
        }

    }

    private void finishPage(){
        // Hides the loading indicator that a pending request may have left before closing the
        // activity.
        hideLoading();
        getActivity().finish();
    }

    private void showGenderDialog(){
        showListDialog(getResources().getStringArray(R.array.entries_gender),
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the same resource array the dialog was built from.
                        String[] genderNames = getResources().getStringArray(R.array.entries_gender);
                        mGender.setText(genderNames[which]);
                    }
                });
    }

    private void showBirthdayPicker(){
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);
        String curBirthday = mBirthday.getText().toString();
        // A non-empty birthday other than the one literal skipped here presets the picker. The
        // text must be three '-'-separated numbers, or Integer.valueOf throws. The month is
        // lowered by one because Calendar months start at zero, so a month part of 5 becomes index
        // 4.
        if(!TextUtils.isEmpty(curBirthday) && !TextUtils.equals(curBirthday, "1900-01-01")){
            String[] dates = curBirthday.split("-");
            calendar.set(Integer.valueOf(dates[0], 10),Integer.valueOf(dates[1], 10)-1,Integer.valueOf(dates[2], 10));
        }
        new DateTimePickerDialog.Builder(getContext())
                .setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(View v, Date date) {
                        // The picked date is written back in the yyyy-MM-dd form that the parser
                        // above reads and commitInfo sends.
                        mBirthday.setText(sdf.format(date.getTime()));
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(true)
                .setDate(calendar)
                .show();
    }

    private void showMarriageDialog(){
        showListDialog(getResources().getStringArray(R.array.entries_marriage),
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] marriageNames = getResources().getStringArray(R.array.entries_marriage);
                        mMaritalStatus.setText(marriageNames[which]);
                    }
                });
    }

    private void openSelectArea(){
        PageIntent.page(getContext(),"MainSelectCityAreaPage")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("is_edit_customer",true)
                .openForResult(19);
    }
    private void showIndustryDialog(){
        // The dialog entries are the company_list titles in order, so which maps straight back to
        // the same list element. customerInfo must already be loaded.
        String[] industrys = new String[customerInfo.basic_info.company_list.size()];
        for(int i = 0; i < customerInfo.basic_info.company_list.size();i++){
            industrys[i] = customerInfo.basic_info.company_list.get(i).title;
        }

        showListDialog(industrys,
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing the entry titled "无" clears the field; any other title is shown
                        // as it is.
                        mIndustry.setText(TextUtils.equals("无",
                                customerInfo.basic_info.company_list.get(which).title)?"":customerInfo.basic_info.company_list.get(which).title);
                    }
                });
    }
    private void showConsumeDialog(){
        // Same scheme as the industry dialog, built from consume_list: the index maps back to that
        // list, and "无" clears the field.
        String[] consumes = new String[customerInfo.basic_info.consume_list.size()];
        for(int i = 0; i < customerInfo.basic_info.consume_list.size(); i++){
            consumes[i] = customerInfo.basic_info.consume_list.get(i).title;
        }

        showListDialog(consumes,
                new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mConsumptionCapacity.setText(TextUtils.equals("无",
                                customerInfo.basic_info.consume_list.get(which).title)?"":
                                customerInfo.basic_info.consume_list.get(which).title);
                    }
                });
    }
    private void showListDialog(String[] items, DialogInterface.OnClickListener listener){
        new ListAlertDialog.Builder(getContext())
                .setItems(items,listener)
                .show();
    }

    private void confirmExit(){
        // Asks before leaving only when data has loaded and at least one compared field differs
        // from its loaded value. Gender and marriage are compared through the presenter's display
        // names, and the area is compared against addressText.
        if(dataLoaded && (getPresenter().checkIsChanged(customerInfo.basic_info.customer_name,mName.getText())
                || getPresenter().checkIsChanged(customerInfo.basic_info.note_name,mRemarkName.getText())
                || getPresenter().checkIsChanged(customerInfo.basic_info.birthday,mBirthday.getText())
                || getPresenter().checkIsChanged(getPresenter().getMarriageName(customerInfo.basic_info.marriage),mMaritalStatus.getText())
                || getPresenter().checkIsChanged(addressText,mSelectArea.getText())
                || getPresenter().checkIsChanged(customerInfo.basic_info.street,mDetailAddress.getText())
                || getPresenter().checkIsChanged(customerInfo.basic_info.weixin,mWechat.getText())
                || getPresenter().checkIsChanged(customerInfo.basic_info.telephone,mPhone.getText())
                || getPresenter().checkIsChanged(customerInfo.basic_info.qq,mQQ.getText())
                || getPresenter().checkIsChanged(getPresenter().getGendarName(customerInfo.basic_info.gender),mGender.getText())
                || getPresenter().checkIsChanged(customerInfo.basic_info.describe,mCustomerDescView.getText()))//当前修改过信息
                ){
            showCancelDialog();
        }else {
            finishPage();
        }
    }

    public void showCancelDialog ( ) {
        TextAlertDialog.Builder mCancelDialog = new TextAlertDialog.Builder(getContext());
        mCancelDialog.setMessage(getString(R.string.crm_warn_cancel_edit));
        // The cancel button gets no listener; only the quit button calls finishPage.
        mCancelDialog.setNegativeButton(getString(R.string.crm_com_cancel), null);
        mCancelDialog.setPositiveButton(getString(R.string.crm_com_quit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishPage();
            }
        });

        mCancelDialog.show();
    }

    public String getStarStatusValue(){
        return mStarStatus.isSelected()
                ? String.valueOf(1)
                : String.valueOf(2);
    }

    private void commitInfo(){
        // The network check comes before the dataLoaded check. An offline save shows the error
        // toast even before load, while an online save before load is ignored without a message.
        if(!WDHttpUtils.hasNetWork(getContext())){
            WDToastUtils.show(Framework.appContext(),R.string.crm_error_net_fail);
            return;
        }
        if(!dataLoaded){
            return;
        }
        showLoading();
        try{
            String nickName = mName.getText().toString().trim();
            // The note change is recorded before sending so dispatchCloseMessage can widen its
            // notifications. Both sides are compared after trimming the field, so added spaces
            // alone do not count.
            noteChanged = !TextUtils.equals(mRemarkName.getText().toString().trim(),customerInfo.basic_info.note_name);
            JSONObject params = new JSONObject();
            params.put("buyer_id",buyerId);
            params.put("custom_name",nickName);
            params.put("note_name",mRemarkName.getText().toString().trim());
            params.put("weixin",mWechat.getText().toString().trim());
            params.put("desc",mDescription.getText().toString().trim());
            String gender = null;
            if(!TextUtils.isEmpty(mGender.getText())){
                gender = mGender.getText().toString();
            }
            // Gender text "男" sends "2", "女" sends "3", and empty or any other text sends "1".
            params.put("gender", TextUtils.equals("男",gender)
                    ? String.valueOf(2)
                    : TextUtils.equals("女",gender)
                        ? String.valueOf(3)
                        : String.valueOf(1));
            params.put("birthday",mBirthday.getText().toString());
            // cityAreas goes through a JSON string so it is stored as a JSONArray value.
            params.put("address",JSONArray.parseArray(JSON.toJSONString(cityAreas)));
            params.put("telephone",mPhone.getText().toString().trim());
            params.put("qq",mQQ.getText().toString().trim());
            // Marital text "未婚" sends "1", "已婚" sends "2", and anything else sends "0".
            params.put("marriage",TextUtils.equals("未婚",mMaritalStatus.getText())
                    ? String.valueOf(1)
                    :TextUtils.equals("已婚",mMaritalStatus.getText())
                        ? String.valueOf(2)
                        : String.valueOf(0));
            params.put("street",mDetailAddress.getText().toString().trim());
            // This second "desc" put replaces the value taken from mDescription above. The request
            // carries the mCustomerDescView text, or an empty string when that field is empty.
            Editable desc = mCustomerDescView.getEditableText();
            if(!TextUtils.isEmpty(desc)){
                params.put("desc",desc.toString().trim());
            }else {
                params.put("desc","");
            }
            // The loading shown above is hidden in this method only on exception; finishPage also
            // hides it.
            getPresenter().requestCommitCustomerInfo(params);

            // The statistics event is logged once the request is handed to the presenter, whatever
            // its outcome.
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050508,buyerId,source);
        }catch (Exception e){
            // Any exception while building the params hides the loading indicator so the page
            // stays usable.
            WDBusinessUtils.dealWithException(e);
            e.printStackTrace();
            hideLoading();
        }
    }


    private void fillInfo(CustomerItemInfo baseInfo) {
        //地址
        cityAreas = baseInfo.basic_info.address;

        // Name, remark, gender, birthday and marriage are always set. Street, WeChat, phone, QQ
        // and description are set only when non-empty, so a reload keeps older text in those
        // fields when the new value is empty.
        mName.setText(baseInfo.basic_info.customer_name);
        mRemarkName.setText(baseInfo.basic_info.note_name);
        // Gender and marriage codes become display text through the presenter. confirmExit
        // compares against the same conversion.
        String gender = getPresenter().getGendarName(baseInfo.basic_info.gender);
        mGender.setText(gender);
        mBirthday.setText(baseInfo.basic_info.birthday);
        String marriageStatus = getPresenter().getMarriageName(baseInfo.basic_info.marriage);
        mMaritalStatus.setText(marriageStatus);
        if (!TextUtils.isEmpty(baseInfo.basic_info.street)) {
            mDetailAddress.setText(baseInfo.basic_info.street);
        }
        List<CustomerCityArea> userAddr = baseInfo.basic_info.address;
        // addressText is updated here only when the list is non-empty.
        if (userAddr != null && !userAddr.isEmpty()) {
            StringBuilder addrText = new StringBuilder();
            for (int i = 0; i < userAddr.size(); ++i) {
                addrText.append(userAddr.get(i).address_name).append(" ");
            }
            mSelectArea.setText(addrText.toString());
            addressText = addrText.toString();
        }
        if (!TextUtils.isEmpty(baseInfo.basic_info.weixin)) {
            mWechat.setText(baseInfo.basic_info.weixin);
        }
        if (!TextUtils.isEmpty(baseInfo.basic_info.telephone)) {
            mPhone.setText(baseInfo.basic_info.telephone);
        }
        if(!TextUtils.isEmpty(baseInfo.basic_info.qq)) {
            mQQ.setText(baseInfo.basic_info.qq);
        }
        updateTags(baseInfo.basic_info.tags);
        int starStatus = baseInfo.basic_info.star_status;
        // The star button is selected when star_status equals 2.
        mStarStatus.setSelected(starStatus == 2);
        if(!TextUtils.isEmpty(baseInfo.basic_info.describe)){
            mCustomerDescView.setText(baseInfo.basic_info.describe);
        }
        // Set last, so an exception partway through leaves saving and the exit change check
        // disabled.
        dataLoaded = true;
    }

    private void updateTags(ArrayList<CustomerTag> tags){
        if(tags != null && !tags.isEmpty()){
            StringBuilder tagText = new StringBuilder();
            for (CustomerTag tag : tags) {
                // Names are joined with the full-width comma "，" and the trailing one is cut. For
                // tags A and B the text goes from "A，B，" to "A，B".
                tagText.append(tag.tag_name).append("，");
            }
            String tagName = tagText.toString();
            if(tagName.length() > 0 && tagName.endsWith("，")){
                tagName = tagName.substring(0, tagName.length() - 1);
            }
            mTagsContent.setText(tagName);
        }else{
            mTagsContent.setText("");
        }
    }


    @Override
    public boolean onBackPressed() {
        // confirmExit decides whether to finish or ask first, and true is returned in both cases.
        confirmExit();
        return true;
    }

    @Override
    public boolean onLoadCustomerInfo(CustomerItemInfo customerInfo) {
        // Keeps the model for the later change checks and the dialog lists, then fills the views.
        this.customerInfo = customerInfo;
        fillInfo(this.customerInfo);
        return false;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A single done action, always shown, that runs commitInfo; returning true consumes the
        // click.
        menu.add(R.string.crm_com_done)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // 保存用户信息
                        commitInfo();
                        return true;
                    }
                }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> params = new HashMap<>();
        // buyer_id is the only parameter supplied.
        params.put("buyer_id",buyerId);
        return params;
    }

    public String getBuyerId(){
        return buyerId;
    }

    public void toggleStar(){
        // Flips the star button and logs the new state with an on or off label. Nothing is sent to
        // the server here.
        mStarStatus.setSelected(!mStarStatus.isSelected());
        if(mStarStatus.isSelected()){
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050520, null, null,getString(R.string.crm_setting_star_on));
        }else {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050520, null, null,getString(R.string.crm_setting_star_off));
        }
    }

    public void dispatchCloseMessage(){
        String eventTypes[] = null;
        // A changed remark name notifies ten page names, among them list and chat pages; otherwise
        // four are notified. Both sets include the detail, first-order, VIP and star pages.
        if(noteChanged){
            eventTypes = new String[]{
                    "CRMPotentialCustomersPage",
                    "CRMStarCustomersPage",
                    "CRMLabelEditPage",
                    "CRMAllCustomersPage",
                    "IMBuyerInfoPage",
                    "CRMIMChatPage",
                    "CRMTagCustomersPage",
                    "CRMDetailInfoPage",
                    "CRMFirstOrderPage",
                    "CRMVipCustomersPage"};
        }else {
            eventTypes = new String[]{
                    "CRMDetailInfoPage",
                    "CRMFirstOrderPage",
                    "CRMVipCustomersPage",
                    "CRMStarCustomersPage"};
        }
        getPresenter().sendMessage(eventTypes);
        Activity activity = getActivity();
        // getActivity can return null when the view is detached, and finishing is skipped then.
        if(activity != null){
            activity.finish();
        }
    }
}
