/*
 * Loads invitable return customers page by page and sends invites. initUrlThor sets the list
 * endpoint name and version in fields inherited from the pagination base. Each page's response
 * arrives through the constructCallBack callback, handleMainSuccessResponse or
 * handleParcelableResponse. Every one of these paths ends in showCustomers, which passes the
 * header data to the viewer and the customer list to handleListResponse. Both send methods show a
 * toast for success or failure. Their onFinished hides the loading indicator and leaves the screen
 * through finishWithJump.
 */
package com.fenvolin.jalbelor.customer.ui.activity.invitereturn;

import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.ReturnCustomersHead;
import com.fenvolin.jalbelor.customer.model.ReturnCustomersInfo;
import com.fenvolin.jalbelor.customer.model.TypeSelectIdInfo;
import com.fenvolin.jalbelor.customer.ui.activity.base.mvpbase.pagination.BaseCrmPaginationPresenter;
import com.fenvolin.jalbelor.customer.ui.callback.NetCallBack;
import com.fenvolin.jalbelor.im.IMPageIntent;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InviteReturnCustomerPresenter extends BaseCrmPaginationPresenter implements InviteReturnCustomerMvp.Presenter {


    /**
     * Casts without checking, so a response of any other type throws ClassCastException.
     */
    public void handleParcelableResponse(Parcelable resp, int pageIndex) {
        showCustomers((ReturnCustomersInfo) resp, pageIndex);
    }

    @Override
    public void handleMainSuccessResponse(Object resp, int pageIndex) {
        showCustomers((ReturnCustomersInfo) resp, pageIndex);
    }

    /**
     * tagTypes is serialized to a JSON string and parsed back into a JSONArray, so it is embedded
     * in the request body as an array rather than as an object.
     */
    public void sendInviteMessage(String id, ArrayList<TypeSelectIdInfo> tagTypes) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupId", id);
        jsonObject.put("tagTypes", JSONArray.parseArray(JSON.toJSONString(tagTypes)));
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "backcustomergroup.sendInviteMessage", "1.0", jsonObject, new Callback.DefaultCommonCallback<ReturnCustomersHead>() {
            @Override
            public void onSuccess(ReturnCustomersHead result) {
                WDToastUtils.show(getContext(), R.string.crm_invite_success);
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                WDToastUtils.show(getContext(), R.string.crm_invite_failure);
            }

            // Closing the screen is done here, not in onSuccess or onFail.
            @Override
            public void onFinished() {
                ((InviteReturnCustomerViewer) getViewer()).hideLoading();
                ((InviteReturnCustomerViewer) getViewer()).finishWithJump();
            }
        });
    }

    public void sendInviteMessageWithTargetIds(String id, ArrayList<String> targetIds) {
        // A null or empty list returns before any request, so the viewer is neither updated nor
        // closed.
        if (targetIds == null || targetIds.isEmpty()) {
            return;
        }
        // Initial capacity 4 leaves room for the two entries.
        HashMap<String, Object> map = new HashMap<>(4);
        StringBuilder builder = new StringBuilder();
        // Joins the ids with commas and then drops the trailing one, for example ["7","9"] becomes
        // "7,9," and then "7,9". The emptiness check above guarantees a comma exists; without it
        // lastIndexOf returns -1 and deleteCharAt throws.
        for (String id1 : targetIds) {
            builder.append(id1).append(",");
        }
        builder.deleteCharAt(builder.lastIndexOf(","));
        map.put("targetIds", builder.toString());
        map.put("groupId", id);
        ApiExecManager.getInstance().asyncThorRequest("wdcrm", "backcustomergroup.sendInviteMessageWithTargetIds", "1.0", map, new Callback.DefaultCommonCallback<ReturnCustomersHead>() {
            @Override
            public void onSuccess(ReturnCustomersHead result) {
                WDToastUtils.show(getContext(), R.string.crm_invite_success);
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                WDToastUtils.show(getContext(), R.string.crm_invite_failure);
            }

            @Override
            public void onFinished() {
                ((InviteReturnCustomerViewer) getViewer()).hideLoading();
                ((InviteReturnCustomerViewer) getViewer()).finishWithJump();
            }
        });
    }

    @Override
    public void initUrlThor() {
        // These inherited fields name the page request endpoint and its version.
        mUrlName = "multicustomer.queryInviteMemberList";
        mUrlVersion = "1.0";
    }


    /**
     * A null map gives an empty list. Keys are ignored, entries with a null value are skipped, and
     * the order follows the map's iteration order.
     */
    public ArrayList<TypeSelectIdInfo> getSelectedTypeInfos(Map<String, InviteReturnCustomerViewer.TagSelection> selectedTypes) {
        ArrayList<TypeSelectIdInfo> arrayList = new ArrayList<>();
        if (selectedTypes == null) {
            return arrayList;
        }
        for (Map.Entry<String, InviteReturnCustomerViewer.TagSelection> entry : selectedTypes.entrySet()) {
            InviteReturnCustomerViewer.TagSelection type = entry.getValue();
            if (type != null) {
                arrayList.add(type.info);
            }
        }
        return arrayList;
    }

    public void showCustomers(final ReturnCustomersInfo info, final int pageIndex) {
        // When the viewer reports it is not added, the response is dropped, and neither the header
        // nor the list is updated.
        if (!((InviteReturnCustomerViewer) getViewer()).isAdded()) {
            return;
        }
        ((InviteReturnCustomerViewer) getViewer()).handleInviteData(info, pageIndex);
        // A missing groupList still calls handleListResponse, with null for the list. The cast
        // gives the null a type so the call resolves to the ArrayList-taking overload.
        if (info.groupList != null) {
            handleListResponse(info.groupList.data, pageIndex);
        } else {
            handleListResponse((ArrayList) null, pageIndex);
        }
    }

    /**
     * buyerId is parsed with Long.valueOf, so a null or non-numeric id throws
     * NumberFormatException before the chat page opens.
     */
    public void openChat(String buyerId){
        IMPageIntent.imPage(getContext(), "CRMIMChatPage").toPageIntent()
                .putExtra("key_to_userid",Long.valueOf(buyerId))
                .putExtra("key_chat_type",1)
                .open();
    }

    @Override
    public NetCallBack constructCallBack(final int pageIndex) {
        // pageIndex is captured so the response is applied to the page that was requested. Loading
        // is hidden before the result is handled on both paths.
        return new NetCallBack<ReturnCustomersInfo>() {
            @Override
            public void onSuccess(ReturnCustomersInfo info) {
                hideLoading();
                showCustomers(info, pageIndex);
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                hideLoading();
                handleRequestError(iRequestError, pageIndex);
            }
        };
    }

}
