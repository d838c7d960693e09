/*
 * Uploads the local images picked for a customer remark, then saves the remark with the
 * "customerRemark.addOrUpdateRemark" request. uploadImage starts one upload for each pending local
 * path. Each upload callback records its outcome in a shared map or list and posts a message to
 * UploadHandler. The handler counts mRemainCount down and, at zero, either calls updateRemark or
 * asks the viewer to offer retry or ignore. setImageList must run before uploadImage, because both
 * the pending paths and the final URL order come from mImgInfoList.
 */
package com.fenvolin.jalbelor.customer.pages.editremark;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenvolin.jalbelor.base.model.ImgInfo;
import com.fenvolin.jalbelor.base.util.ImageUploadUtil;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerRemark;
import com.fenvolin.jalbelor.customer.pages.base.pageSingle.BaseCrmPageSinglePresenter;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback.DefaultCommonCallback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CustomerEditRemarksPresenter extends BaseCrmPageSinglePresenter<CustomerEditRemarksViewer, CustomerRemark> implements CustomerEditRemarksContract.IEditRemarksPresenter {

    /**图片上传成功的消息*/
    private static final int MSG_UL_PIC_SUCCESS = 100;

    /**用以对应本地位置与url之间的对应关系*/
    private List<ImgInfo> mImgInfoList = new ArrayList<>();

    /**上传成功后的图片数据暂存在map中**/
    private Map<String, String> mUploadSuccessMap = new ConcurrentHashMap<>();
    /**上传失败的图片文件路径*/
    private List<String> mUploadFailList = Collections.synchronizedList(new ArrayList<String>());
    /**尚未完成的图片上传数量**/
    private int mRemainCount =  0;

    /**
     * Created with the no-argument Handler constructor, so messages are handled on the looper of
     * the thread that builds the presenter, not on the upload callback threads.
     */
    private Handler mUploadHandler = new UploadHandler();

    /**
     * 上传图片
     */
    public void uploadImage() {
        final Context context = getContext();
        //先清空上次上传失败的记录
        mUploadFailList.clear();
        // Resetting to zero here lets an empty upload list skip the counting and go straight to
        // updateRemark.
        mRemainCount = 0;
        int currentImageCount = (mImgInfoList != null) ? mImgInfoList.size() : 0;
        List<String> uploadImgPath = getUploadImgPath();// 待上传的图片path信息
        if (!uploadImgPath.isEmpty()) {// 有新图片需要上传，先上传新图片
            // The countdown starts at the number of distinct pending paths. For example, with 3
            // paths, 2 successes and 1 failure post 3 messages, and the third message brings the
            // count to 0.
            mRemainCount = uploadImgPath.size();
            getViewer().showLoading2(context.getString(R.string.crm_warn_is_uploading_pic, mRemainCount));

            ImageUploadUtil.ImageUploadCallback callback = null;
            for (String imgPath : uploadImgPath) {
                callback = new ImageUploadUtil.ImageUploadCallback() {
                    @Override
                    public void onSuccess(String imgPath, String imgUrl, String originPath) {
                        // The guard posts only one message per path, so a repeated success
                        // callback cannot decrement the countdown twice.
                        if (!mUploadSuccessMap.containsKey(imgPath)) {
                            mUploadSuccessMap.put(imgPath, imgUrl);

                            Message msg = new Message();
                            msg.what = MSG_UL_PIC_SUCCESS;
                            mUploadHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFail(String path, Throwable e) {
                        if (!mUploadFailList.contains(path)) {
                            mUploadFailList.add(path);

                            // This message keeps the default what value; UploadHandler ignores
                            // what, so a failure counts down exactly like a success.
                            Message msg = new Message();
                            mUploadHandler.sendMessage(msg);
                        }
                    }
                };
                ImageUploadUtil.uploadImage(context, imgPath, callback);
            }
        } else {
            // 不需要上传图片，直接更新备注
            updateRemark();
        }
    }

    /**
     * 更新备注
     */
    public void updateRemark() {
        getViewer().showLoading2(getContext().getString(R.string.crm_updating_remark));

        // Network images (mImgType 0) keep their existing mBigPicAddress. Other images contribute
        // their uploaded URL only if their file path is in the success map, so after "ignore" the
        // failed images are dropped and the remaining ones keep their on-screen order.
        ArrayList<String> imgUrlList = new ArrayList<>();
        // 按照原来界面中图片显示的顺序，将图片url赋值给备注信息对象
        for (ImgInfo info : mImgInfoList) {
            if (info.mImgType == 0) {
                imgUrlList.add(info.mBigPicAddress); // 网络图
            } else {
                if (info.mFile == null) continue;
                String path = info.mFile.toString();
                if (mUploadSuccessMap.containsKey(path)) {
                    imgUrlList.add(mUploadSuccessMap.get(path));
                }
            }
        }
        ApiExecManager
                .getInstance()
                .asyncThorRequest("wdcrm", "customerRemark.addOrUpdateRemark", "1.0",
                        getViewer().buildRemarkParams(imgUrlList),
                        new DefaultCommonCallback<CustomerRemark>() {
                            @Override
                            public void onSuccess(CustomerRemark data) {
                                // The loading dialog is hidden only on success; on failure the
                                // viewer's showRequestError dismisses it.
                                hideLoading();
                                getViewer().onRemarkUpdated(data);
                            }

                            @Override
                            public void onFail(IRequestError error) {
                                getViewer().showRequestError(error);
                            }
                        });
    }

    /**
     * 获取待上传图片的路径
     *
     * @return 图片的路径
     */
    public List<String> getUploadImgPath() {
        // Collects local images (mImgType 1 with a file) that have not yet uploaded successfully,
        // with duplicate paths removed. An empty result means every local image already has a URL.
        List<String> imgList = new ArrayList<>();
        for (ImgInfo info : mImgInfoList) {
            if (info.mImgType == 1 && info.mFile != null) {
                String path = info.mFile.toString();
                if (!mUploadSuccessMap.containsKey(path) && !imgList.contains(path)) {
                    imgList.add(path);
                }
            }
        }
        return imgList;
    }

    @Override
    protected void initUrlThor() {

    }

    /**
     * 获取已选择图片的数量
     * @return 已选择图片的数量
     */
    public int getImgListSize() {
        // Counts all selected images, network and local; the partial-failure dialog text uses this
        // number.
        return (mImgInfoList == null) ? 0 : mImgInfoList.size();
    }

    /**
     * 设置当前选择的图片集合
     * @param imgInfos 当前选择的图片集合
     */
    public void setImageList(List<ImgInfo> imgInfos) {
        // Keeps the caller's list reference, so later changes to that list are seen by uploadImage
        // and updateRemark.
        mImgInfoList = imgInfos;
    }

    private class UploadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Every message decrements the count, whatever its what value, so the count
                // reaches zero once every posted outcome has arrived.
                mRemainCount--;

                if (mRemainCount > 0) {
                    getViewer().showLoading2(getContext().getString(R.string.crm_warn_is_uploading_pic, mRemainCount));
                }

                if (mRemainCount == 0) {
                    // Any path still missing from the success map at zero means at least one
                    // upload failed in this round, so the user chooses between retry and ignore.
                    if (getUploadImgPath().isEmpty()) {// 新图片上传成功，再更新备注
                        updateRemark();
                    } else {
                        getViewer().showUploadPartFailDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                WDBusinessUtils.dealWithException(e);
            }
        }
    }
}
