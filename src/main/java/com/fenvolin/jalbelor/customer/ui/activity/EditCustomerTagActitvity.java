/*
 * Lets the user edit one customer's tag set across three linked areas: the current selection, the
 * my_tags list and grouped recommended tags. The base page loads tags.getSellerTags for the
 * buyer_id taken from the "customerID" extra. initTagsData first builds the my and recommended
 * areas, pre-marking each tag already in mEditingTagList. It then builds the editing area, which
 * shows that list plus a trailing add placeholder. The click listeners keep the areas in step,
 * changing marks in the other areas as they add to or remove from mEditingTagList. Done posts the
 * list to tags.updateTags, notifies other pages and finishes, while back compares against mOldTags
 * and asks before discarding changes.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.EditTextAlertDialog;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerTag;
import com.fenvolin.jalbelor.customer.model.CustomerTagGroup;
import com.fenvolin.jalbelor.customer.model.CustomerTagSection;
import com.fenvolin.jalbelor.customer.ui.activity.base.activity.BaseCrmSinglePageActivity;
import com.fenvolin.jalbelor.customer.ui.adapter.TagFlowAdapter;
import com.fenvolin.jalbelor.customer.ui.view.TagGroupLayout;
import com.fenvolin.jalbelor.customer.ui.view.WDFlowLayout;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The generic argument CustomerTagSection is the response type that the base class hands to
 * handleMainSuccessResponse.
 */
public class EditCustomerTagActitvity extends BaseCrmSinglePageActivity<CustomerTagSection> {

    /**
     * Marker id that identifies the placeholder tag appended to the editing area; getView and
     * EditTagClickListener compare tag_id against it to tell the placeholder from real tags.
     */
    private static final String ID_ADD_CUSTOMER_TAG = "AD1087897866783";
    /**
     * Text given to the placeholder tag; it is set on mAddCustomerTag, but the placeholder layout
     * inflated for it in getView does not bind it.
     */
    private static final String NAME_ADD_CUSTOMER_TAG = "标签";

    /**
     * Upper bound on the size of mEditingTagList; isTagTooMuch blocks further additions once the
     * size reaches it.
     */
    private static final int TAG_MAX_COUNT = 50;
    /**
     * Source codes passed as type to addEditingAreaInfo to pick the event label; the listeners
     * pass the literals 1 and 2, and addNewTag passes 0, which matches neither.
     */
    private static final int TAG_FROM_MY = 1;
    private static final int TAG_FROM_SYS = 2;

    /**
     * Placeholder tag appended after the real tags in every editing-area data set; it is never put
     * into mEditingTagList, so updateTagsData does not send it and isTagTooMuch does not count it.
     */
    private CustomerTag mAddCustomerTag;
    private String mCustomerId;
    private String mSource;
    private String mFrom;
    /**
     * True when the "from" extra equals "shop"; it switches which selected list is read, which
     * events are logged, and whether deleting an original tag asks for confirmation.
     */
    private boolean bFromShop;
    /**
     * One inner list per recommended group, in response order; row index i and item index j match
     * the TagGroupLayout positions used by selectTag and deselectTag.
     */
    List<List<CustomerTag>> mSysTagList;
    /**
     * Current selection, kept in append order, which matters for isTagsChanged; it is the same
     * list object as the response's selected list, so edits go into that list.
     */
    ArrayList<CustomerTag> mEditingTagList;
    /**
     * Shown as row 0 of the my area, so its indexes equal the item positions used with
     * mMyTagsSelectLayout.
     */
    ArrayList<CustomerTag> mMyTagList;
    private TagFlowAdapter<CustomerTag> mEditTagAdapter;
    private TagFlowAdapter<CustomerTag> mSysTagAdapter;
    private TagFlowAdapter<CustomerTag> mMyTagAdapter;

    private EditTextAlertDialog mAddTagDialog = null;
    /**
     * Set while an update request is in flight; it blocks a second submit and makes every click
     * listener ignore taps until the request returns.
     */
    private boolean bUpdating = false;

    @BindView(R.id.crm_edit_tag_edit_area)
    TagGroupLayout mEditTagSelectLayout;
    @BindView(R.id.crm_edit_tag_my_area)
    TagGroupLayout mMyTagsSelectLayout;
    @BindView(R.id.crm_edit_tag_sys_area)
    TagGroupLayout mSysSelectLayout;

