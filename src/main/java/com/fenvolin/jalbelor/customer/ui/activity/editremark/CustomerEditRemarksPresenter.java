/*
 * Uploads a remark's local images and then saves the remark through the addOrUpdateRemark call.
 * uploadImage counts the local paths that still lack a URL and starts one upload per path. Each
 * success or failure callback posts a message to UploadHandler, which lowers the shared count. At
 * zero the handler checks the paths again: if none lacks a URL it runs updateRemark, otherwise the
 * viewer shows the partial-failure dialog. setImageList must run before uploading, since both
 * steps read that list.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editremark;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.base.model.ImgInfo;
import com.fenvolin.jalbelor.base.util.ImageUploadUtil;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerRemark;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pageSingle.BaseCrmPageSinglePresenter;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback.DefaultCommonCallback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CustomerEditRemarksPresenter extends BaseCrmPageSinglePresenter<CustomerEditRemarksViewer,CustomerRemark>  implements RemarkContract.RemarkPresenterContract {
    /**
     * Images shown on screen, set by the viewer. mImgType 0 entries are sent by their
     * mBigPicAddress; mImgType 1 entries with a file are uploaded first.
     */
    private List<ImgInfo> mImgInfoList=new ArrayList<>(); //传递过来了

    /**
     * Maps each local path to its uploaded URL and is kept across retries. The containsKey check
     * in onSuccess keeps a repeated callback for one path from lowering the count twice.
     */
    private Map<String,String> mUploadSuccessMap=new ConcurrentHashMap<>();
    /**
     * Paths that failed in the current round. uploadImage clears it on each call, so
     * getUploadFailCount reports only the latest round.
     */
    private List<String> mUploadFailList= Collections.synchronizedList(new ArrayList<String>());
    private static final int MSG_UL_PIC_SUCCESS=100;
    private int mRemainCount=0;
    /**
     * Built with the no-argument Handler constructor, so the count changes on the looper of the
     * thread that creates the presenter, not in the upload callbacks.
     */
    private Handler mUploadHandler=new UploadHandler();

    private class UploadHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            try {
                // Every message counts as one finished upload, whether it succeeded or failed.
                // Failure messages carry no what code, so the code is not checked.
                mRemainCount--;
                if(mRemainCount>0) getViewer().showLoading2(getContext().getString(R.string.crm_warn_is_uploading_pic, mRemainCount));
                if(mRemainCount==0) {
                    // Example: three local images, one of which fails. The count goes 3, 2, 1, 0;
                    // at zero the failed path still has no URL, so the dialog appears instead of a
                    // save.
                    List<String> fails= getUploadImgPath();
                    if(fails.isEmpty()){
                        updateRemark();
                    }else {
                        getViewer().showUploadPartFailDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                WDBusinessUtils.dealWithException(e);
            }
        }
    }

    public void uploadImage(){
       Context context= getContext();
       mUploadFailList.clear();
       mRemainCount=0;
       // Only local files without a URL come back, so a retry uploads just the earlier failures.
       // An empty list skips straight to saving.
       List<String> uploadImgs =getUploadImgPath();
        if( !uploadImgs.isEmpty()) {
           // The count is filled in before any upload starts, so an early callback cannot bring it
           // to zero too soon.
           for(final String path:uploadImgs){
               mRemainCount++;
           }
            if (mRemainCount > 0)
                getViewer().showLoading2(context.getString(R.string.crm_warn_is_uploading_pic, mRemainCount));
           for(final String path:uploadImgs){
               ImageUploadUtil.uploadImage(context, path, new ImageUploadUtil.ImageUploadCallback() {
                   @Override
                   public void onSuccess(String filePath, String networkPath, String imageId) {
                      if( ! mUploadSuccessMap.containsKey(filePath)){
                          mUploadSuccessMap.put(filePath,networkPath);
                          Message message = new Message();
                          message.what = MSG_UL_PIC_SUCCESS;
                          mUploadHandler.sendMessage(message);
                      }
                   }

                   @Override
                   public void onFail(String filePath, Throwable throwable) {
                       if( ! mUploadFailList.contains(filePath)){
                           mUploadFailList.add(filePath);
                           Message message = new Message();
                           mUploadHandler.sendMessage(message);
                       }
                   }
               });
           }
        }else {
            this.updateRemark();
        }

    }

     public void  updateRemark(){
         getViewer().showLoading2(getContext().getString(R.string.crm_updating_remark));
         ArrayList<String> urls=new ArrayList<>();
         for(ImgInfo img:mImgInfoList){
             // Type 0 images keep their address. Other images add a URL only if their file was
             // uploaded, so failed files are left out when the user chooses Ignore.
             if(img.mImgType==0){
                 urls.add(img.mBigPicAddress);
                 continue;
             }
             if(img.mFile==null) continue;
             String path=img.mFile.toString();
             if(mUploadSuccessMap.containsKey(path)) urls.add(mUploadSuccessMap.get(path));
         }
         // The viewer writes these URLs into the remark content and adds id, buyer_id and
         // feed_time.
         JSONObject params=getViewer().buildRemarkParams(urls);
         ApiExecManager.getInstance().asyncThorRequest("wdcrm", "customerRemark.addOrUpdateRemark","1.0",params,
                 new DefaultCommonCallback<CustomerRemark>() {
                     @Override
                     public void onSuccess(CustomerRemark result) {
                         hideLoading();
                         getViewer().onRemarkSaved(result);

                     }

                     @Override
                     public void onFail(IRequestError error) {
                         getViewer().showRequestError(error);
                     }
                 });
     }


    public List<String> getUploadImgPath(){
        String path;
        List<String> needUploadList=new ArrayList<>();
        for (ImgInfo info:mImgInfoList){
            if(info.mImgType==1 && info.mFile!=null){
                path=info.mFile.toString();
                // Duplicate paths are dropped, so two entries for one file cause one upload and
                // one count.
                if ( !mUploadSuccessMap.containsKey(path) && !needUploadList.contains(path)) {
                    needUploadList.add(path);
                }
            }
        }
        return needUploadList;
    }

    public int getUploadFailCount(){
        return mUploadFailList.size();
    }

    public  int getImgListSize(){
        // A null list passed to setImageList is reported as size 0.
        return this.mImgInfoList==null ? 0 : mImgInfoList.size();
    }
    public void setImageList(List<ImgInfo> mImgInfoList) {
        this.mImgInfoList=mImgInfoList;
    }


    @Override
    public void initUrlThor() {

    }
}
