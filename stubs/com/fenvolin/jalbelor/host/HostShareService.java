package com.fenvolin.jalbelor.host;

import android.content.Context;
import android.os.Bundle;

import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.qualator.framework.Framework;

/**
 * Stand-in for the host's share service: a share opens the host's share page ("SharePage") with what
 * is shared.
 */
public class HostShareService implements IShareService {

    @Override
    public void share(Context context, ShareInfo shareInfo) {
        Bundle extras = new Bundle();
        extras.putString("channel", shareInfo.type.name());
        extras.putString("title", shareInfo.title);
        extras.putString("desc", shareInfo.desc);
        extras.putString("url", shareInfo.jumpUrl);
        ((IBoostbusService) Framework.service("boostbus_service")).openPage(context, "SharePage", extras);
    }
}
