/*
 * Builds the dialog that shows a poster bitmap with share targets. onCreate sizes the window, sets
 * fixed title and description text, wires the close view and adds one share item per share model.
 * The poster image is placed later by the show listener, and both listeners reach the poster and
 * the owning activity through this dialog.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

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

class PosterShareDialog extends BaseDialog {
    final RegularCustomerSayActivity activity;
    final CrmRegularSayLayerInfo layerInfo;
    final Bitmap poster;

    PosterShareDialog(RegularCustomerSayActivity activity, Context context, int themeResId,
                      CrmRegularSayLayerInfo layerInfo, Bitmap poster) {
        super(context, themeResId);
        this.activity = activity;
        this.layerInfo = layerInfo;
        this.poster = poster;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int screenWidth = WDDeviceUtils.getScreenWidth(Framework.appContext()); //屏幕宽度
        int screenHeight = (int) (WDDeviceUtils.getScreenHeight(Framework.appContext()) * 0.69);     //弹窗高度，屏幕高度的69%

        setContentView(R.layout.crm_regular_say_share_dialog_layout);
        // Width is 74% of the screen and height is the 69% value above; for example, a 1080x1920
        // screen gives a 799x1324 window. The full screen width, not the window width, is passed
        // on to the show listener.
        getWindow().setLayout((int) (screenWidth * 0.74), screenHeight);

        ImageView poster_content = (ImageView) findViewById(R.id.crm_regular_say_share_content_poster);

        //分享的title和描述字段
        TextView title = (TextView) findViewById(R.id.crm_regular_say_share_title);
        title.setText("又有新的回头客说啦！");

        TextView desc = (TextView) findViewById(R.id.crm_regular_say_share_desc);
        desc.setText("分享到朋友圈，宣传你的口碑");

        //关闭按钮
        View close = findViewById(R.id.crm_regular_say_share_close_img);
        close.setOnClickListener(new CloseClickListener(this));

        final ShareLayout shareLayout = (ShareLayout) findViewById(R.id.crm_regular_say_share_layout);
        shareLayout.setSource("htks_poster_share");
        // A null share model list counts as empty; with no models, no items are added and no click
        // listener is set.
        int size = layerInfo.shareModels == null ? 0 : layerInfo.shareModels.size();
        if (size > 0) {
            for (CrmRegularSayLayerInfo.ShareModel shareInfo : layerInfo.shareModels) {
                // Each item is an inner instance of the activity holding the model's forward URL
                // and icon, and the click listener later casts items back to this type.
                shareLayout.addShareItem(activity.new PlaceholderShareItem(shareInfo.forwardUrl, shareInfo.icon));
            }
            shareLayout.setOnShareItemClickListener(new ShareItemClickListener(this));
        }

        // Poster sizing waits until show time, when the close, title, description and share views
        // have heights that can be subtracted.
        setOnShowListener(new PosterShowListener(this, close, title, desc, shareLayout, screenWidth, screenHeight, poster_content));
    }
}
