/*
 * Answers the bridge calls made for a share item's URL. A save-image service call writes the
 * poster to a file and shows a toast with the outcome. Any other service reads a type field and
 * shares the poster to WeChat chat or Moments through the share service. It returns true only when
 * it acted on the call, and in that case it also dismisses the dialog.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.fenvolin.jalbelor.share.model.ShareInfoWechat;
import com.qualator.framework.Framework;

class ShareBridgeHandler implements IBridgeHandler {
    final ShareItemClickListener listener;

    ShareBridgeHandler(ShareItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handle(String sessionId, String serviceName, JSONObject message) {
        ShareInfoWechat.BigImage info = null;
        boolean result = false;

        if ("SaveImageToLocalService".equals(serviceName)) {
            // A non-null return from savePosterToFile counts as success; either way, a log event
            // is sent and the dialog is dismissed.
            if (listener.dialog.activity.savePosterToFile(listener.dialog.poster) != null) {
                WDToastUtils.show(listener.dialog.activity, "已下载到相册");
            } else {
                WDToastUtils.show(listener.dialog.activity, "下载失败，请稍后重试");
            }

            SendStatisticsLog.sendUserLog(R.string.flurry_100223_download, null, null);
            result = true;
            listener.dialog.dismiss();
        } else {
            try {
                final String key = "type";
                final String weChatImageStr = "weChatImage";
                final String weChatMomentImageStr = "weChatMomentImage";
                // A missing or non-string type throws here and lands in the catch, which shows a
                // share failure toast and leaves the result false.
                String type = (String) message.get(key);

                ShareInfo.Builder builder = ShareInfo.newBuilder("htks_poster_share");
                builder.setImage(listener.dialog.poster);
                if (type.equals(weChatImageStr)) {
                    SendStatisticsLog.sendUserLog(R.string.flurry_100223_wx, null, null);
                    info = builder.expand().wechat().toBigImageMode().build();
                } else if (type.equals(weChatMomentImageStr)) {
                    SendStatisticsLog.sendUserLog(R.string.flurry_100223_comment, null, null);
                    info = builder.expand().moment().toBigImageMode().build();
                }

                // An unknown type leaves info null, so nothing is shared, false is returned and
                // the dialog stays open.
                if (info != null) {
                    IShareService shareService = (IShareService) Framework.service("share_service");
                    shareService.share(listener.dialog.activity, info);
                    result = true;
                    listener.dialog.dismiss();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                WDToastUtils.show(listener.dialog.activity, "分享失败");
            }
        }

        return result;
    }
}
