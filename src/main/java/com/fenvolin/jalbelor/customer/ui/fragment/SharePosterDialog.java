/*
 * Dialog that shows a finished poster bitmap with share actions. onCreate sizes the window to 74%
 * of the screen width and 69% of the screen height, sets fixed title and hint text, and wires the
 * close button. It also adds one share item per server share model. Sizing the poster image waits
 * for PosterShowListener, and PosterDismissListener recycles the bitmap. The dialog keeps the
 * fragment for saving and for hiding loading, and owns the bitmap from construction until
 * dismissal.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.lib.design.widget.dialog.BaseDialog;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.CrmRegularSayLayerInfo;
import com.fenvolin.jalbelor.share.widget.ShareLayout;
import com.qualator.framework.Framework;

class SharePosterDialog extends BaseDialog {
  final CrmReputationRegularSayFragment fragment;
  final CrmRegularSayLayerInfo info;
  final Bitmap bitmap;

  SharePosterDialog(CrmReputationRegularSayFragment fragment, Context context, int themeResId, CrmRegularSayLayerInfo info, Bitmap bitmap) {
    super(context, themeResId);
    this.fragment = fragment;
    this.info = info;
    this.bitmap = bitmap;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final int screenWidth = WDDeviceUtils.getScreenWidth(Framework.appContext());
    // Already 69% of the screen height. The same value is the window height and the height budget
    // passed to PosterShowListener.
    final int screenHeight = (int) (WDDeviceUtils.getScreenHeight(Framework.appContext()) * 0.69);

    setContentView(R.layout.crm_regular_say_share_dialog_layout);
    getWindow().setLayout((int) (screenWidth * 0.74),
      screenHeight
    );

    //content:
    ImageView contentImg = (ImageView) findViewById(R.id.crm_regular_say_share_content_poster);

    //标题
    TextView title = (TextView) findViewById(R.id.crm_regular_say_share_title);
    title.setText("又有新的回头客说啦！");
    //提示消息
    TextView desc = (TextView) findViewById(R.id.crm_regular_say_share_desc);
    desc.setText("分享到朋友圈，宣传你的口碑");
    //关闭按钮
    View close = findViewById(R.id.crm_regular_say_share_close_img);
    close.setOnClickListener(new CloseClickListener(this));
    //分享控件列表
    ShareLayout shareLayout = (ShareLayout) findViewById(R.id.crm_regular_say_share_layout);
    // Same source string that BridgeResultHandler uses when building its share info.
    shareLayout.setSource("htks_poster_share");

    int shareCount = info.shareModels == null ? 0 : info.shareModels.size();
    // With no share models, no click listener is set and the share row stays empty.
    if (shareCount > 0) {
      for (CrmRegularSayLayerInfo.ShareModel shareModel : info.shareModels) {
        CrmReputationRegularSayFragment.RegularShareItem regularShareItem =
          fragment.new RegularShareItem(shareModel.forwardUrl, shareModel.icon);
        shareLayout.addShareItem(regularShareItem);
      }
      shareLayout.setOnShareItemClickListener(new ShareItemClickListener(this));
    }

    // Registered in onCreate, so both listeners are in place before the dialog first shows.
    setOnShowListener(new PosterShowListener(this, close, title, desc, shareLayout, screenWidth, screenHeight, contentImg));
    setOnDismissListener(new PosterDismissListener(this));
  }
}
