package com.fenvolin.jalbelor.share.api;

import android.content.Context;

import com.fenvolin.jalbelor.share.model.ShareInfo;

/**
 * Stand-in for the host's share service ("share_service"); com.fenvolin.jalbelor.host.HostShareService
 * hands a share to the host's share page.
 */
public interface IShareService {
    void share(Context context, ShareInfo shareInfo);

    /** The older call: the share goes out on its target's channel; one with no link is dropped. */
    default void share(Context context, com.fenvolin.jalbelor.share.ShareType type, com.fenvolin.jalbelor.share.ShareInfo info) {
        try {
            share(context, ShareInfo.newBuilder(info.title, info.desc, info.imageUrl, info.ifr)
                    .setJumpUrl(info.jumpUrl).build(type.channel));
        } catch (com.fenvolin.jalbelor.share.exception.ShareException e) {
            // nothing to share
        }
    }
}
