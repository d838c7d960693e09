/*
 * Drives the label editor's network work: it pages the customers under one tag, creates or renames
 * the tag, deletes it, and unlinks a customer from it. Each request reads the current tag id from
 * the EditLabelViewer returned by getViewer, so that viewer's tagId is the shared state, and an
 * empty id means the tag does not exist yet. Successful replies call back into the viewer
 * (updateLabelInfo, refreshCustomers, exitWithResult, updateEmptyState) and into the inherited
 * handleListResponse. Failures fall back to a generic network error string when the server gives
 * no description.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editlabel;

import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfo;
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfoList;
import com.fenvolin.jalbelor.customer.model.LabelInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pagination.BaseCrmPaginationPresenter;
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.HashMap;
import java.util.Map;

public class EditLabelPresenter extends BaseCrmPaginationPresenter implements EditLabelContract.EditLabelPresenterContract {



    /**
     * The parcelable is cast to LabelCustomerInfoList, so any other type fails with
     * ClassCastException.
     */
    public void onParcelableLoaded(Parcelable parcelable, int pageId) {
        onCustomerListLoaded((LabelCustomerInfoList) parcelable, pageId);
    }

    @Override
    public void handleMainSuccessResponse(Object o, int pageId) {
        onCustomerListLoaded((LabelCustomerInfoList) o, pageId);
    }

    @Override
    public void initUrlThor() {
        // Sets the inherited mUrlName to the server method that lists a tag's customers.
        this.mUrlName = "tag.getCustomerInfoListByTagId";
    }

    /**
     * Does not show loading itself; the viewer's delete dialog shows it before calling here.
     * Success sends the viewer through exitWithResult.
     */
    public void deleteTag(){
        Map<String , String > params = new HashMap<>(2);
        params.put("tag_id", ((EditLabelViewer) getViewer()).getTagId());
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "tag.deleteTag", "1.0",
                params,new Callback.DefaultCommonCallback<String>(){
                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        ((EditLabelViewer) getViewer()).exitWithResult();
                    }

                    @Override
                    public void onFail(IRequestError iRequestError) {
                        // The failure is logged with its description before it is shown. An empty
                        // description is replaced by the generic net-error text.
                        CustomerUtils.logEventForClassAlt(getClass(), "errorMessage", iRequestError.getDescription(), "url", "tag.deleteTag");
                        String error_msg = iRequestError.getDescription();
                        if (TextUtils.isEmpty(error_msg)) {
                            error_msg = getContext().getString(R.string.crm_custom_search_net_error);
                        }
                        showError(error_msg);
                        hideLoading();
                    }
                });
    }

    /**
     * Chooses create or rename by whether the viewer has a tag id. A new label sends just
     * tag_name. An existing one, e.g. tag 42 renamed to Work, sends a single "tag" parameter
     * holding a fastjson-serialized object with tag_name Work and tag_id 42. Both replies go to
     * NetWorkCallBack, which hands the returned LabelInfo to the viewer.
     */
    public void saveLabelName(String labelName) {
        showLoading();
        boolean isNewLabel = TextUtils.isEmpty(((EditLabelViewer) getViewer()).getTagId());
        Map<String, String> params = new HashMap<>(4);
        if (isNewLabel) {
            params.put("tag_name", labelName);
        } else {
            Map<String, String> paramsTagItem = new HashMap<>(4);
            paramsTagItem.put("tag_name", labelName);
            paramsTagItem.put("tag_id", ((EditLabelViewer) getViewer()).getTagId());
            params.put("tag", JSON.toJSONString(paramsTagItem));
        }
        if (isNewLabel) {
            ApiExecManager.getInstance().asyncThorRequest("wdcrm", "tag.createTag", "1.0",
                    params, new NetWorkCallBack());
        } else {
            ApiExecManager.getInstance().asyncThorRequest("wdcrm", "tag.updateTagName", "1.0",
                    params, new NetWorkCallBack());
        }
    }

    /**
     * Unlinks the tapped row's buyer_id from the current tag. On success the viewer reloads its
     * list.
     */
    public void removeCustomerFromTag(LabelCustomerInfo customerInfo) {
        showLoading();
        Map<String, String> paramsTagItem = new HashMap<>(4);
        paramsTagItem.put("tag_id", ((EditLabelViewer) getViewer()).getTagId());
        paramsTagItem.put("buyer_id", customerInfo.buyer_id);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "tag.deleteTagsRelationship", "1.0",
                paramsTagItem, new Callback.DefaultCommonCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        ((EditLabelViewer) getViewer()).refreshCustomers();
                    }

                    @Override
                    public void onFail(IRequestError requestError) {
                        hideLoading();
                        String error_msg = requestError.getDescription();
                        if (TextUtils.isEmpty(error_msg)) {
                            error_msg = getContext().getString(R.string.crm_custom_search_net_error);
                        }
                        showError(error_msg);
                    }
                });
    }

    public void onCustomerListLoaded(LabelCustomerInfoList body, int pageId) {
        // Drops the reply when the viewer is no longer added, so a late response neither touches
        // views nor hides loading.
        if(!((EditLabelViewer) getViewer()).isAdded())  return;
        hideLoading();
        ((EditLabelViewer) getViewer()).updateEmptyState(body, pageId);
        handleListResponse(body.list, pageId);
    }

    @Override
    public NetCallBack constructCallBack(final int pageId) {
        return new NetCallBack<LabelCustomerInfoList>() {
            @Override
            public void onSuccess(LabelCustomerInfoList list) {
                onCustomerListLoaded(list, pageId);
            }

            public void onFail(IRequestError error) {
                hideLoading();
                handleRequestError(error, pageId);
            }
        };
    }

    /**
     * Shared by create and rename. A success hands the server's LabelInfo to the viewer, which
     * adopts its tag id and name.
     */
    class NetWorkCallBack extends Callback.DefaultCommonCallback<LabelInfo> {

        @Override
        public void onSuccess(LabelInfo labelInfo) {
            hideLoading();
            ((EditLabelViewer) getViewer()).updateLabelInfo(labelInfo);

        }

        @Override
        public void onFail(IRequestError iRequestError) {
            // Failures here show a toast instead of showError, then hide loading.
            String error_msg = iRequestError.getDescription();
            if (TextUtils.isEmpty(error_msg)) {
                error_msg = getContext().getString(R.string.crm_custom_search_net_error);
            }
            WDToastUtils.show(getContext(), error_msg);
            hideLoading();
        }
    }

}
