/*
 * Handles the bridge call that a share item's url triggers inside the poster dialog. When the
 * function is the save-to-album service, it writes the dialog's bitmap through the fragment's
 * saveBitmapToAlbum. Otherwise the "type" entry of param picks a WeChat chat or a Moments
 * big-image share of the same bitmap, which is sent through the share service. Both handled paths
 * log an event, dismiss the dialog (which recycles the bitmap) and return true. Any other type
 * returns false.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.fenvolin.jalbelor.share.model.ShareInfoWechat;
import com.qualator.framework.Framework;

class BridgeResultHandler implements IBridgeHandler {
  final ShareItemClickListener listener;

  BridgeResultHandler(ShareItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean handle(String data, String function, JSONObject param) {
    if ("SaveImageToLocalService".equals(function)) {
      // A null uri means the save failed; saveBitmapToAlbum returns null when the media store
      // insert throws IOException.
      Uri uri = listener.dialog.fragment.saveBitmapToAlbum(listener.dialog.bitmap);
      if (uri != null) {
        WDToastUtils.show(listener.dialog.getContext(), "已下载到相册");
      } else {
        WDToastUtils.show(listener.dialog.getContext(), "下载失败，请稍后重试");
      }

      // Logged whether or not the save succeeded.
      SendStatisticsLog.sendUserLog(R.string.flurry_100223_download, null, null);
      listener.dialog.dismiss();
      return true;
    }
    try {
      String type = (String) param.get("type");

      ShareInfoWechat.BigImage shareInfo = null;
      // This source tag is the same string SharePosterDialog sets on its ShareLayout.
      ShareInfo.Builder builder = ShareInfo.newBuilder("htks_poster_share");
      builder.setImage(listener.dialog.bitmap);
      // If type is missing, this call throws; the catch below then shows the share-failed toast
      // and the method returns false.
      if (type.equals("weChatImage")) {
        SendStatisticsLog.sendUserLog(R.string.flurry_100223_wx, null, null);
        shareInfo = builder.expand().wechat().toBigImageMode().build();
      } else if (type.equals("weChatMomentImage")) {
        SendStatisticsLog.sendUserLog(R.string.flurry_100223_comment, null, null);
        shareInfo = builder.expand().moment().toBigImageMode().build();
      }
      // An unknown type leaves shareInfo null, so nothing is shared and the method returns false
      // without dismissing.
      if (shareInfo != null) {
        IShareService shareService = (IShareService) Framework.service("share_service");
        shareService.share(listener.dialog.getContext(), shareInfo);
        listener.dialog.dismiss();
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
      WDToastUtils.show(listener.dialog.getContext(), "分享失败");
    }
    return false;
  }
}
