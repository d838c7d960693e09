/*
 * Lazily created singleton that fetches customer records from the server through
 * ApiExecManager.asyncThorRequest and passes the outcome to a SyncListener. Each call asks for
 * page 0 with a page size of 20, along with the given feed_time. The callback reports the list on
 * success. It reports a failure with an empty message when the response or its list is null, and
 * the error's description when the request fails.
 */
package com.fenvolin.jalbelor.customer.jump2weixin.utils;

import android.util.Log;

import com.fenvolin.jalbelor.customer.model.User;
import com.fenvolin.jalbelor.customer.model.UserList;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户数据同步管理类
 */
public class CustomerSyncManager{

    private static CustomerSyncManager instance = null;

    private CustomerSyncManager() {}

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists. The
     * inner check stops two threads that both passed the outer check from creating two instances.
     */
    public static CustomerSyncManager getInstance() {
        if (instance == null) {
            synchronized (CustomerSyncManager.class) {
                if (instance == null) {
                    instance = new CustomerSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从服务端拉取客户信息
     */
    public void syncCustomerInfos( final SyncListener listener, String feedTime) {
        Map<String, String> params = new HashMap<String, String>();
        // Only this first page is requested; nothing here asks for later pages, so at most 20
        // records come back per call.
        params.put("page", "0"); // 第0页
        params.put("page_size", "20"); // 每页20条
        params.put("feed_time", feedTime); //时间戳

        ApiExecManager.getInstance().asyncThorRequest(
                "wdcrm",
                "customer.syncCustomerInfos",
                "1.0",
                params,
                new Callback.DefaultCommonCallback<UserList>(){
                    @Override
                    public void onSuccess(UserList userList) {
                        // The superclass handling runs first. Without a listener, the result is
                        // dropped after that.
                        super.onSuccess(userList);
                        if (listener != null){
                            if (userList != null && userList.list != null){
                                // The loop only logs one line per user and reads no user fields.
                                for (User user : userList.list) {
                                    Log.d("FSC debug", "onSuccess: customer received");
                                }
                                listener.onSuccess(userList.list);
                            } else {
                                // A missing body or list is reported as a failure with an empty
                                // message, so callers cannot rely on the message being non-empty.
                                listener.onFailure("");
                            }
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        super.onFail(error);
                        if (listener != null){
                            listener.onFailure(error.getDescription());
                        }
                    }
                }
        );
    }

    /**
     * Receives the outcome of syncCustomerInfos: either the user list or a failure message that
     * may be empty.
     */
    public interface SyncListener{
        void onFailure(String msg);
        void onSuccess(List<User> userList);
    }

}
