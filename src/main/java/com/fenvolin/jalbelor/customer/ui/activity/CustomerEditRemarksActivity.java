/*
 * Lets the user add a new customer remark or edit an existing one: trimmed text plus images, with
 * a feed time sent along. onCreate either takes a CustomerRemark from the "remark" extra or builds
 * a new one. In both cases it records the starting text, feed time and image list, so
 * exitWithConfirm can tell whether anything changed. The Done button starts uploadImages, which
 * uploads each local image not yet uploaded; every callback posts a message to
 * UploadResultHandler, which counts pendingUploads down on the main thread. At zero it either
 * calls submitRemark or offers retry or ignore. submitRemark sends the remark to the remark_update
 * API and, on success, notifies CRMDetailInfoPage and finishes.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.model.ImgInfo;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.ImageUploadUtil;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerRemark;
import com.fenvolin.jalbelor.customer.model.CustomerRemarkContent;
import com.fenvolin.jalbelor.customer.ui.view.CRMRemarkImgView;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CustomerEditRemarksActivity extends BaseActivity {

    /**
     * Non-cancelable progress dialog shared by image upload and remark submit; showUploadProgress
     * shows it and only swaps its text when it is already visible.
     */
    private Dialog uploadDialog = null;
    private EditText remarkEdit;
    private TextView uploadText = null; //上传图片的TextView
    private CRMRemarkImgView remarkImgView;

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected String getCustomerTitle() {
        // A non-null "remark" extra means editing an existing remark, the same test onCreate uses
        // to choose its branch.
        return getIntent().getSerializableExtra("remark") != null ?
                getString(R.string.crm_edit_remark_title) : getString(R.string.crm_customer_info_add_note);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_edit_remark_activity);
        // The dialog and views must exist before loadRemark runs, because it writes into
        // remarkEdit and remarkImgView.
        initUploadDialog();
        initViews();
        Serializable remarkExtra = getIntent().getSerializableExtra("remark");
        if (remarkExtra != null) {
            // Edit mode: loadRemark fills the views and records the original text, feed time and
            // images.
            remark = (CustomerRemark) remarkExtra;
            loadRemark();
        } else { //添加备注，初始化
            remark = new CustomerRemark();
            // New remark: the buyer comes from the intent, and the seller is the shop id kept in
            // account storage, or "" if none is stored.
            remark.setBuyer_id(getIntent().getStringExtra("buyer_id"));
            remark.setSeller_id(SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", ""));

            CustomerRemarkContent content = new CustomerRemarkContent();
            remark.setContent(content);

            // A feed_time extra of 0, or no extra at all, falls back to the current time in
            // milliseconds; the value is kept as a decimal string.
            intentFeedTime = getIntent().getLongExtra("feed_time", 0);
            if (intentFeedTime != 0) {
                remark.setFeed_time(intentFeedTime + "");
            } else {
                remark.setFeed_time(Calendar.getInstance().getTimeInMillis() + "");
            }

            // Snapshot of the starting state for exitWithConfirm. For a new remark the text is
            // whatever a fresh CustomerRemarkContent holds, and the image list stays empty unless
            // that content already has images.
            originalRemark = remark.getContent().getRemark();
            originalFeedTime = remark.getFeed_time();
            originalImgs.clear();
            if (remark.getContent().getImgs() != null && remark.getContent().getImgs().size() > 0) originalImgs.addAll(remark.getContent().getImgs());
        }
    }

    private void initViews() {
        remarkImgView = (CRMRemarkImgView) findViewById(R.id.crm_remark_imgs);
        remarkImgView.setCallback(new CRMRemarkImgView.ImageCallback() {
            @Override
            public void onAddImage() {
                Bundle args = new Bundle();
                // The picker may return only as many images as keep the total at 8; for example,
                // with 3 images already shown it is allowed 5 more. The result comes back in
                // onActivityResult under request code 1000.
                args.putInt("max", 8
                        - remarkImgView.getImageInfos().size());
                args.putBoolean("camera", true);
                ((IBoostbusService) Framework
                        .service("boostbus_service"))
                        .openPageForResult(
                                CustomerEditRemarksActivity.this,
                                "ALAddImagePage", args, Intent.FLAG_ACTIVITY_CLEAR_TOP, 1000);
            }

            @Override
            public void onImageRemoved() {

            }

            @Override
            public void onImageClick(int index, ArrayList<String> url) {
                Bundle b = new Bundle();
                b.putStringArrayList("urls", url);
                b.putInt("startIndex", index);
                b.putBoolean("isShowBottomCircles", true);
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(
                        CustomerEditRemarksActivity.this, "ALScanImagePage", b);
            }
        });
        remarkEdit = (EditText) findViewById(R.id.crm_remark_edit);
        remarkEdit.requestFocus();
        getDecorViewDelegate().addRightTextView(R.string.crm_com_done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while the decor delegate reports loading, so repeated taps cannot start
                // a second upload and submit.
                if (!getDecorViewDelegate().isLoading()) {
                    // imgInfos is the list that collectPendingImages, submitRemark and
                    // exitWithConfirm all read, so it is refreshed from the view on each tap.
                    imgInfos = remarkImgView.getImageInfos();
                    String content = remarkEdit.getText().toString().trim();
                    // At least one image or non-blank text is required; otherwise a toast is shown
                    // and nothing is sent.
                    if (imgInfos.isEmpty() && TextUtils.isEmpty(content)) {
                        WDToastUtils.show(CustomerEditRemarksActivity.this, R.string.crm_remark_no_empty);
                        return;
                    }
                    remark.getContent().setRemark(content);

                    uploadImages();
                }
            }
        });
    }


    private void initUploadDialog() {
        View loadView = LayoutInflater.from(this).inflate(R.layout.crm_upload_pic_view, null);
        uploadDialog = new AlertDialog.Builder(this).setView(loadView).create();
        uploadDialog.setCancelable(false);
        uploadDialog.setCanceledOnTouchOutside(false);

        uploadText = (TextView) loadView.findViewById(R.id.upload_pic_text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Code 1000 adds the picked local file paths to the
        // image view; any other code goes to the base class, and exceptions are passed to
        // WDBusinessUtils.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 1000) {
                    ArrayList<String> files = data.getStringArrayListExtra("imgs");
                    if (files != null) {
                        remarkImgView.addImages(files, true);
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                WDBusinessUtils.dealWithException(e);
            }
        }
    }

    private static final int UPLOAD_SUCCESS = 100;
    /**
     * Maps each local file path to the URL the server returned for it. The map outlives a single
     * upload round, so images uploaded in an earlier round are neither sent again nor lost on
     * retry.
     */
    private Map<String, String> uploadedUrls = new ConcurrentHashMap<String, String>();//上传成功的图片地址
    /**
     * Paths that failed in the current round; cleared at the start of every uploadImages call and
     * used only for the count in the partial-failure message.
     */
    private List<String> failedFiles = Collections.synchronizedList(new ArrayList<String>());//上传失败的图片本地路径
    private Handler handler = new UploadResultHandler();
    /**
     * Uploads still unanswered in the current round; it is changed only on the main thread, by
     * uploadImages and UploadResultHandler.
     */
    private int pendingUploads = 0;
    private List<ImgInfo> imgInfos = new ArrayList<ImgInfo>();
    private void uploadImages() {
        // Resets per-round state; uploadedUrls is deliberately kept so a retry uploads only the
        // images that are still missing.
        failedFiles.clear();
        pendingUploads = 0;
        List<String> pendingImgs = collectPendingImages(); //图片列表
        if (!pendingImgs.isEmpty()) { //有新增图片
            // The counter is set before any upload starts, so every callback, even a very early
            // one, decrements from the full count. With 3 pending images the dialog shows 3, then
            // 2, then 1, and the third message leads to submit or the failure prompt.
            pendingUploads = pendingImgs.size();
            showUploadProgress(getString(R.string.crm_warn_is_uploading_pic, pendingUploads));

            for (final String filePath : pendingImgs) {
                ImageUploadUtil.uploadImage(this, filePath, new ImageUploadUtil.ImageUploadCallback() {
                    @Override
                    public void onSuccess(String filePath, String imgPath, String thumbImgPath) {

                        // Checks against duplicate callbacks for the same path: only the first
                        // success or failure per path posts a message, so the countdown is not
                        // decremented twice for one image.
                        if (!uploadedUrls.containsKey(filePath)) {
                            uploadedUrls.put(filePath, imgPath);
                            Message smsg = new Message();
                            smsg.what = UPLOAD_SUCCESS; //上传成功
                            handler.sendMessage(smsg);
                        }
                    }

                    @Override
                    public void onFail(String filePath, Throwable e) {
                        if (!failedFiles.contains(filePath)) {
                            failedFiles.add(filePath);
                            Message smsg = new Message();
                            // A failure posts a message with the default what; the handler does
                            // not read what, so each message counts as one finished upload either
                            // way.
                            handler.sendMessage(smsg);
                        }
                    }
                });
            }
        } else { //没图片上传
            // Nothing to upload, either because no local images exist or because all of them
            // already have URLs, so the remark is submitted at once.
            submitRemark(); //提交数据
        }
    }

    /**
     * Returns paths of local images (type 1) that have a file but no uploaded URL. After a round
     * ends, this list is exactly the set of failed images.
     */
    private List<String> collectPendingImages() {
        List<String> result = new ArrayList<String>();
        for (ImgInfo img : imgInfos) {
            if (img.mImgType == 1) {
                if (img.mFile != null && !uploadedUrls.containsKey(img.mFile.toString())) {
                    result.add(img.mFile.toString());
                }
            }
        }
        return result;
    }


    public void showUploadProgress(String msg) {
        if (uploadDialog != null && !uploadDialog.isShowing()) {
            uploadDialog.show();
        }
        // uploadText belongs to the dialog's layout, so initUploadDialog must have run before this
        // is called.
        uploadText.setText(msg);
    }

    private long intentFeedTime;

    private CustomerRemark remark;
    private String originalRemark; //原始备注内容
    private String originalFeedTime; //原始备注时间
    private List<String> originalImgs = new ArrayList<>(); //原始图片列表

    /**
     * 加载备注内容及图片
     */
    private void loadRemark() {
        String content = remark.getContent().getRemark();
        remarkEdit.setText(content);
        if (!TextUtils.isEmpty(content)) { //有备注内容
            remarkEdit.setSelection(content.length());
        }
        remarkEdit.requestFocus();
        // The feed time must parse as a long; a non-numeric value throws here, in onCreate.
        Calendar.getInstance().setTimeInMillis(Long.parseLong(remark.getFeed_time()));

        // Existing images are handed to the image view as given. Their addresses become the
        // originalImgs baseline below, which exitWithConfirm compares with each image's
        // mBigPicAddress.
        remarkImgView.addImages(remark.getContent().getImgs(), true);

        originalRemark = remark.getContent().getRemark();
        originalFeedTime = remark.getFeed_time();
        if (remark.getContent().getImgs() != null && remark.getContent().getImgs().size() > 0) originalImgs.addAll(remark.getContent().getImgs());
    }

    private void submitRemark() {
        showUploadProgress(getString(R.string.crm_updating_remark));
        // Rebuilds the image list in display order: network images (type 0) keep their big-picture
        // address, and local images are replaced by their uploaded URL. Local images with no URL,
        // such as those skipped after choosing ignore, are left out.
        List<String> imgs = new ArrayList<String>();
        for (ImgInfo info : imgInfos) {
            if (info.mImgType == 0) { //已有的网络图片
                imgs.add(info.mBigPicAddress);
            } else {
                if (info.mFile == null) continue;
                String filePath = info.mFile.toString();
                if (uploadedUrls.containsKey(filePath)) {
                    imgs.add(uploadedUrls.get(filePath));
                }
            }
        }
        remark.getContent().setImgs(imgs);

        Map<String, Object> params = new HashMap<String, Object>();
        // The id is sent only for an existing remark; leaving it out for a new remark lets the
        // same endpoint create rather than update.
        if (!TextUtils.isEmpty(remark.getId())) {
            params.put("id", remark.getId());
        }
        params.put("buyer_id", remark.getBuyer_id());
        params.put("feed_time", remark.getFeed_time());
        // Content, meaning text plus image URLs, travels as a JSON string made by Gson, while
        // buyer_id and feed_time are separate fields.
        params.put("content", new Gson().toJson(remark.getContent()));
        ApiExecManager.getInstance().asyncRequest(ApiUrl.createUrl("wd/v801/crm/remark_update"), params, "1.1.0", new Callback.DefaultCommonCallback<CustomerRemark>() {
            @Override
            public void onSuccess(CustomerRemark remark) {

                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                getDecorViewDelegate().dismissLoadingDialog();
                // Tells the detail page that a remark changed, then returns RESULT_OK to the
                // caller before closing.
                String [] pageNames = new String[]{"CRMDetailInfoPage"};
                Intent intent = new Intent();
                intent.putExtra("editRemarkSuccess", true);
                IBoostbusService service = (IBoostbusService) Framework.service("boostbus_service");
                service.sendMessageToPage(pageNames, intent);
                setResult(RESULT_OK);
                finish();
            }
            @Override
            public void onFail(IRequestError error) {
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                }
                String errorMsg = error.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = getString(R.string.crm_custom_search_net_error);
                }
                // On failure the activity stays open with its inputs intact, so pressing Done
                // again retries; the server message is used, or a generic network error when it is
                // blank.
                getDecorViewDelegate().showError(false, true, errorMsg);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same unsaved-changes check as the title-bar back
        // button instead of closing right away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBackClick() {
        exitWithConfirm();
    }

    public void exitWithConfirm() {
        try {
            getDecorViewDelegate().dismissLoadingDialog();
            imgInfos = remarkImgView.getImageInfos();
            String feedTime = "";
            if (remark != null) {
                feedTime = remark.getFeed_time();
            }
            String remarkContent = remarkEdit.getText().toString().trim();
            boolean isEdited = false;
            // Text counts as changed only when it is non-blank and differs from the original; feed
            // time likewise only when non-empty and different.
            if (!TextUtils.isEmpty(remarkContent) && !remarkContent.equals(originalRemark)) isEdited = true;
            if (!isEdited && !TextUtils.isEmpty(feedTime) && !feedTime.equals(originalFeedTime)) isEdited = true;
            if (!isEdited) {
                // Images are compared by count and then by position. For example, with 2 original
                // images, adding one gives 3 against 2 and counts as edited; reordering counts
                // too, because each original address is checked against the big-picture address at
                // the same index.
                if (originalImgs.size() == imgInfos.size()) {
                    for (int i = 0; i < originalImgs.size(); i++) {
                        if (!originalImgs.get(i).equals(imgInfos.get(i).mBigPicAddress)) {
                            isEdited = true;
                            break;
                        }
                    }
                } else {
                    isEdited = true;
                }
            }
            if (isEdited) {
                TextAlertDialog.Builder build = new TextAlertDialog.Builder(this);
                build.setMessage(getString(R.string.crm_warn_cancel_edit));
                build.setNegativeButton(getString(R.string.crm_com_cancel), null);

                build.setPositiveButton(getString(R.string.crm_com_quit),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                finish();
                            }
                        });
                // The confirm dialog is shown only while the activity is not finishing, which
                // avoids showing a window on a closing activity.
                if (!isFinishing()) {
                    build.show();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            // Any error during the check is reported and the page closes without asking.
            WDBusinessUtils.dealWithException(e);
            finish();
        }
    }


    /**
     * Created as a field on the main thread, so upload callbacks from any thread are handled here
     * in order, one message per finished upload.
     */
    private class UploadResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            try {
                pendingUploads--;
                if (pendingUploads > 0) {//还有图片未上传完成
                    showUploadProgress(getString(R.string.crm_warn_is_uploading_pic, pendingUploads));
                }
                if (pendingUploads == 0) {//都上传完成了 检测是否有上传失败的
                    // Every upload in the round has answered, so any local image still without a
                    // URL failed.
                    List<String> failedImgs = collectPendingImages(); //获得本次上传失败的图片
                    if (failedImgs.isEmpty()) { //没有失败的
                        submitRemark();
                    } else {//里面有上传失败的

                        // The progress dialog is closed before the retry/ignore prompt; the count
                        // in the prompt is the number of failed paths in this round.
                        uploadDialog.dismiss();
                        TextAlertDialog.Builder b = new TextAlertDialog.Builder(CustomerEditRemarksActivity.this);
                        String alertMsg = getString(R.string.crm_warn_upload_pic_part_fail,failedFiles.size());

                        b.setMessage(alertMsg).setPositiveButton(
                                getString(R.string.crm_com_retry),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        boolean isTelAd = WDPreferenceUtils
                                                .loadBoolean(Framework.appContext(), "sp_key_upload_img_part", false);
                                        WDPreferenceUtils.saveBoolean(Framework.appContext(),
                                                "sp_key_upload_img_part", !isTelAd);
                                        dialog.cancel();
                                        // Retry begins a new round that uploads only the images
                                        // still without URLs.
                                        uploadImages();
                                    }
                                }).setNegativeButton(
                                getString(R.string.crm_com_ignore),
                                new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                                // Ignore submits at once, and submitRemark leaves the failed
                                // images out of the saved remark.
                                submitRemark();
                            }
                        }).create().show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                WDBusinessUtils.dealWithException(e);
            }
        }
    }
}
