/*
 * Shows one customer remark, with its text, date and images, loaded by the id in the launching
 * intent. Listeners open a tapped image in an image-view page and ask for confirmation before
 * deleting. The edit menu item opens the edit page with request code 1000, and a RESULT_OK return
 * with that code reloads the remark. buildRequestParams supplies the id that the delete request
 * starts from.
 */
package com.fenvolin.jalbelor.customer.pages.remarkinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerRemark;
import com.fenvolin.jalbelor.customer.pages.base.pageSingle.BaseCrmPageSingleViewer;
import com.fenvolin.jalbelor.customer.ui.view.CRMRemarkImgView;
import com.qualator.framework.Framework;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerRemarkInfoViewer extends BaseCrmPageSingleViewer<CustomerRemarkInfoPresenter, CustomerRemark> implements CustomerRemarkInfoContract.CustomerInfoViewerCallback {

    /**
     * Formats the remark time as year, month and day, using Chinese unit characters.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    @BindView(R.id.crm_remark_time_stamp)
    TextView mRemarkTime;
    @BindView(R.id.crm_remark_imgs)
    CRMRemarkImgView mCRMRemarkImgView;

    @BindView(R.id.crm_remark_desc)
    TextView mRemarkDescView;
    /**
     * Holds the last data passed to bindData; it stays null until the first bind, and the edit
     * menu item passes it along as it is.
     */
    private CustomerRemark remark;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitle(getString(R.string.crm_edit_remark));
        // Loads only when the intent carries a non-empty id; otherwise no request is made here.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("id"))) {
            showLoading("",false,true);
            getPresenter().requestMainData();
        }
    }

    @Override
    public void initListeners(View view) {
        mCRMRemarkImgView.setCallback(new CRMRemarkImgView.Callback() {
            @Override
            public void onAddClick() {
                // do nothing
            }

            @Override
            public void onImagesChanged() {
                // do nothing
            }

            // Opens ALScanImagePage with every image url, starting at the tapped index.
            @Override
            public void onImageClick(int index, ArrayList<String> imgUrls) {
                Bundle data = new Bundle();
                data.putStringArrayList("urls", imgUrls);
                data.putInt("startIndex", index);
                data.putBoolean("isShowBottomCircles", true);
                IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                boostbusService.openPage(getContext(), "ALScanImagePage", data);
            }
        });

        view.findViewById(R.id.crm_remark_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    /**
     * Fills the views from data and keeps it in remark for the edit menu item.
     */
    @Override
    public boolean bindData(CustomerRemark data) {
        this.remark = data;
        mRemarkDescView.setText(remark.content.remark);
        Calendar calendar = Calendar.getInstance();
        // feed_time must be epoch milliseconds written as a decimal string; Long.parseLong throws
        // NumberFormatException for null or non-numeric text.
        calendar.setTimeInMillis(Long.parseLong(data.feed_time));
        mRemarkTime.setText(dateFormat.format(calendar.getTime()));
        List<String> imgs=data.content.imgs;
        // Shows the image strip only when the list has at least one url; a null or empty list
        // hides it.
        if(imgs!=null&&imgs.size()>0){
            if (mCRMRemarkImgView.getVisibility() == View.GONE) {
                mCRMRemarkImgView.setVisibility(View.VISIBLE);
            }
            mCRMRemarkImgView.setImages(remark.content.imgs,true,false);
        } else{
            mCRMRemarkImgView.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * The dialog cannot be cancelled, so the user must pick delete or cancel. Delete starts the
     * request and closes the dialog without waiting for the result.
     */
    public void showDeleteDialog() {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(getContext());
        builder.setMessage(R.string.crm_remark_delete_current)
                .setCancelable(false);
        builder.setPositiveButton(R.string.crm_customer_remark_delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                getPresenter().requestDeleteRemark();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.crm_com_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 matches the request code that the edit menu item passes to openForResult; other
        // codes and results are ignored.
        if (resultCode == Activity.RESULT_OK&&requestCode==1000) {
            getPresenter().requestMainData();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem editItem = menu.add(R.string.crm_edit);
        // Always shown in the action bar rather than in the overflow menu.
        editItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        editItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Opens the edit page with remark, which is null if nothing has been bound yet;
                // the result comes back through onActivityResult with code 1000.
                PageIntent.page(getContext(), "CRMTLRemarkEditPage").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("remark",remark).openForResult(1000);
                return true;
            }
        });
    }

    @Override
    public Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<>();
        // The id comes from the same intent extra checked in onViewCreated; requestDeleteRemark
        // adds userID to this map.
        params.put("id", getActivity().getIntent().getStringExtra("id"));
        return params;
    }
}
