/*
 * Runs the remark edit screen. It loads an existing remark from the launching Intent, or starts a
 * new one for a buyer, then lets the user type text and add or view images. Saving is handed to
 * CustomerEditRemarksPresenter, which calls back into showLoading2, buildRemarkParams,
 * showUploadPartFailDialog and onRemarkSaved. The text, feed time and image URLs captured at load
 * are compared on back press to decide whether to ask before leaving.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editremark;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.model.ImgInfo;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerRemark;
import com.fenvolin.jalbelor.customer.model.CustomerRemarkContent;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pageSingle.BaseCrmPageSingleViewer;
import com.fenvolin.jalbelor.customer.ui.view.CRMRemarkImgView;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.ui.dialog.LoadingDialog;
import com.qualator.framework.Framework;
import com.qualator.lib.piston.Piston;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CustomerEditRemarksViewer extends BaseCrmPageSingleViewer  implements RemarkContract.RemarkViewerContract {
    @BindView(R.id.crm_remark_imgs)
    CRMRemarkImgView mCRMRemarkImgView;
    @BindView(R.id.crm_remark_edit)
    EditText mEditText;

    /**
     * The remark sent to the server. The Done handler and buildRemarkParams both rewrite its
     * content object in place.
     */
    private CustomerRemark remark;
    private long feedTime;


    // 存放原始数据, 用来判断当前内容是否有变化。
    private String originalRemark;
    private String originalFeedTime;

    /**
     * Image URLs at load time, compared position by position with the view's images in
     * confirmExit.
     */
    private List<String> originalImgs = new ArrayList<>();
    /**
     * Created on first use by showLoading2 and reused for every later progress text.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Intent intent = getActivity().getIntent();
        // A remark extra means editing. Without it, a new remark is built from the buyer_id and
        // feed_time extras.
        CustomerRemark existingRemark=intent.getParcelableExtra("remark");

        if (existingRemark!=null) {
            setPageTitle(R.string.crm_edit_remark_title);
        }else {
            setPageTitle(R.string.crm_customer_info_add_note);
        }

        if(existingRemark!=null){
            remark=(CustomerRemark) existingRemark;
            populateExistingRemark();
        }else {
            remark = new CustomerRemark();
            // 上传接口需要传参buyer_id
            remark.buyer_id = intent.getStringExtra("buyer_id");
            // The seller id is read from account storage and defaults to an empty string.
            remark.seller_id = SharedStorage.getSharedStorage(SharedStorage.ModuleName
                    .ACCOUNT).getString("sp_key_unit_account_shopId", "");
            CustomerRemarkContent content = new CustomerRemarkContent();
            // 上传接口需要传参content
            remark.content = content;

            // A missing or zero feed_time extra falls back to the current time in milliseconds,
            // stored as a decimal string.
            feedTime = intent.getLongExtra("feed_time", 0);
            if (feedTime != 0) {
                remark.feed_time = String.valueOf(feedTime);
            } else {
                remark.feed_time = String.valueOf(Calendar.getInstance().getTimeInMillis());
            }

            // 用来判断当前数据是否有变化
            originalRemark = remark.content.remark;
            originalFeedTime = remark.feed_time;
            // 原始的多图片集合
            originalImgs.clear();
            if(remark.content.imgs!=null && remark.content.imgs.size()>0){
                originalImgs.addAll(remark.content.imgs);
            }



        }
    }

    public Map<String, String> getExtraParams() {
        return null;
    }

    @Override
    public void onCrmReload() {

    }

    @Override
    public Object constructParams() {
        // getExtraParams returns null, so the base page receives no extra parameters.
        return getExtraParams();
    }

    @Override
    public void handleMainSuccessResponse(Object result) {
        // Success results from the base page end the same way as a presenter save.
        onRemarkSaved((CustomerRemark) result);
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back key; the screen closes only through confirmExit.
        confirmExit();
        return true;
    }

    @Override
    public void initResourceRefs(View root) {
        mCRMRemarkImgView.setCallback(new CRMRemarkImgView.RemarkImgListener() {
            @Override
            public void onImageRemoved(){
            }

            @Override
            public void onAddClick() {
                // Example: with 3 images shown the picker allows 5 more, so the total stays at
                // most 8. Request code 1000 is matched in onActivityResult.
                Piston.from(CustomerEditRemarksViewer.this).choose()
                        .withCamera(true)
                        .maxSelectable(8 - mCRMRemarkImgView.getImageInfos().size())
                        .withEditOptions(7)
                        .forResult(1000);
            }

            @Override
            public void onImageClick(int position, ArrayList<String> imageUrls) {
                // Opens the image viewer page at the tapped position, over all of the image URLs.
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("urls",imageUrls );
                bundle.putInt("startIndex", position);
                bundle.putBoolean("isShowBottomCircles", true);
                ((IBoostbusService)Framework.service("boostbus_service")).openPage(getContext(), "ALScanImagePage", bundle);
            }

        });
        mEditText.requestFocus();
    }


    public void showLoading2(String text) {
        // Later calls only swap the text, which is how the count of remaining uploads refreshes.
        // The dialog is made non-cancelable in createLoadingDialog.
        if (loadingDialog == null) createLoadingDialog();
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setText(text);
    }

    private void createLoadingDialog(){
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK returns here, before super, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            if (requestCode == 1000) {
                // The chosen paths are added as new local images; a null list from the picker
                // changes nothing.
                ArrayList<String> selected = Piston.forChoosePath(data);
                if (selected == null) {
                    return;
                }
                mCRMRemarkImgView.addImages(selected,true);
            }else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            // Errors while adding images are reported and swallowed, so the screen stays open.
            e.printStackTrace();
            WDBusinessUtils.dealWithException(e);
        }
    }

    private void populateExistingRemark() {
        String existRemarkText = remark.content.remark;
        mEditText.setText(existRemarkText);
        if (!TextUtils.isEmpty(existRemarkText)) {
            // Places the cursor after the existing text.
            mEditText.setSelection(existRemarkText.length());
        }
        mEditText.requestFocus();

        String existFeedTime = remark.feed_time;
        Calendar cal = Calendar.getInstance();
        // feed_time must be a decimal millisecond string, or parseLong throws here.
        cal.setTimeInMillis(Long.parseLong(existFeedTime));

        // 构建图片列表集合,显示编辑的图片
        mCRMRemarkImgView.addImages(remark.content.imgs,true);

        // 用来判断当前数据是否有变化
        originalRemark = remark.content.remark;
        originalFeedTime = remark.feed_time;

        // 原始的多图片集合
        if(remark.content.imgs!=null && remark.content.imgs.size()>0){
            // Called once from onViewCreated, so originalImgs is still empty at this point.
            originalImgs.addAll(remark.content.imgs);
        }

    }

    public void confirmExit() {
        try {
            // Any loading dialog is hidden before the change check. The presenter then receives
            // the current images, just as on Done.
            hideLoading();
            // 获取编辑后的备注图片集合
            List<ImgInfo> imgNewList = mCRMRemarkImgView.getImageInfos();
            ((CustomerEditRemarksPresenter)getPresenter()).setImageList(imgNewList);
            // 当前备注的时间
            String originalTagId = "";
            if(remark!=null) originalTagId=remark.feed_time;
            String editRemark = mEditText.getText().toString().trim();
            boolean isEdited = false;
            // 获取初始的输入内容,比较新旧内容是否一样。有变化就算编辑了。
            if (!TextUtils.isEmpty(editRemark) && !editRemark.equals(originalRemark)) {
                isEdited = true;
            }
            // 比较时间
            if (!isEdited && !TextUtils.isEmpty(originalTagId) && !originalTagId.equals(originalFeedTime)) {
                isEdited = true;
            }


            // 比较图片
            if (!isEdited) {
                // Images are compared by mBigPicAddress. Example: originals [a, b] against [b, a]
                // have the same size, but position 0 differs, so leaving counts as an edit.
                if (originalImgs.size() != imgNewList.size()){
                    isEdited=true;
                } else {
                    outterLoop:
                    for (int i = 0; i < originalImgs.size(); i++) {
                        String originalUrl = originalImgs.get(i);
                        String newURL = imgNewList.get(i).mBigPicAddress;
                        if (!originalUrl.equals(newURL)) {
                            isEdited = true;
                            break outterLoop;
                        }
                    }
                }
            }

            if (isEdited) {
                TextAlertDialog.Builder builder = new TextAlertDialog.Builder(getContext());
                builder.setMessage(getString(R.string.crm_warn_cancel_edit));
                builder.setNegativeButton(getString(R.string.crm_com_cancel), null);
                builder.setPositiveButton(getString(R.string.crm_com_quit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });
                // The confirmation is not shown if the activity is already finishing.
                if (!getActivity().isFinishing()) {
                    builder.show();
                }
            } else {
                getActivity().finish();
            }
        } catch (Exception e) {
            // On any error the screen closes without asking.
            WDBusinessUtils.dealWithException(e);
            getActivity().finish();
        }
    }

    public void onRemarkSaved(CustomerRemark result) {
        dismissLoading();
        // 通知详情刷新备注信息
        Intent intent=new Intent();
        // The detail page is told through the boostbus service that a remark changed, before this
        // screen closes.
        intent.putExtra("editRemarkSuccess",true);
        ((IBoostbusService)Framework.service("boostbus_service")).sendMessageToPage(new String[]{"CRMDetailInfoPage"}, intent);

        Activity activity=getActivity();
        // RESULT_OK is set and the screen finished only while the activity is still alive.
        if(activity!=null && !activity.isFinishing()){
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }


    }

    @Override
    public void showRequestError(IRequestError requestError) {
        // The loading dialog is dismissed first so it does not stay up after a failed save.
        dismissLoading();
        super.showRequestError(requestError);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Retry runs uploadImage again, which skips paths that already have a URL. Ignore saves using
     * only the images that have URLs. The message shows the count of failed images.
     */
    public void showUploadPartFailDialog() {
        // 部分图片上传失败
        dismissLoading();
        // The count comes from the last upload round, because uploadImage clears the fail list on
        // each call.
        new TextAlertDialog.Builder(getContext())
                .setMessage(getString(R.string.crm_warn_upload_pic_part_fail, ((CustomerEditRemarksPresenter)getPresenter()).getUploadFailCount()))
                .setPositiveButton(
                        getString(R.string.crm_com_retry),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 每次重试时翻转该开关
                                boolean sp_key_upload_img_part = WDPreferenceUtils.loadBoolean(Framework.appContext(), "sp_key_upload_img_part", false);
                                WDPreferenceUtils.saveBoolean(Framework.appContext(), "sp_key_upload_img_part", !sp_key_upload_img_part);

                                dialog.cancel();
                                ((CustomerEditRemarksPresenter)getPresenter()).uploadImage();
                            }
                        })
                .setNegativeButton(
                        getString(R.string.crm_com_ignore),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ((CustomerEditRemarksPresenter)getPresenter()).updateRemark();
                            }
                        }).create().show();
    }

    public JSONObject buildRemarkParams(ArrayList<String> imgUrls) {
        // The final URL list replaces the content's image list before serializing.
        remark.content.imgs=imgUrls;
        JSONObject params = new JSONObject();

        // An id is sent only when the remark has a non-empty one; a remark built in onViewCreated
        // never sets it.
        if(!TextUtils.isEmpty(remark.id)){
            params.put("id", remark.id);
        }
        params.put("buyer_id", remark.buyer_id);
        params.put("feed_time", remark.feed_time);
        // fastjson serializes the content and parses it back, so the request carries it as a
        // nested JSON object with fields such as remark and imgs.
        params.put("content", JSONObject.parseObject(JSON.toJSONString(remark.content)));

        return params;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item =  menu.add(R.string.crm_com_done);
        // The Done item always shows in the app bar.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(isLoadingShowing()) return false;
                List<ImgInfo> list=mCRMRemarkImgView.getImageInfos();
                ((CustomerEditRemarksPresenter)getPresenter()).setImageList(list);
                String remarkStr = mEditText.getText().toString().trim();
                // A remark needs text or at least one image. With neither, a toast appears and
                // nothing is sent.
                if(list.isEmpty() && TextUtils.isEmpty(remarkStr) ){
                    WDToastUtils.show(getContext(), R.string.crm_remark_no_empty);
                    return false;
                }else {
                    remark.content.remark=remarkStr;
                    ((CustomerEditRemarksPresenter)getPresenter()).uploadImage();
                }
                return true;
            }
        });
    }
}
