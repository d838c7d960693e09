/*
 * Shows one customer remark (its text, a date and any images) and offers edit and delete actions.
 * When the page opens with a non-empty id extra, it asks the presenter to fetch the remark. The
 * fetched object arrives in handleMainSuccessResponse, which calls showRemark; showRemark fills
 * the views and keeps the remark for the edit action. Editing opens an edit page with request code
 * 1000, and an OK result reloads the remark. Deleting goes through a confirm dialog to the
 * presenter. The id extra is the only request parameter, and buildRemarkParams builds it fresh for
 * both fetch and delete.
 */
package com.fenvolin.jalbelor.customer.ui.activity.remarkinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pageSingle.BaseCrmPageSingleViewer;
import com.fenvolin.jalbelor.customer.ui.view.CRMRemarkImgView;
import com.qualator.framework.Framework;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerRemarkInfoViewer extends BaseCrmPageSingleViewer implements RemarkInfoContracts.ViewerContract {
    /**
     * Pattern gives year, month and day with Chinese unit characters, with the month and day
     * padded to two digits.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy年MM月dd日");
    @BindView(R.id.crm_remark_time_stamp)
    TextView mRemarkTime;
    @BindView(R.id.crm_remark_imgs)
    CRMRemarkImgView mCRMRemarkImgView;
    @BindView(R.id.crm_remark_desc)
    TextView mRemarkDescView;
    /**
     * Last remark shown. It stays null until the first load succeeds and is passed unchanged to
     * the edit page.
     */
    private CustomerRemark remark;

    @Override
    public void onViewCreated(final View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        setPageTitle(getString(R.string.crm_edit_remark));
        // Without an id extra nothing is fetched, and the views keep their layout defaults.
        if(!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("id"))){
            ((CustomerRemarkInfoPresenter) getPresenter()).requestMainData(true,true);
        }
    }

    @Override
    public void initResourceRefs(View container) {
        // Images can only be viewed here: the add and remove callbacks do nothing. A tap opens
        // ALScanImagePage with the whole list, starting at the tapped index.
        mCRMRemarkImgView.setCallback(new CRMRemarkImgView.RemarkImgListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onImageClick(int position, ArrayList<String> list) {
                Bundle arg=new Bundle();
                arg.putStringArrayList("urls",list);
                arg.putInt("startIndex",position);
                arg.putBoolean("isShowBottomCircles",true);
                IBoostbusService service=(IBoostbusService) Framework.service("boostbus_service");
                service.openPage(getContext(),"ALScanImagePage",arg);
            }

            @Override
            public void onImageRemoved() {

            }
        });
        container.findViewById(R.id.crm_remark_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }


    @Override
    public Object constructParams() {
        // The fetch uses the same single-entry id map that deletion starts from.
        return buildRemarkParams();
    }

    @Override
    public void handleMainSuccessResponse(Object data) {
        showRemark((CustomerRemark)data);
    }

    public void showRemark(CustomerRemark remark){
        this.remark=remark;
        mRemarkDescView.setText(remark.content.remark);
        Calendar calendar=Calendar.getInstance();
        // feed_time holds a millisecond timestamp as a string. A null or non-numeric value makes
        // Long.parseLong throw here.
        calendar.setTimeInMillis(Long.parseLong(remark.feed_time));
        mRemarkTime.setText(dateFormat.format(calendar.getTime()));
        List<String> urls=remark.content.imgs;
        // A null or empty image list hides the image view. Otherwise the view is made visible if
        // it was gone and then filled.
        if(urls!=null&&urls.size()>0){
            if(mCRMRemarkImgView.getVisibility()==View.GONE){
                mCRMRemarkImgView.setVisibility(View.VISIBLE);
            }
            mCRMRemarkImgView.setImages(remark.content.imgs,true,false);
        }else{
            mCRMRemarkImgView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as a cancelled edit, leaves the shown remark unchanged.
        if(resultCode != Activity.RESULT_OK)
            return;
        switch(requestCode){
            // 1000 matches the request code used by the edit action. The reload passes false,
            // false, unlike the true, true used at first load.
            case 1000:
                ((CustomerRemarkInfoPresenter) getPresenter()).requestMainData(false,false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item=menu.add(R.string.crm_edit);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Sends the remark currently kept in the field. When the edit page returns OK,
                // onActivityResult reloads the remark.
                PageIntent.page(getContext(), "CRMTLRemarkEditPage")
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("remark", remark)
                        .openForResult(1000);
                return true;
            }
        });
    }

    public void showDeleteDialog(){
        TextAlertDialog.Builder builder1 = new TextAlertDialog.Builder(getContext());
        builder1.setMessage(R.string.crm_remark_delete_current);
        // Not cancelable, so the dialog can be closed only by one of its two buttons.
        builder1.setCancelable(false);
        builder1.setPositiveButton(R.string.crm_customer_remark_delete,
                new DialogInterface.OnClickListener() {

                    // Starts the delete request, then dismisses the dialog. On success the
                    // presenter finishes the activity.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((CustomerRemarkInfoPresenter) getPresenter()).requestDeleteRemark();
                        dialog.dismiss();
                    }

                });
        builder1.setNegativeButton(R.string.crm_com_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder1.show();
    }

    public Map<String,String> buildRemarkParams(){
        // A new map on each call, so the userID that the presenter adds for deletion never carries
        // over into later fetches.
        Map<String,String> params=new HashMap<>(2);
        params.put("id",getActivity().getIntent().getStringExtra("id"));
        return params;
    }
}
