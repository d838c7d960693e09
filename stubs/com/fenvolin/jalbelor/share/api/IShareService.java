package com.fenvolin.jalbelor.share.api;

import android.content.Context;

import com.fenvolin.jalbelor.share.model.ShareInfo;

/**
 * Stand-in for the host's share service ("share_service"); com.fenvolin.jalbelor.host.HostShareService
 * hands a share to the host's share page.
 */
public interface IShareService {
    void share(Context context, ShareInfo shareInfo);
}
