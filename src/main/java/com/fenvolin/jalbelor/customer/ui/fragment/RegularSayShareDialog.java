/*
 * Shows a dialog that holds a poster bitmap and a row of share items for the regular-say fragment.
 * onCreate sizes the window from the screen, fills in the texts, adds one share item per share
 * model and installs the listeners. When the dialog is shown, the bitmap is scaled to fit the
 * space the other views leave, and when it closes the bitmap is recycled. A tapped item's url goes
 * to the bridge, whose handler either saves the bitmap to the album or builds an image share for
 * the share service.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.BaseDialog;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDImageUtils;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmRegularSayLayerInfo;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.fenvolin.jalbelor.share.model.ShareInfoWechat;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.fenvolin.jalbelor.share.widget.ShareLayout;
import com.qualator.framework.Framework;

class RegularSayShareDialog extends BaseDialog {
    /**
     * Outer fragment: it builds the share items, saves the bitmap to the album and has its loading
     * state hidden once the poster is placed.
     */
    final CrmReputationRegularSayFragment fragment;
    final CrmRegularSayLayerInfo info;
    /**
     * Poster that is shown, saved and shared; the dismiss listener recycles it, so it cannot be
     * drawn after the dialog closes.
     */
    final Bitmap bitmap;

    RegularSayShareDialog(CrmReputationRegularSayFragment fragment, Context context, int themeResId,
            CrmRegularSayLayerInfo info, Bitmap bitmap) {
        super(context, themeResId);
        this.fragment = fragment;
        this.info = info;
        this.bitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window takes 74% of the screen width and 69% of its height. On a 1080×1920 screen
        // that gives 799×1324 px, since the int casts truncate.
        final int screenWidth = WDDeviceUtils.getScreenWidth(Framework.appContext());
        int screenHeight = WDDeviceUtils.getScreenHeight(Framework.appContext());
        // Kept final because the show listener subtracts the other views from it to find the
        // poster's free height.
        final int dialogHeight = (int) (screenHeight * 0.69);
        setContentView(R.layout.crm_regular_say_share_dialog_layout);
        getWindow().setLayout((int) (screenWidth * 0.74), dialogHeight);
        final ImageView posterView = (ImageView) findViewById(R.id.crm_regular_say_share_content_poster);
        final TextView titleView = (TextView) findViewById(R.id.crm_regular_say_share_title);
        titleView.setText("又有新的回头客说啦！");
        final TextView descView = (TextView) findViewById(R.id.crm_regular_say_share_desc);
        descView.setText("分享到朋友圈，宣传你的口碑");
        final View closeView = findViewById(R.id.crm_regular_say_share_close_img);
        // Logs the close event, then dismisses, which also runs the dismiss listener that recycles
        // the bitmap.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendStatisticsLog.sendUserLog(R.string.flurry_100222, null, null, new String[0]);
                RegularSayShareDialog.this.dismiss();
            }
        });
        final ShareLayout shareLayout = (ShareLayout) findViewById(R.id.crm_regular_say_share_layout);
        // The same source tag is given to the ShareInfo builder below.
        shareLayout.setSource("htks_poster_share");
        // Items and the click listener are set only when there is at least one share model. With a
        // null or empty list the row stays empty and taps do nothing.
        if ((info.shareModels == null ? 0 : info.shareModels.size()) > 0) {
            for (CrmRegularSayLayerInfo.ShareModel model : info.shareModels) {
                // fragment.new is needed because RegularShareItem is an inner class of the
                // fragment; each item carries its model's forwardUrl and icon.
                shareLayout.addShareItem(fragment.new RegularShareItem(model.forwardUrl, model.icon));
            }
            shareLayout.setOnShareItemClickListener(new ShareLayout.OnShareItemClickListener() {
                public void onItemClick(ShareLayout layout, int position, ShareItem item, IShareService service) {
                    // The cast relies on the items added above being RegularShareItem instances.
                    CrmReputationRegularSayFragment.RegularShareItem shareItem =
                            (CrmReputationRegularSayFragment.RegularShareItem) item;
                    // With no bitmap there is nothing to save or share, so the tap only closes the
                    // dialog.
                    if (bitmap == null) {
                        RegularSayShareDialog.this.dismiss();
                        return;
                    }
                    // An empty or null url skips the bridge and falls through to the dismiss at
                    // the end.
                    if (!TextUtils.isEmpty(shareItem.url)) {
                        WDBridgeUtil.handleBridgeUrl(shareItem.url,
                                new BridgePageHandler(RegularSayShareDialog.this.getContext(), new IBridgeHandler() {
                                    // Returns true only after the bitmap has been saved or a share
                                    // has been sent; every other path returns false.
                                    public boolean handle(String module, String action, JSONObject params) {
                                        boolean isSaveImage = "SaveImageToLocalService".equals(action);
                                        ShareInfoWechat.BigImage shareInfo = null;
                                        if (isSaveImage) {
                                            // A non-null result from saveBitmapToAlbum counts as
                                            // success; null shows the failure toast. The download
                                            // event is logged in both cases.
                                            if (fragment.saveBitmapToAlbum(bitmap) != null) {
                                                WDToastUtils.show(RegularSayShareDialog.this.getContext(),
                                                        "\u5df2\u4e0b\u8f7d\u5230\u76f8\u518c");
                                            } else {
                                                WDToastUtils.show(RegularSayShareDialog.this.getContext(),
                                                        "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                                            }
                                            SendStatisticsLog.sendUserLog(R.string.flurry_100223_download, null, null,
                                                    new String[0]);
                                            RegularSayShareDialog.this.dismiss();
                                            return true;
                                        }
                                        try {
                                            // A missing type, or null params, throws here; the
                                            // catch turns that into a failure toast and a false
                                            // return.
                                            String type = (String) params.get("type");
                                            // The full-size bitmap is shared, not the scaled copy
                                            // shown in the poster view.
                                            ShareInfo.Builder builder = ShareInfo.newBuilder("htks_poster_share");
                                            builder.setImage(bitmap);
                                            // Only these two type values build a share. Any other
                                            // value leaves shareInfo null, so nothing is sent and
                                            // handle returns false.
                                            if (type.equals("weChatImage")) {
                                                SendStatisticsLog.sendUserLog(R.string.flurry_100223_wx, null, null,
                                                        new String[0]);
                                                shareInfo = builder.expand().wechat().toBigImageMode().build();
                                            } else if (type.equals("weChatMomentImage")) {
                                                SendStatisticsLog.sendUserLog(R.string.flurry_100223_comment, null,
                                                        null, new String[0]);
                                                shareInfo = builder.expand().moment().toBigImageMode().build();
                                            }
                                            if (shareInfo != null) {
                                                ((IShareService) Framework.service("share_service"))
                                                        .share(RegularSayShareDialog.this.getContext(), shareInfo);
                                                RegularSayShareDialog.this.dismiss();
                                                return true;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            WDToastUtils.show(RegularSayShareDialog.this.getContext(),
                                                    "\u5206\u4eab\u5931\u8d25");
                                        }
                                        return false;
                                    }
                                }),
                                new String[0]);
                    }
                    // Reached after every tap that has a bitmap, whether or not the bridge handled
                    // the url.
                    RegularSayShareDialog.this.dismiss();
                }
            });
        }
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Heights and margins are read when the dialog shows. Each cast needs the view's
                // layout params to be LinearLayout.LayoutParams.
                int closeHeight = closeView.getHeight();
                int closeMargins = ((LinearLayout.LayoutParams) closeView.getLayoutParams()).topMargin
                        + ((LinearLayout.LayoutParams) closeView.getLayoutParams()).bottomMargin;
                int titleHeight = titleView.getHeight();
                int titleMargins = ((LinearLayout.LayoutParams) titleView.getLayoutParams()).topMargin
                        + ((LinearLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin;
                int descHeight = descView.getHeight();
                int descMargins = ((LinearLayout.LayoutParams) descView.getLayoutParams()).topMargin
                        + ((LinearLayout.LayoutParams) descView.getLayoutParams()).bottomMargin;
                int shareHeight = shareLayout.getHeight();
                int shareMargins = ((LinearLayout.LayoutParams) shareLayout.getLayoutParams()).topMargin
                        + ((LinearLayout.LayoutParams) shareLayout.getLayoutParams()).bottomMargin;
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                // Fit the poster into the width and the height left over by the other views
                float scale = Math.min((float) (int) (screenWidth * 0.71) / bitmapWidth,
                        (float) (dialogHeight - closeHeight - closeMargins - titleHeight - titleMargins - descHeight
                                - descMargins - shareHeight - shareMargins) / bitmapHeight);
                // One factor on both axes keeps the aspect ratio, and the view's layout params
                // take the scaled size so it fills just that space.
                Bitmap scaled = WDImageUtils.scaleImage(bitmap, scale, scale);
                posterView.getLayoutParams().width = scaled.getWidth();
                posterView.getLayoutParams().height = scaled.getHeight();
                posterView.setImageBitmap(scaled);
                // Loading is hidden only after the poster has been placed.
                fragment.hideLoading();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every close path, including the close icon and each share tap, so the
                // poster bitmap is freed whenever the dialog goes away.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        });
    }
}
