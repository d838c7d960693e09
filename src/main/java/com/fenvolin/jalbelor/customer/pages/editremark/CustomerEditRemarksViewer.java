/*
 * Fragment-style viewer for adding or editing a customer remark with text and up to 8 images. When
 * it is created, it either loads the remark passed in the "remark" extra or builds a new one, and
 * it records the original text, feed time and image list. On back press, checkAndExit compares
 * these originals with the current input to decide whether to confirm before leaving. The Done
 * menu item hands the image list to the presenter and calls uploadImage. The presenter then calls
 * back into showLoading2, showUploadPartFailDialog, buildRemarkParams, onRemarkUpdated and
 * showRequestError as the upload and the save progress.
 */
package com.fenvolin.jalbelor.customer.pages.editremark;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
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
import com.fenvolin.jalbelor.customer.pages.base.pageSingle.BaseCrmPageSingleViewer;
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

public class CustomerEditRemarksViewer extends BaseCrmPageSingleViewer<CustomerEditRemarksPresenter, CustomerRemark>
        implements CustomerEditRemarksContract.IEditRemarksViewer {

    @BindView(R.id.crm_remark_imgs)
    CRMRemarkImgView mCRMRemarkImgView;
    @BindView(R.id.crm_remark_edit)
    EditText mEditText;
    /**
     * The remark being edited; buildRemarkParams serializes it, so it must be set in onViewCreated
     * before any save.
     */
    private CustomerRemark mRemark;
    /**
     * Feed time taken from the "mFeedTime" extra for a new remark; 0 means the extra was absent.
     */
    private long mFeedTime;
    /**原始的备注内容*/
    private String mOriginalRemarkText;
    /**原始的跟进时间*/
    private String mOriginalFeedTime;
    /**原始的图片数据*/
    private List<String> mOriginalImgs = new ArrayList<>();
    /**等待进度框*/
    private LoadingDialog mLoadingDialog = null;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = getActivity().getIntent();
        // The presence of a "remark" parcel selects edit mode; without it the page adds a new
        // remark.
        Parcelable parcelableExtra = intent.getParcelableExtra("remark");
        if(parcelableExtra != null){
            updateTitleById(R.string.crm_edit_remark_title);
        }else {
            updateTitleById(R.string.crm_customer_info_add_note);
        }
        if(parcelableExtra != null){
            mRemark = (CustomerRemark) parcelableExtra;
            showRemark();
        }else{
            mRemark = new CustomerRemark();
            mRemark.buyer_id = intent.getStringExtra("buyer_id");
            // The seller id is read from the account storage under "sp_key_unit_account_shopId"
            // and falls back to an empty string.
            mRemark.seller_id = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId","");
            CustomerRemarkContent content = new CustomerRemarkContent();
            mRemark.content = content;
            mFeedTime = intent.getLongExtra("mFeedTime", 0);
            if (mFeedTime != 0) {
                mRemark.feed_time = String.valueOf(mFeedTime);
            } else {
                // Without a feed time in the extra, the current time in epoch milliseconds is
                // used, stored as a string like the edited case.
                mRemark.feed_time = String.valueOf(Calendar.getInstance().getTimeInMillis());
            }
            // The snapshot is taken right after creation, so only a later user change makes
            // checkAndExit report a change.
            mOriginalRemarkText = mRemark.content.remark;
            mOriginalFeedTime = mRemark.feed_time;
            mOriginalImgs.clear();
            List<String> imgs = mRemark.content.imgs;
            if(imgs != null && imgs.size() > 0){
                mOriginalImgs.addAll(mRemark.content.imgs);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press; checkAndExit decides whether to finish directly
        // or ask first.
        checkAndExit();
        return true;
    }

    @Override
    public void initViews(View rootView) {
        mCRMRemarkImgView.setCallback(new CRMRemarkImgView.Callback() {
            @Override
            public void onAddImage() {//选择图片
                // Up to 8 images are allowed in total; with 3 already shown, at most 5 more can be
                // picked. The result comes back under request code 1000.
                Piston.from(CustomerEditRemarksViewer.this)
                        .choose()
                        .withCamera(true)
                        .maxSelectable(8 - mCRMRemarkImgView.getImageInfos().size())
                        .withEditOptions(7)
                        .forResult(1000);
            }

            @Override
            public void onImagesChanged() {
                //不使用
            }

            @Override
            public void onPreviewImage(int index, ArrayList<String> urlList) {
                // The preview page is opened through the boostbus service with the URL list and
                // the tapped index.
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("urls", urlList);
                bundle.putInt("startIndex", index);
                bundle.putBoolean("isShowBottomCircles", true);//CRM中需要显示下方的圆点
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(getContext(), "ALScanImagePage", bundle);
            }
        });
        mEditText.requestFocus();
    }

    /**
     * 显示等待Loading
     * @param message 提示语
     */
    public void showLoading2(String message) {
        // The dialog is created lazily and reused; later calls only update its text, so the upload
        // countdown can refresh the same dialog.
        if (mLoadingDialog == null) {
            createLoadingDialog();
        }

        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        mLoadingDialog.setText(message);
    }

    private void createLoadingDialog() {
        mLoadingDialog = new LoadingDialog(getContext());
        // The dialog cannot be cancelled while an upload or save is running.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            switch (requestCode) {
                case 1000:
                    // The chosen paths are appended to the image view; the presenter later tells
                    // them apart from network images by their ImgInfo type.
                    ArrayList<String> selected = Piston.forChoosePath(data);
                    if (selected != null) {
                        mCRMRemarkImgView.addImages(selected,true);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            WDBusinessUtils.dealWithException(e);
        }
    }

    /**展示备注*/
    private void showRemark() {
        String remarkText = mRemark.content.remark;
        mEditText.setText(remarkText);
        if(!TextUtils.isEmpty(remarkText)){
            // Puts the cursor at the end of the existing text.
            mEditText.setSelection(remarkText.length());
        }
        mEditText.requestFocus();
        Calendar instance = Calendar.getInstance();
        // feed_time must be a numeric millisecond string, or parseLong throws here.
        long time = Long.parseLong(mRemark.feed_time);
        instance.setTimeInMillis(time);
        // Existing image URLs are shown in their stored order, which checkAndExit later compares
        // position by position.
        mCRMRemarkImgView.addImages(mRemark.content.imgs,true);

        mOriginalRemarkText = mRemark.content.remark;
        mOriginalFeedTime = mRemark.feed_time;
        List<String> imgs = mRemark.content.imgs;
        if(imgs != null && imgs.size() > 0){
            mOriginalImgs.addAll(mRemark.content.imgs);
        }
    }

    public void checkAndExit() {
        try {
            hideLoading();

            boolean isChanged = false;

            List<ImgInfo> imgInfos = mCRMRemarkImgView.getImageInfos();
            // The presenter is given the current images even on exit, so its list always matches
            // the view.
            getPresenter().setImageList(imgInfos);

            String feedTime = "";
            if (mRemark != null) {
                feedTime = mRemark.feed_time;
            }
            String remarkTxt = mEditText.getText().toString().trim();

            // Only non-empty trimmed text that differs from the original counts as a change;
            // clearing the text alone does not trigger the prompt.
            if (!isChanged && !TextUtils.isEmpty(remarkTxt) && !remarkTxt.equals(mOriginalRemarkText)) {
                isChanged = true;
            }

            if (!isChanged && !TextUtils.isEmpty(feedTime) && !feedTime.equals(mOriginalFeedTime)) {
                isChanged = true;
            }

            if (!isChanged) {
                // Images count as changed when their number differs or any position holds a
                // different mBigPicAddress. For example, originals [a, b] against current [b, a]
                // is a change.
                if (mOriginalImgs.size() == imgInfos.size()) {
                    for (int i = 0; i < mOriginalImgs.size(); i++) {
                        if (!mOriginalImgs.get(i).equals(imgInfos.get(i).mBigPicAddress)) {
                            isChanged = true;
                            break;
                        }
                    }
                } else {
                    isChanged = true;
                }
            }

            if (isChanged) {
                TextAlertDialog.Builder builder = new TextAlertDialog.Builder(getContext());
                builder.setMessage(getString(R.string.crm_warn_cancel_edit));
                builder.setNegativeButton(getString(R.string.crm_com_cancel), null);
                builder.setPositiveButton(getString(R.string.crm_com_quit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });

                // The dialog is not shown if the activity is already finishing.
                if (!getActivity().isFinishing()) {
                    builder.show();
                }
            } else {
                getActivity().finish();
            }
        } catch (Exception e) {
            // On any error during the check the page still finishes, so back never leaves the user
            // stuck.
            WDBusinessUtils.dealWithException(e);
            getActivity().finish();
        }
    }

    @Override
    public boolean onRemarkUpdated(CustomerRemark remark) {
        dismissLoading();
        //编辑备注成功
        String[] targetpageid = new String[]{"CRMDetailInfoPage"};
        Intent intent = new Intent();
        intent.putExtra("editRemarkSuccess", true);
        ((IBoostbusService) Framework.service("boostbus_service")).sendMessageToPage(targetpageid, intent);

        Activity activity = getActivity();
        // The result is set and the page finished only while the activity still exists and is not
        // finishing.
        if (activity != null && !activity.isFinishing()) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
        return false;
    }

    @Override
    public void showRequestError(IRequestError error) {
        dismissLoading();
        super.showRequestError(error);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return null;
    }

    /**
     * 关闭等待Loading
     */
    public void dismissLoading() {
        // Safe to call when no dialog was ever created.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 部分图片上传失败提示
     */
    public void showUploadPartFailDialog() {
        dismissLoading();

        TextAlertDialog dialog = (TextAlertDialog) new TextAlertDialog.Builder(getContext())
                .setMessage(getString(R.string.crm_warn_upload_pic_part_fail, getPresenter().getImgListSize()))
                .setPositiveButton(getString(R.string.crm_com_retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each retry flips the stored boolean under "sp_key_upload_img_part".
                        boolean isUploadImgPart = WDPreferenceUtils.loadBoolean(Framework.appContext(), "sp_key_upload_img_part", false);
                        WDPreferenceUtils.saveBoolean(Framework.appContext(), "sp_key_upload_img_part", !isUploadImgPart);

                        dialog.cancel();

                        // Retrying calls uploadImage again, which resends only the paths not yet
                        // in the success map.
                        getPresenter().uploadImage();// 继续上传图片
                    }
                })
                .setNegativeButton(getString(R.string.crm_com_ignore), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        // Ignoring saves the remark with the images uploaded so far; the failed
                        // local images are left out.
                        getPresenter().updateRemark();// 更新备注
                    }
                })
                .create();
        dialog.show();
    }

    public JSONObject buildRemarkParams(ArrayList<String> imgs){
        // The URL list is written into the remark itself, so mRemark.content reflects what was
        // sent.
        mRemark.content.imgs = imgs;
        JSONObject params = new JSONObject();
        // An id is sent only when the remark already has one, which is the case for an edited
        // remark.
        if (!TextUtils.isEmpty(mRemark.id)) {
            params.put("id", mRemark.id);
        }
        params.put("buyer_id", mRemark.buyer_id);
        params.put("feed_time", mRemark.feed_time);
        String contentJson = JSON.toJSONString(mRemark.content);
        // The content is serialized and parsed back, so it is sent as a nested JSON object rather
        // than as a string.
        params.put("content", JSONObject.parseObject(contentJson));
        return params;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.add(R.string.crm_com_done);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Taps are ignored while the loading overlay is showing, so a save cannot start
                // twice.
                if (isLoadingOverlayShowing()) {
                    return false;
                }
                //添加备注
                List<ImgInfo> imageInfos = mCRMRemarkImgView.getImageInfos();
                getPresenter().setImageList(imageInfos);
                String editRemark = mEditText.getText().toString().trim();

                // A remark needs text or at least one image; otherwise a toast is shown and
                // nothing is sent.
                if (imageInfos.isEmpty() && TextUtils.isEmpty(editRemark)) {
                    WDToastUtils.show(getContext(), R.string.crm_remark_no_empty);
                    return false;
                }

                mRemark.content.remark = editRemark;// 更新被编辑的文本内容

                // uploadImage saves directly when there is nothing to upload, so this single call
                // covers both cases.
                getPresenter().uploadImage();

                return true;
            }
        });
    }

}
