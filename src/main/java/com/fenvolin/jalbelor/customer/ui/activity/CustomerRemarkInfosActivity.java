/*
 * Shows one customer remark named by the "id" intent extra: its text, its date and its images,
 * with actions to edit or delete it. onCreate builds the views and, only when that id is
 * non-empty, shows a loading dialog and calls loadRemark. onReload and a successful return from
 * the edit page call loadRemark again. The loaded remark is kept in a field so the title-bar edit
 * button can hand it to the edit page. Deleting goes through a confirmation dialog and then
 * deleteRemark, which on success notifies the detail page and closes this screen.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerRemark;
import com.fenvolin.jalbelor.customer.ui.view.CRMRemarkImgView;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerRemarkInfosActivity extends BaseActivity {

    private CRMRemarkImgView remarkImgs;
    private TextView remarkDesc;
    private TextView remarkTime;
    /**
     * Renders the remark's feed time as a four-digit year, two-digit month and two-digit day, each
     * followed by its unit character; used only in loadRemark's success callback.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy年MM月dd日");

    /**
     * Holds null until loadRemark first succeeds, and is replaced on every later successful load;
     * editClickListener serializes whatever it holds at click time.
     */
    private CustomerRemark remark;
    private List<String> imgUrls = new ArrayList<String>();

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.crm_edit_remark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_remark_info_activity);
        initViews();
        // With no id extra, no request is made and no loading dialog is shown, so the views stay
        // as the layout defines them.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            getDecorViewDelegate().showLoadingDialog(false, true);
            loadRemark();
        }
    }

    private void initViews(){
        remarkImgs = (CRMRemarkImgView) findViewById(R.id.crm_remark_imgs);
        // Only image taps do anything here; the add and delete callbacks are left empty, so this
        // screen only displays images.
        remarkImgs.setCallback(new CRMRemarkImgView.ImageCallback() {
            @Override
            public void onAddClick() {
            }

            @Override
            public void onDeleteClick() {
            }

            @Override
            public void onImageClick(int position, ArrayList<String> datas) {
                // Arguments for the image viewer page: the full URL list and the tapped index, so
                // viewing starts at the image that was tapped.
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("urls", datas);
                bundle.putInt("startIndex", position);
                bundle.putBoolean("isShowBottomCircles", true);
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(CustomerRemarkInfosActivity.this,"ALScanImagePage",bundle);
            }
        });
        remarkDesc = (TextView) findViewById(R.id.crm_remark_desc);
        remarkTime = (TextView) findViewById(R.id.crm_remark_time_stamp);
        // The edit action sits in the title bar; it uses the same remark field that loadRemark
        // fills.
        getDecorViewDelegate().addRightTextView(R.string.crm_edit,editClickListener);
        findViewById(R.id.crm_remark_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    public void showDeleteDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.crm_dialog_delete_remark_layout);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog is sized to 80% of the screen width, for example 864 px on a 1080 px wide
        // screen, and its height follows its content.
        p.width = (int) (WDDeviceUtils.getScreenWidth(this) * 0.8);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
        // A transparent window background lets the dialog layout's own background and shape show
        // instead of the default window frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Back presses and outside taps do not close the dialog; only the cancel or ensure buttons
        // dismiss it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.remark_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.remark_dialog_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is asynchronous. The message and finish() run when its
                // success arrives, in deleteRemark.
                deleteRemark();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 is the one editClickListener passes to openPageForResult, so a
        // confirmed edit reloads the remark to show the saved changes.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            try {
                loadRemark();
            } catch (Exception e) {
                e.printStackTrace();
                WDBusinessUtils.dealWithException(e);
            }
        }
    }

    private void loadRemark() {
        // The same "id" extra that onCreate checks becomes the request's id parameter.
        String unitAccountShopID = getIntent().getStringExtra("id");
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("id", unitAccountShopID);
        String url = ApiUrl.createUrl("wd/v801/crm/remark_get");
        ApiExecManager.getInstance().asyncRequest(url, paramMap, "1.1.0", new Callback.DefaultCommonCallback<CustomerRemark>() {
            @Override
            public void onSuccess(CustomerRemark obj) {
                // Closes the loading dialog opened by onCreate or onReload before the views are
                // filled.
                getDecorViewDelegate().dismissLoadingDialog();
                remark = obj;
                remarkDesc.setText(remark.getContent().getRemark());
                Calendar calendar = Calendar.getInstance();
                // feed_time arrives as a string and is parsed as milliseconds since the epoch
                // before it is formatted.
                calendar.setTimeInMillis(Long.parseLong(remark.getFeed_time()));
                remarkTime.setText(dateFormat.format(calendar.getTime()));

                List<String> imgs = remark.getContent().getImgs();
                // The image view is shown only when the remark has at least one image; a null or
                // empty list hides it.
                if (imgs != null && imgs.size() > 0) {
                    if (remarkImgs.getVisibility() == View.GONE) {
                        remarkImgs.setVisibility(View.VISIBLE);
                    }
                    remarkImgs.setImages(remark.getContent().getImgs(),true,false);
                    // Each successful load appends these URLs to imgUrls without clearing it
                    // first.
                    imgUrls.addAll(remark.getContent().getImgs());
                }else{
                    remarkImgs.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(IRequestError error) {
                // The server's message is shown through the decor delegate's error state, and
                // onReload is the retry path.
                getDecorViewDelegate().showError(true, false, error.getErrorMsg());
            }
        });
    }

    @Override
    public void onReload() {
        // Retries the load behind the same loading dialog that onCreate shows.
        getDecorViewDelegate().showLoadingDialog(false, true);
        loadRemark();
    }

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // Passes the last loaded remark to the edit page; the result comes back through
            // onActivityResult with request code 1000.
            bundle.putSerializable("remark", remark);
            ((IBoostbusService) Framework.service("boostbus_service")).openPageForResult(CustomerRemarkInfosActivity.this, "CRMTLRemarkEditPage", bundle, 1000);
        }
    };


    /**
     * 删除备注
     */
    private void deleteRemark() {
        IUnitAccountService us = (IUnitAccountService)Framework.service("unitAccount_service");
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("id", this.getIntent().getStringExtra("id"));
        // The userID parameter is filled from the account service's loadShopId.
        paramMap.put("userID", us.loadShopId());
        String url = ApiUrl.createUrl("wd/v801/crm/remark_del");
        ApiExecManager.getInstance().asyncRequest(url, paramMap, "1.1.0", new Callback.DefaultCommonCallback<CustomerRemark>() {
            @Override
            public void onSuccess(CustomerRemark obj) {
                // Only CRMDetailInfoPage receives the deleteRemarkSuccess flag, so it can react to
                // the deletion before this screen finishes.
                String[] pageNames = {"CRMDetailInfoPage"};
                Intent intent = new Intent();
                intent.putExtra("deleteRemarkSuccess", true);
                ((IBoostbusService) Framework.service("boostbus_service")).sendMessageToPage(pageNames, intent);
                finish();
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().showError(true, false, error.getErrorMsg());
            }
        });
    }
}
