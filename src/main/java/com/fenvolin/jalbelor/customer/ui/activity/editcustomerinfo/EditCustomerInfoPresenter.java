/*
 * Presenter for the customer edit page, which sends the viewer's edits to remote "wdcrm" APIs
 * through ApiExecManager and turns each reply into viewer calls or a toast. Each request reads the
 * buyer id from the viewer. Each callback first checks getViewer().isAdded(), so a reply that
 * comes after the page has detached does nothing, and in that case even the loading indicator is
 * left alone. A successful star toggle also notifies other pages through sendMessage, and
 * checkIsChanged decides whether leaving the page needs a cancel prompt.
 */
package com.fenvolin.jalbelor.customer.ui.activity.editcustomerinfo;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CustomerItemInfo;
import com.fenvolin.jalbelor.customer.model.CustomerMaterialInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pageSingle.BaseCrmPageSinglePresenter;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.qualator.framework.Framework;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EditCustomerInfoPresenter extends BaseCrmPageSinglePresenter<EditCustomerInfoViewer, CustomerItemInfo>
                                    implements EditCustomerInfoContract.Presenter{
    /**
     * Stores the API name in the inherited mUrlName field.
     */
    @Override
    public void initUrlThor() {
        mUrlName = "customer.detail";
    }

    public void requestUpdateStarStatus() {
        // The network check comes before showLoading, so going offline never leaves a spinner
        // showing with no request to hide it.
        if (!WDHttpUtils.hasNetWork(getContext())) {
            WDToastUtils.show(getContext(), R.string.crm_error_net_fail);
            return;
        }
        showLoading();
        // The capacity of 4 is enough for the two entries, so the map never resizes.
        Map<String, Object> params = new HashMap<>(4);
        params.put("buyer_id", getViewer().getBuyerId());
        params.put("star_status", getViewer().getStarStatusValue());
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "customer.star.update", "1.0", params, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!getViewer().isAdded()) {
                    return;
                }
                hideLoading();
                String status = null;
                // If the body cannot be parsed, the exception is only printed and status stays
                // null, so the else branch shows the failure toast.
                try {
                    status = JSONObject.parseObject(result).getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the exact string "success" counts as success. Any other value, such as
                // "fail" or a missing key, is reported as a failure and the star is not toggled.
                if (!TextUtils.isEmpty(status) && TextUtils.equals(status, "success")) {
                    getViewer().toggleStarStatus();
                    // Passes these page names to sendMessage so those pages learn that the
                    // customer was edited.
                    String[] targetPages = {"CRMMainPage", "CRMDetailInfoPage"};
                    sendMessage(targetPages);
                }else{
                    WDToastUtils.show(getContext(), R.string.crm_set_star_fail);
                }
            }

            @Override
            public void onFail(IRequestError error) {
                if (!getViewer().isAdded()) {
                    return;
                }
                CustomerUtils.logEventForClass(this.getClass(), "errorMessage", error.getErrorMsg(), "url", "customer.star.update");
                hideLoading();
                WDToastUtils.show(getContext(), R.string.crm_set_star_fail);
            }
        });
    }

    //提交编辑的用户信息
    public void requestCommitCustomerInfo(JSONObject paramJson) {
        // This method does not check the network or show loading itself, but both outcomes call
        // hideLoading. The JSON is sent exactly as the caller built it.
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "customer.update", "1.0", paramJson, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String jsonResult) {
                if (!getViewer().isAdded()) {
                    return;
                }
                hideLoading();
                getViewer().navigateToRelatedPages();
            }

            @Override
            public void onFail(IRequestError error) {
                // Unlike the star update, a failure is logged before the isAdded check, so it is
                // recorded even after the page has gone.
                CustomerUtils.logEventForClass(this.getClass(), "errorMessage", error.getErrorMsg(), "url", "customer.update");
                if (!getViewer().isAdded()) {
                    return;
                }
                hideLoading();
                String message = error.getDescription();
                // Falls back to a generic network-error string when the server gives no
                // description.
                if (TextUtils.isEmpty(message)) {
                    message = getContext().getString(R.string.crm_custom_search_net_error);
                }
                showToast(message);
            }
        });
    }

    //根据性别码获取名称
    public String getGendarName(String status) {
        // "2" gives the male label and "3" the female label. Any other value, null included, gives
        // the unknown label.
        if (TextUtils.equals(status, "2")) {
            return "男";
        } else if (TextUtils.equals(status, "3")) {
            return "女";
        } else {
            return "未知";
        }
    }

    //根据婚姻状况码获取名称
    public String getMarriageName(String status) {
        // "1" gives the unmarried label and "2" the married label. Any other code, or null, gives
        // the unknown label.
        if (TextUtils.equals(status, "1")) {
            return "未婚";
        } else if (TextUtils.equals(status, "2")) {
            return "已婚";
        } else {
            return "未知";
        }
    }


    public void sendMessage(String[] targetPages){
        // Each target page receives the same intent, with "editCustomerSuccess" set to true.
        Intent intent = new Intent();
        intent.putExtra("editCustomerSuccess", true);
        IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
        boostbusService.sendMessageToPage(targetPages, intent);
    }

    /**
     * Null and empty count as equal, so old null with new "" returns false. When old "a" becomes
     * "ab", the cancel dialog is shown and the method returns true. Callers therefore get the
     * dialog as a side effect of a true result.
     */
    public boolean checkIsChanged(String oldInfo, Editable newInfo) {
        if (TextUtils.isEmpty(oldInfo) && TextUtils.isEmpty(newInfo) || TextUtils.equals(oldInfo, newInfo)) {
            return false;
        }
        getViewer().showCancelDialog();
        return true;
    }

    /**
     * Same rule for any other CharSequence. Because Editable is a CharSequence, Java picks the
     * more specific overload above for Editable arguments.
     */
    public boolean checkIsChanged(String oldInfo, CharSequence newInfo) {
        if (TextUtils.isEmpty(oldInfo) && TextUtils.isEmpty(newInfo) || TextUtils.equals(oldInfo, newInfo)) {
            return false;
        }
        getViewer().showCancelDialog();
        return true;
    }

    @Override
    public void handleMainFailureResponse(IRequestError error) {
        // The main load failure hides loading and passes the raw error to the viewer instead of
        // showing a toast.
        hideLoading();
        getViewer().showRequestError(error);
    }

   public void requestMaterialByBuyerId() {
       // The key here is camelCase "buyerId", unlike the "buyer_id" the star update sends.
       Map<String, Object> params = new HashMap<>(1);
       params.put("buyerId", getViewer().getBuyerId());
       ApiExecManager.getInstance().asyncThorRequest("wdcrm", "material.getMaterialByBuyerId",
               "1.0", params, new Callback.DefaultCommonCallback<CustomerMaterialInfo>() {
                   @Override
                   public void onSuccess(CustomerMaterialInfo customerMaterialInfo) {
                       if (!getViewer().isAdded()) {
                           return;
                       }
                       hideLoading();
                       // The parsed material info goes straight to the viewer for display.
                       getViewer().showMaterials(customerMaterialInfo);
                   }

                   @Override
                   public void onFail(IRequestError error) {
                       CustomerUtils.logEventForClass(this.getClass(), "errorMessage", error.getErrorMsg(), "url", "material.getMaterialByBuyerId");
                       if (!getViewer().isAdded()) {
                           return;
                       }
                       hideLoading();
                       String message = error.getDescription();
                       if (TextUtils.isEmpty(message)) {
                           message = getContext().getString(R.string.crm_custom_search_net_error);
                       }
                       showToast(message);
                   }
               });
   }

   public void updateMaterialByBuyerId(Collection<CustomerMaterialInfo.MaterialItem> materials) {
       JSONObject param = new JSONObject();
       param.put("buyerId", getViewer().getBuyerId());
       // The collection is turned into a JSON string and parsed back, so "materials" is sent as a
       // nested JSON array and not as a quoted string.
       param.put("materials", JSONArray.parseArray(JSON.toJSONString(materials)));
       ApiExecManager.getInstance().asyncThorRequest("wdcrm", "material.updateMaterialByBuyerId",
               "1.0", param, new Callback.DefaultCommonCallback<CustomerMaterialInfo>() {
                   @Override
                   public void onSuccess(CustomerMaterialInfo customerMaterialInfo) {
                       if (!getViewer().isAdded()) {
                           return;
                       }
                       hideLoading();
                       // On success the viewer moves on to its related pages, the same as after a
                       // profile commit.
                       getViewer().navigateToRelatedPages();
                   }

                   @Override
                   public void onFail(IRequestError error) {
                       CustomerUtils.logEventForClass(this.getClass(), "errorMessage", error.getErrorMsg(), "url", "material.updateMaterialByBuyerId");
                       if (!getViewer().isAdded()) {
                           return;
                       }
                       hideLoading();
                       String message = error.getDescription();
                       if (TextUtils.isEmpty(message)) {
                           message = getContext().getString(R.string.crm_custom_search_net_error);
                       }
                       showToast(message);
                   }
               });
       }
    }
