/*
 * Runs the network side of the edit-label page. It sends label create, rename and delete requests,
 * and the removal of one customer from a label, to the "wdcrm" service, and feeds paged customer
 * lists back to EditLabelViewer. The viewer's getTagId decides whether a save creates or renames.
 * A successful save calls onLabelSaved, which is how the viewer learns the new tag id. Paged
 * results go through createCallback to onPageDataLoaded, which updates the viewer first and then
 * passes the list to the base class through onListLoaded.
 */
package com.fenvolin.jalbelor.customer.pages.editlabel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerHelper;
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfo;
import com.fenvolin.jalbelor.customer.model.LabelCustomerInfoList;
import com.fenvolin.jalbelor.customer.model.LabelInfo;
import com.fenvolin.jalbelor.customer.pages.base.pageload.BaseCrmPageLoadPresenter;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.HashMap;
import java.util.Map;

public class EditLabelPresenter extends BaseCrmPageLoadPresenter<EditLabelViewer, LabelCustomerInfoList>
        implements EditLabelContract.CrmEditBatchSMSPresenterContract {

    @Override
    protected void initUrlThor() {
        // Sets mUrlName to the API that lists the customers of one tag, for the paged customer
        // load.
        mUrlName = "tag.getCustomerInfoListByTagId";
    }
    /**
     * 删除标签
     */
    public void deleteLabel() {
        // Only tag_id is sent. This method never calls showLoading itself, so EditLabelViewer
        // shows the loading indicator before calling it, and both outcomes here hide it.
        Map<String, String> params = new HashMap<>();
        params.put("tag_id", getViewer().getTagId());
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "tag.deleteTag", "1.0", params,
                new Callback.DefaultCommonCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        hideLoading();
                        // The viewer broadcasts "refreshTags" and finishes the activity, so the
                        // page closes as soon as the label is gone.
                        getViewer().finishWithResult();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        CustomerHelper.log(getClass(), "errorMessage", error.getErrorMsg(), "url", "tag.deleteTag");
                        String errorMessage = error.getErrorMsg();
                        // A blank server message falls back to the generic network-error string,
                        // so the error shown is never empty.
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = getContext().getString(R.string.crm_custom_search_net_error);
                        }
                        showError(errorMessage);
                        hideLoading();
                    }
                });
    }

    /**
     * 保存标签名称
     * @param labelName 标签名称
     */
    public void saveLabelName(String labelName) {
        showLoading();
        // An empty tag id means the page was opened to create a label and nothing has been saved
        // yet. Once onLabelSaved stores the returned id, later saves rename the label instead.
        boolean  isCreateLabel = TextUtils.isEmpty(getViewer().getTagId());

        Map<String, String> params = new HashMap<>();
        // Create sends tag_name as a plain parameter, while rename wraps tag_name and tag_id into
        // one JSON object under "tag". For example, name "VIP" with id "7" becomes
        // tag={"tag_name":"VIP","tag_id":"7"}, and the key order may vary.
        if (isCreateLabel) {
            params.put("tag_name", labelName);
        } else {
            Map<String, String> tag = new HashMap<>();
            tag.put("tag_name", labelName);
            tag.put("tag_id", getViewer().getTagId());
            params.put("tag", JSON.toJSONString(tag));
        }

        if (isCreateLabel) {
            // Both requests share NetWorkCallBack, which expects a LabelInfo back and hands it to
            // the viewer.
            ApiExecManager.getInstance().asyncThorRequest("wdcrm", "tag.createTag", "1.0", params, new NetWorkCallBack());
        } else {
            ApiExecManager.getInstance().asyncThorRequest("wdcrm", "tag.updateTagName", "1.0", params, new NetWorkCallBack());
        }
    }

    /**
     * 从当前标签中移除用户
     * @param customer 标签用户
     */
    public void removeCustomerFromLabel(LabelCustomerInfo customer) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("tag_id", getViewer().getTagId());
        // buyer_id comes from the row the user removed; the viewer calls this method from the
        // adapter's "del" message.
        params.put("buyer_id", customer.buyer_id);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "tag.deleteTagsRelationship",
                "1.0", params, new Callback.DefaultCommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        // 重新加载客户数据
                        getViewer().reloadCustomers();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        hideLoading();
                        String errorMessage = error.getErrorMsg();
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = getContext().getString(R.string.crm_custom_search_net_error);
                        }
                        showError(errorMessage);
                    }
                });
    }

    @Override
    public void onPageDataLoaded(LabelCustomerInfoList result, int page) {
        // Results that arrive after the viewer is detached are dropped, so no view is touched.
        // Otherwise the viewer sees the page before the base list handling, which lets page 0
        // update the remove-customer button.
        if (getViewer().isAdded()) {
            hideLoading();
            getViewer().onPageDataLoaded(result, page);
            onListLoaded(result.list, page);
        }
    }

    /**
     * Handles create and rename. A failure shows a toast rather than calling showError, and an
     * empty message falls back to the network-error string.
     */
    class NetWorkCallBack extends Callback.DefaultCommonCallback<LabelInfo> {

        @Override
        public void onSuccess(LabelInfo labelInfo) {
            hideLoading();
            // onLabelSaved stores the returned tag_id and name in the viewer, which turns every
            // later save into a rename.
            getViewer().onLabelSaved(labelInfo);
        }

        @Override
        public void onFail(IRequestError error) {
            String msg = error.getErrorMsg();
            if (TextUtils.isEmpty(msg)) {
                msg =  getContext().getString(R.string.crm_custom_search_net_error);
            }
            WDToastUtils.show(getContext(), msg);
            hideLoading();
        }
    }

    @Override
    public NetCallBack<LabelCustomerInfoList> createCallback(final int page) {
        // Captures the requested page number so that success and failure are both routed with the
        // same page.
        return new NetCallBack<LabelCustomerInfoList>() {
            @Override
            public void onSuccess(LabelCustomerInfoList response) {
                onPageDataLoaded(response, page);
            }

            public void onFail(IRequestError error) {
                hideLoading();
                onPageError(error, page);
            }

        };
    }
}