    /**
     * Filled once from the loaded selection by addAll, so it is a separate list that later edits
     * to mEditingTagList do not touch.
     */
    private ArrayList<CustomerTag> mOldTags = new ArrayList<>();//修改之前的标签-主要用来判断是否修改过标签

    /**
     * Keeps EditTagClickListener from stacking a second delete-confirmation dialog; each of that
     * dialog's buttons and its cancel clear it.
     */
    private boolean bDeleDialogShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.WDSTR_CUSTOMER_EDIT_TAG_TITLE);

        // A missing extra leaves the field null; loadTagsData and updateTagsData treat null like
        // empty through TextUtils.isEmpty.
        mCustomerId = getIntent().getStringExtra("customerID");
        mSource = getIntent().getStringExtra("source");
        mFrom = getIntent().getStringExtra("from");
        // Calling equals on the literal avoids a NullPointerException when the "from" extra is
        // absent.
        if ("shop".equals(mFrom)) {
            bFromShop = true;
        }

        // The add dialog is built once here and reused; onAddTag only shows it.
        createAddTagDialog();
        loadTagsData();
    }

    @Override
    public void onReload() {
        loadTagsData();
    }
    //请求参数
    @Override
    public Map<String, String> constructParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The customer id is the only request parameter, and the same value is later sent as
        // buyer_id in updateTagsData.
        params.put("buyer_id", mCustomerId);
        return params;
    }
    //请求地址
    @Override
    public void initUrlThor() {
        // mUrlName names the API method the base class requests; it is also logged on failure.
        mUrlName = "tags.getSellerTags";
    }
    //请求成功
    @Override
    public void handleMainSuccessResponse(CustomerTagSection data) {
        // A null body is ignored, leaving the three areas unbuilt.
        if (data != null) {
            initTagsData(data);
        }
    }
    //请求失败
    @Override
    public void handleMainFailureResponse(IRequestError errorResponse) {
        CustomerUtils.logEventForClassAlt(this.getClass(), "errorMessage", errorResponse.getErrorMsg(), "url", mUrlName);
        showError(errorResponse.getDescription());
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void initTagsData(CustomerTagSection tagSection) {
        if (tagSection != null) {
            // Shop mode reads select_tags, other callers selected_tags.
            ArrayList<CustomerTag> selectedTags = bFromShop ? tagSection.select_tags : tagSection.selected_tags;
            mOldTags.addAll(selectedTags);//记录原始的标签值，用来判断是否修改过，是否需要保存
            mMyTagList = tagSection.my_tags;
            mEditingTagList = selectedTags;
            mSysTagList = new ArrayList<>();
            //转换recommend_tags---2维数组
            ArrayList<CustomerTagGroup> recommend_tags = tagSection.recommend_tags;
            // Missing recommend_tags leaves mSysTagList empty rather than null, so sysDataIndex
            // and constructSysTag still work on it.
            if (recommend_tags != null) {
                int size = recommend_tags.size();
                CustomerTagGroup group;
                for (int i = 0; i < size; i++) {
                    group = recommend_tags.get(i);
                    mSysTagList.add(group.group_tags);
                }
            }

            // Order matters: the my and recommended areas are built first and pre-mark tags found
            // in mEditingTagList; the editing area comes last and creates mEditTagAdapter, which
            // later clicks use.
            constructMyTag();
            constructSysTag();
            constructEditTag();
        }
    }

    private boolean isTagSelected(CustomerTag tag) {
        // Membership uses CustomerTag.equals through List.contains; a null tag or a null list
        // counts as not selected.
        return tag != null && mEditingTagList != null && mEditingTagList.contains(tag);
    }

    /**
     * Shows a toast as a side effect when it returns true. Example: with 49 selected tags the
     * check passes, so one more can be added; at 50 it returns true and the tap is refused.
     */
    private boolean isTagTooMuch() {
        if (mEditingTagList != null && mEditingTagList.size() >= TAG_MAX_COUNT) {
            WDToastUtils.show(Framework.appContext(), R.string.WDSTR_CUSTOMER_TAG_TOO_MUCH);
            return true;
        }
        return false;
    }

    /**
     * Called from the dialog with trimmed, non-empty text. The new object carries only tag_name,
     * so the indexOf lookups below find an existing tag only if CustomerTag.equals matches on that
     * field.
     */
    private void addNewTag(String tagName) {
        if (bFromShop) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_023214, null, null);
        }
        CustomerTag newTag = new CustomerTag();
        newTag.tag_name = tagName;

        // Looks the name up in all three areas first, so an existing tag is reused and marked
        // wherever it appears instead of being created again.
        int editTagIndex = mEditingTagList.indexOf(newTag);
        int myTagIndex = mMyTagList.indexOf(newTag);
        int[] sysTagIndex = sysDataIndex(newTag);
        // Marks in the my and recommended areas are set before the object is chosen; a -1 index
        // only refreshes the adapter.
        addMyAreaInfo(myTagIndex);
        addSYSAreaInfo(sysTagIndex);
        //已存在的标签沿用原对象，否则使用新建的标签
        if (editTagIndex > -1) {
            // A tag that is already selected is removed here and re-added at the end by
            // addEditingAreaInfo, so it moves to the end of the list instead of appearing twice,
            // and isTagsChanged then sees a different order.
            newTag = mEditingTagList.get(editTagIndex);
            mEditingTagList.remove(editTagIndex);
        } else if (myTagIndex > -1) {
            newTag = mMyTagList.get(myTagIndex);
        } else if (sysTagIndex[0] > -1 && sysTagIndex[1] > -1) {
            newTag = mSysTagList.get(sysTagIndex[0]).get(sysTagIndex[1]);
        }
        // Type 0 matches neither TAG_FROM_MY nor TAG_FROM_SYS, so inside the call only the shop
        // event is logged; the non-shop event for a new tag is logged just below.
        addEditingAreaInfo(newTag, 0);
        if (!bFromShop && !TextUtils.isEmpty(mCustomerId)) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050510, mCustomerId, mSource, getString(R.string.flurry_050510_NEW_ADD));
        }
    }

    private void createAddTagDialog() {
        mAddTagDialog = new EditTextAlertDialog.Builder(this)
                .setNegativeButton(getString(R.string.WDSTR_COM_CANCEL), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.WDSTR_COM_CONFIRM), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed before the check, so text made only of spaces counts
                        // as empty, and in that case dismiss is not called here.
                        String tag = mAddTagDialog.getText().trim();
                        if (TextUtils.isEmpty(tag)) {
                            WDToastUtils.show(Framework.appContext(), R.string.WDSTR_CUSTOMER_ADD_TAG_TIP1);
                        } else {
                            dialog.dismiss();
                            addNewTag(tag);
                        }
                    }
                })
                .setMessage(getString(R.string.WDSTR_CUSTOMER_ADD_TAG_TITLE))
                .setHint(R.string.crm_create_label_name_dialog_hint)
                .setOnEditTextCreatedListener(new EditTextAlertDialog.Builder.OnEditTextCreatedListener() {
                    private EditText editText;

                    @Override
                    public void onEditTextCreated(Dialog dialog, EditText editText) {
                        this.editText = editText;
                        editText.setText("");
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                // Length counts UTF-16 chars, and the cast below relies on the
                                // text being an Editable. Example: pasting 13 characters deletes
                                // indexes 10 to 13 and keeps the first 10; that delete fires
                                // onTextChanged again with length 10, which passes.
                                if (charSequence.toString().length() > 10) {
                                    WDToastUtils.show(Framework.appContext(), R.string.WDSTR_CUSTOMER_TAG_TOO_LONG, Toast.LENGTH_LONG);
                                    ((Editable) charSequence).delete(10, charSequence.toString().length());
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });

                        // Runs once after 200 ms on a java.util.Timer thread and asks the input
                        // method to show the keyboard for the dialog's field.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                inputMethodManager.showSoftInput(editText, 0);
                            }
                        }, 200);
                    }
                })
                .create();
        // With both flags off, back and outside touches do not close the dialog, so only the two
        // buttons do.
        mAddTagDialog.setCancelable(false);
        mAddTagDialog.setCanceledOnTouchOutside(false);
        mAddTagDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Clears the field on every show, so a reopened dialog does not keep earlier text.
                mAddTagDialog.setText("");
            }
        });
    }

    private void onAddTag() {
        // Skips show when the dialog is already visible, so repeated placeholder taps do not
        // reopen it.
        if (mAddTagDialog != null && !mAddTagDialog.isShowing()) {
            mAddTagDialog.show();
        }
    }

    private void onBack() {
        hideLoading();
        // Without changes the page finishes at once; with changes, Quit finishes without saving
        // and Cancel keeps the page open.
        if (isTagsChanged()) {
            // No dialog is built once the activity is already finishing.
            if (!isFinishing()) {
                new TextAlertDialog.Builder(this)
                        .setMessage(getString(R.string.warn_cancel_edit))
                        .setNegativeButton(getString(R.string.WDSTR_COM_CANCEL), null)
                        .setPositiveButton(getString(R.string.WDSTR_COM_QUIT), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }
        } else {
            finish();
        }
    }
    //是否更改了标签
    private boolean isTagsChanged() {
        // Before any data loads both lists are empty, so this reports no change.
        if (mEditingTagList == null) {
            return !mOldTags.isEmpty();
        }
        // List.equals compares size, order and each element's equals. Example: old [A,B]; deleting
        // A and adding it again gives [B,A], which counts as changed.
        return !mOldTags.equals(mEditingTagList);
    }
    //加载标签数据
    private void loadTagsData() {
        // There is nothing to load without either a customer id or a from value.
        if (TextUtils.isEmpty(mCustomerId) && TextUtils.isEmpty(mFrom)) {
            return;
        }
        showLoading();
        if (!TextUtils.isEmpty(mCustomerId)) {
            requestMainData(true, true);
        }
    }
    //更新标签
    private void updateTagsData() {
        // Guard against a second submit while one is pending.
        if (bUpdating) {
            return;
        }
        if (TextUtils.isEmpty(mCustomerId) && TextUtils.isEmpty(mFrom)) {
            return;
        }
        hideLoading();
        bUpdating = true;
        // The list is serialized with fastjson and parsed back, so "tags" goes into the body as a
        // JSON array, not as a quoted string.
        String tags = JSONObject.toJSONString(mEditingTagList);
        if (!TextUtils.isEmpty(mCustomerId)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tags", JSON.parseArray(tags));
            jsonObject.put("buyer_id", mCustomerId);
            // Sends version 1.0 of tags.updateTags under wdcrm asynchronously; the callback
            // decides whether the page closes.
            ApiExecManager.getInstance().asyncThorRequest("wdcrm", "tags.updateTags", "1.0", jsonObject, new Callback.DefaultCommonCallback<String>() {
                @Override
                public void onSuccess(String str) {//请求成功
                    hideLoading();
                    // Other pages receive the saved list as the "tags" extra of a "refreshTags"
                    // intent, sent through the boostbus service and addressed by page name.
                    Intent intent = new Intent("refreshTags");
                    intent.putExtra("tags", mEditingTagList);
                    String[] pages = {"CRMEditInfoPage", "CRMDetailInfoPage", "CRMCustomerLabelsPage", "CRMLabelEditPage", "CRMTagCustomersPage"};
                    IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                    boostbusService.sendMessageToPage(pages, intent);

                    bUpdating = false;
                    // A local broadcast announces the shop info change, then the page closes
                    // directly without the back confirmation.
                    Intent refreshShopViewIntent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                    WDLocalBroadcastUitl.sendBroadcast(EditCustomerTagActitvity.this, refreshShopViewIntent);
                    finish();
                }

                @Override
                public void onFail(IRequestError iRequestError) {//请求失败
                    // On failure the flag is cleared so Done can be pressed again and taps work
                    // again; the edits stay in place.
                    hideLoading();
                    bUpdating = false;
                    showError(iRequestError.getDescription());
                }
            });
        } 
    }
    //显示用户已选标签
    private void constructEditTag() {
        // One row holding the current tags followed by the placeholder; it is a copy, so adding
        // the placeholder leaves mEditingTagList unchanged.
        List<List<CustomerTag>> allTag = new ArrayList<List<CustomerTag>>();

        List<CustomerTag> userModelList = new ArrayList<>();
        userModelList.addAll(mEditingTagList);

        if (mAddCustomerTag == null) {
            mAddCustomerTag = new CustomerTag();
        }
        // Name and id are set on every call, whereas constructEditList sets them only when it
        // creates the object.
        mAddCustomerTag.tag_name = NAME_ADD_CUSTOMER_TAG;
        mAddCustomerTag.tag_id = ID_ADD_CUSTOMER_TAG;
        userModelList.add(mAddCustomerTag);
        allTag.add(userModelList);

        mEditTagAdapter = new TagFlowAdapter<CustomerTag>() {
            @Override
            public View getView(WDFlowLayout parent, int position, int itemPosition, CustomerTag item) {
                View view;
                LayoutInflater inflater = LayoutInflater.from(EditCustomerTagActitvity.this);
                TextView tvTag;
                ImageView iv_delete;
                // The placeholder is recognised by tag_id, not by position, and gets its own
                // layout with no text or delete icon bound.
                if (!TextUtils.isEmpty(item.tag_id) && item.tag_id.equals(ID_ADD_CUSTOMER_TAG)) {//新建标签
                    view = inflater.inflate(R.layout.crm_item_tag_operate, null);
                } else {
                    view = inflater.inflate(R.layout.crm_item_tag, null);
                    tvTag = (TextView) view.findViewById(R.id.tag_text);
                    iv_delete = (ImageView) view.findViewById(R.id.delete);
                    tvTag.setText(item.tag_name);
                    // Selected state comes from the layout's own selection, not from
                    // mEditingTagList; every tag shown here is in the list, and selection only
                    // switches on the white text and delete icon.
                    if (isSelected(position, itemPosition)) {
                        tvTag.setTextColor(Color.parseColor("#FFFFFF"));
                        view.setBackgroundResource(R.drawable.crm_tag_bg_del);
                        iv_delete.setVisibility(View.VISIBLE);
                    } else {
                        iv_delete.setVisibility(View.GONE);
                        tvTag.setTextColor(Color.parseColor("#C60A1E"));
                        view.setBackgroundResource(R.drawable.crm_tag_bg_pitch);
                    }
                }
                return view;
            }
        };
        mEditTagSelectLayout.setAdapter(mEditTagAdapter);
        mEditTagSelectLayout.setSelectType(false);//是否单选类型
        mEditTagSelectLayout.setOnTagClickListener(new EditTagClickListener());
        mEditTagAdapter.setData(allTag);//设置数据
        mEditTagAdapter.refresh();//刷新
    }
    //删除标签---包括用户已选删除后，从我的常用列表或系统推荐中取消选中
    private void deleteEditingTag(CustomerTag tag, int position, int itemPosition) {
        try {
            if (bFromShop) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_023215, null, null);
            } else if (!TextUtils.isEmpty(mCustomerId)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050511, mCustomerId, mSource);
            }
            mEditTagSelectLayout.deselectTag(position, itemPosition);
            // remove(Object) drops the first element equal to the tag.
            mEditingTagList.remove(tag);
            mEditTagAdapter.setData(constructEditList());//重设数组
            mEditTagAdapter.refresh();//更新视图
            // Finally clears the tag's marks in the recommended and my areas; a tag missing there
            // only triggers a refresh.
            reduceSysAreaInfo(tag);
            reduceMyAreaInfo(tag);
        } catch (Exception e) {
            e.printStackTrace();
            WDBusinessUtils.dealWithException(e);
        }
    }
    //编辑中标签
    private List<List<CustomerTag>> constructEditList() {
        // Rebuilds the same one-row shape as constructEditTag, for setData after each change.
        List<List<CustomerTag>> allTag = new ArrayList<List<CustomerTag>>();

        List<CustomerTag> userModelList = new ArrayList<>();
        userModelList.addAll(mEditingTagList);

        if (mAddCustomerTag == null) {
            mAddCustomerTag = new CustomerTag();
            mAddCustomerTag.tag_name = NAME_ADD_CUSTOMER_TAG;
            mAddCustomerTag.tag_id = ID_ADD_CUSTOMER_TAG;
        }
        userModelList.add(mAddCustomerTag);
        allTag.add(userModelList);
        return allTag;
    }
    //我的常用标签
    private void constructMyTag() {
        List<List<CustomerTag>> myTagList = new ArrayList<List<CustomerTag>>();
        // A single row 0, so my-area selection calls always use position 0.
        myTagList.add(mMyTagList);
        // Looks up the same view id that the BindView field is bound to.
        mMyTagsSelectLayout = (TagGroupLayout) findViewById(R.id.crm_edit_tag_my_area);
        mMyTagAdapter = new TagFlowAdapter<CustomerTag>() {
            @Override
            public View getView(WDFlowLayout parent, int position, int itemPosition, CustomerTag item) {
                View view;
                LayoutInflater inflater = LayoutInflater.from(EditCustomerTagActitvity.this);
                TextView tvTag;
                view = inflater.inflate(R.layout.crm_edit_tag_sys_item, null);
                tvTag = (TextView) view;
                tvTag.setText(item.tag_name);
                if (isSelected(position, itemPosition)) {
                    tvTag.setTextColor(Color.parseColor("#C60A1E"));
                    view.setBackgroundResource(R.drawable.crm_tag_bg_pitch);
                } else {
                    tvTag.setTextColor(Color.parseColor("#404040"));
                    view.setBackgroundResource(R.drawable.crm_tag_bg_def);
                }

                return view;
            }
        };
        mMyTagsSelectLayout.setAdapter(mMyTagAdapter);
        mMyTagsSelectLayout.setSelectType(false);
        mMyTagsSelectLayout.setOnTagClickListener(new MyTagClickListener());
        mMyTagAdapter.setData(myTagList);

        // Pre-marks each my tag that is already selected, before refresh draws the views.
        int mSize = mMyTagList.size();
        for (int i = 0; i < mSize; i++) {
            if (isTagSelected(mMyTagList.get(i))) {
                mMyTagsSelectLayout.selectTag(0, i);
            }
        }
        mMyTagAdapter.refresh();
    }
    //系统推荐标签
    private void constructSysTag() {
        // The adapter gets mSysTagList itself, so its row and item indexes match the results of
        // sysDataIndex.
        List<List<CustomerTag>> sysTagList = mSysTagList;
        mSysSelectLayout = (TagGroupLayout) findViewById(R.id.crm_edit_tag_sys_area);
        mSysTagAdapter = new TagFlowAdapter<CustomerTag>() {
            @Override
            public View getView(WDFlowLayout parent, int position, int itemPosition, CustomerTag item) {
                View view;
                LayoutInflater inflater = LayoutInflater.from(EditCustomerTagActitvity.this);
                TextView tvTag;
                view = inflater.inflate(R.layout.crm_edit_tag_sys_item, null);
                tvTag = (TextView) view;
                tvTag.setText(item.tag_name);
                if (isSelected(position, itemPosition)) {
                    tvTag.setTextColor(Color.parseColor("#C60A1E"));
                    view.setBackgroundResource(R.drawable.crm_tag_bg_pitch);
                } else {
                    tvTag.setTextColor(Color.parseColor("#404040"));
                    view.setBackgroundResource(R.drawable.crm_tag_bg_def);
                }
                return view;
            }
        };
        mSysSelectLayout.setAdapter(mSysTagAdapter);
        mSysSelectLayout.setSelectType(false);
        mSysSelectLayout.setOnTagClickListener(new SysTagClickListener());
        mSysTagAdapter.setData(sysTagList);
        //设置标签是否为用户被已选
        int mSize = sysTagList.size();
        for (int i = 0; i < mSize; i++) {//循环标签
            List<CustomerTag> mPTagList = sysTagList.get(i);
            int mPSize = mPTagList.size();
            for (int j = 0; j < mPSize; j++) {//判断是否被选用
                if (isTagSelected(mPTagList.get(j))) {
                    mSysSelectLayout.selectTag(i, j);
                }
            }
        }
        mSysTagAdapter.refresh();
    }
    //我的常用-选中
    private void addMyAreaInfo(int myTagIndex) {
        // A negative index (tag not in the list) skips the mark but still refreshes.
        if (myTagIndex >= 0) {
            mMyTagsSelectLayout.selectTag(0, myTagIndex);
        }
        mMyTagAdapter.refresh();
    }
    //我的常用-选中
    private void addMyAreaInfo(CustomerTag mTag) {
        addMyAreaInfo(mMyTagList.indexOf(mTag));
    }
    //我的常用-取消
    private void reduceMyAreaInfo(CustomerTag tag) {
        // A tag not in the my list skips the deselect but still refreshes.
        int myTagIndex = mMyTagList.indexOf(tag);
        if (myTagIndex >= 0) {
            mMyTagsSelectLayout.deselectTag(0, myTagIndex);
        }
        mMyTagAdapter.refresh();
    }
    //用户已选
    private void addEditingAreaInfo(CustomerTag mTag, int type) {
        // Shop mode logs one event for any addition; otherwise type picks the label, and type 0
        // logs nothing here.
        if (bFromShop) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_023213, null, null);
        }
        if (type == TAG_FROM_MY) {
            if (!bFromShop && !TextUtils.isEmpty(mCustomerId)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050510, mCustomerId, mSource, getString(R.string.flurry_050510_MY_TAG));
            }
        } else if (type == TAG_FROM_SYS) {
            if (!bFromShop && !TextUtils.isEmpty(mCustomerId)) {
                SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050510, mCustomerId, mSource, getString(R.string.flurry_050510_SYS_TAG));
            }
        }
        // Appends without a duplicate check of its own.
        mEditingTagList.add(mTag);
        mEditTagAdapter.setData(constructEditList());
        mEditTagAdapter.refresh();
    }
    //用户已选---取消
    private void reduceEditingAreaInfo(CustomerTag tag, int type) {
        // The removal event is logged even when the tag is not in the list.
        if (bFromShop) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_023215, null, null);
        } else if (!TextUtils.isEmpty(mCustomerId)) {
            SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050511, mCustomerId, mSource);
        }
        int editTagIndex = mEditingTagList.indexOf(tag);
        // Only a tag found in the list triggers a data reset; otherwise the editing area stays as
        // it is.
        if (editTagIndex > -1) {
            mEditingTagList.remove(editTagIndex);
            mEditTagAdapter.setData(constructEditList());
            mEditTagAdapter.refresh();
        }
    }
    //系统推荐-按下标选中
    private void addSYSAreaInfo(int[] tagIndex) {
        // Both indexes must be found; sysDataIndex returns {-1,-1} on a miss.
        if (tagIndex[0] > -1 && tagIndex[1] > -1) {
            mSysSelectLayout.selectTag(tagIndex[0], tagIndex[1]);
        }
        mSysTagAdapter.refresh();
    }
    //系统推荐-选中
    private void addSYSAreaInfo(CustomerTag tag) {
        // Same as the index overload, but it finds the position first through sysDataIndex.
        int[] tagIndex = sysDataIndex(tag);
        if (tagIndex[0] > -1 && tagIndex[1] > -1) {
            mSysSelectLayout.selectTag(tagIndex[0], tagIndex[1]);
        }
        mSysTagAdapter.refresh();
    }
    //系统推荐-取消
    private void reduceSysAreaInfo(CustomerTag tag) {
        int[] tagIndex = sysDataIndex(tag);
        if (tagIndex[0] > -1 && tagIndex[1] > -1) {
            mSysSelectLayout.deselectTag(tagIndex[0], tagIndex[1]);
        }
        mSysTagAdapter.refresh();
    }
    //获取标签下标
    private int[] sysDataIndex(CustomerTag tag) {
        // Returns the first group that contains the tag. Example: groups [[A,B],[C,D]] and tag D:
        // group 0 gives -1, group 1 gives 1, so the result is {1,1}. On a miss every indexOf
        // returns -1, leaving {-1,-1}.
        int[] tagIndex = {-1, -1};
        int mSize = mSysTagList.size();
        for (int i = 0; i < mSize; i++) {
            tagIndex[1] = mSysTagList.get(i).indexOf(tag);
            if (tagIndex[1] >= 0) {
                tagIndex[0] = i;
                return tagIndex;
            }
        }
        return tagIndex;
    }
    //菜单-完成
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One Done item, always shown in the action bar; its click submits through updateTagsData
        // and returns false.
        MenuItem item = menu.add("");
        item.setTitle(R.string.WDSTR_COM_DONE).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (!bFromShop && !TextUtils.isEmpty(mCustomerId)) {
                    SendStatisticsLog.sendUserLog(LogModule.CUSTOMER, R.string.flurry_050509_customer, mCustomerId, mSource);
                }
                updateTagsData();
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    //用户已选标签点击
    public class EditTagClickListener implements TagGroupLayout.OnTagClickListener<CustomerTag> {
        @Override
        public boolean onTagClick(View view, final int position, final int itemPosition, boolean selected, final CustomerTag tag, WDFlowLayout flowLayout) {
            // Reads the item from the adapter by position instead of using the tag parameter.
            final CustomerTag mTag = mEditTagAdapter.getItem(position, itemPosition);
            // Taps are ignored while saving.
            if (bUpdating || mTag == null || view == null) {
                return false;
            } else if (!TextUtils.isEmpty(mTag.tag_id) && mTag.tag_id.equals(ID_ADD_CUSTOMER_TAG)) {
                // A placeholder tap is refused at 50 tags; otherwise it opens the add dialog.
                if (isTagTooMuch()) {//已选满50个时不允许再增加
                    return false;
                }
                onAddTag();
            } else if (!selected) {//取消选中即删除
                if (bFromShop && mOldTags.contains(mTag)) {//原有的标签删除前需确认
                    TextAlertDialog.Builder alertBuilder = new TextAlertDialog.Builder(EditCustomerTagActitvity.this);
                    alertBuilder.setTitle(getString(R.string.WDSTR_MYSHOP_DELETE_TAG_TITLE));
                    alertBuilder.setMessage(getString(R.string.WDSTR_MYSHOP_DELETE_TAG_DESC));
                    alertBuilder.setNegativeButton(getString(R.string.WDSTR_COM_CANCEL), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bDeleDialogShowing = false;
                        }
                    });
                    alertBuilder.setPositiveButton(getString(R.string.WDSTR_COM_CONFIRM), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteEditingTag(mTag, position, itemPosition);
                            bDeleDialogShowing = false;
                        }
                    });
                    alertBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            bDeleDialogShowing = false;
                        }
                    });
                    // The dialog is shown only if none is already up, and the flag is set right
                    // after show.
                    if (!bDeleDialogShowing) {
                        alertBuilder.show();
                        bDeleDialogShowing = true;
                    }

                } else {
                    // In non-shop mode, and for tags added during this edit, the delete happens at
                    // once.
                    deleteEditingTag(mTag, position, itemPosition);
                }
            }
            return false;
        }
    }
    //我的常用
    public class MyTagClickListener implements TagGroupLayout.OnTagClickListener<CustomerTag> {
        @Override
        public boolean onTagClick(View view, int position, int itemPosition, boolean selected, CustomerTag tag, WDFlowLayout flowLayout) {
            // Taps are ignored while saving; a select at the 50 limit is refused, while deselects
            // are always handled.
            if (bUpdating || view == null) {
                return false;
            } else if (selected && isTagTooMuch()) {//已选满50个时不允许再增加
                return false;
            }
            CustomerTag mTag = mMyTagAdapter.getItem(position, itemPosition);
            if (mTag == null) {
                return false;
            }
            // Selecting also marks the same tag in the recommended area and then appends it;
            // deselecting clears both.
            if (selected) {//选中
                addSYSAreaInfo(mTag);
                addEditingAreaInfo(mTag, 1);
            } else {//取消
                reduceSysAreaInfo(mTag);
                reduceEditingAreaInfo(mTag, 1);
            }
            return false;
        }
    }
    //系统推荐
    public class SysTagClickListener implements TagGroupLayout.OnTagClickListener<CustomerTag> {
        @Override
        public boolean onTagClick(View view, final int position, final int itemPosition, boolean selected, final CustomerTag tag, WDFlowLayout flowLayout) {
            if (bUpdating || view == null) {
                return false;
            } else if (selected && isTagTooMuch()) {//已选满50个时不允许再增加
                return false;
            }
            final CustomerTag mTag = mSysTagAdapter.getItem(position, itemPosition);
            if (mTag == null) {
                return false;
            }
            if (!selected) {//取消
                if (bFromShop && mOldTags.contains(mTag)) {//原有的标签删除前需确认
                    TextAlertDialog.Builder alertBuilder = new TextAlertDialog.Builder(EditCustomerTagActitvity.this);
                    alertBuilder.setTitle(getString(R.string.WDSTR_MYSHOP_DELETE_TAG_TITLE));
                    alertBuilder.setMessage(getString(R.string.WDSTR_MYSHOP_DELETE_TAG_DESC));
                    // Cancel passes no listener, so the lists stay unchanged.
                    alertBuilder.setNegativeButton(getString(R.string.WDSTR_COM_CANCEL), null);
                    alertBuilder.setPositiveButton(getString(R.string.WDSTR_COM_CONFIRM), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On confirm, the clicked recommended position is deselected here,
                            // then the my mark and the list entry are removed.
                            mSysSelectLayout.deselectTag(position, itemPosition);
                            reduceMyAreaInfo(mTag);
                            reduceEditingAreaInfo(mTag, 2);
                        }
                    });
                    alertBuilder.show();
                } else {
                    // Without confirmation the layout's own deselect stands, and only the my area
                    // and the list are updated.
                    reduceMyAreaInfo(mTag);
                    reduceEditingAreaInfo(mTag, 2);
                }
            } else {//选中
                // Selecting marks the same tag in the my area and appends it with type 2.
                addMyAreaInfo(mTag);
                addEditingAreaInfo(mTag, 2);
            }

            return false;
        }
    }
}
