/*
 * Fits the poster bitmap into the dialog once it is shown. The height left for the poster is the
 * dialog height minus the heights and vertical margins of the close, title, description and share
 * views, and the width limit is 71% of the screen width. One scale factor is applied so that both
 * limits hold, the image view is resized to the scaled bitmap, and then the activity's loading
 * indicator is hidden.
 */
package com.fenvolin.jalbelor.customer.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.base.util.WDImageUtils;
import com.fenvolin.jalbelor.share.widget.ShareLayout;

class PosterShowListener implements DialogInterface.OnShowListener {
    final PosterShareDialog dialog;
    final View closeView;
    final TextView titleView;
    final TextView descView;
    final ShareLayout shareLayout;
    final int screenWidth;
    final int screenHeight;
    final ImageView posterView;

    PosterShowListener(PosterShareDialog dialog, View closeView, TextView titleView, TextView descView,
                       ShareLayout shareLayout, int screenWidth, int screenHeight, ImageView posterView) {
        this.dialog = dialog;
        this.closeView = closeView;
        this.titleView = titleView;
        this.descView = descView;
        this.shareLayout = shareLayout;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.posterView = posterView;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        int closeHeight = closeView.getHeight();
        // Each view's layout params are cast to LinearLayout.LayoutParams, so all four views must
        // sit directly in a LinearLayout or the cast fails.
        int closeVerticalMargins = ((LinearLayout.LayoutParams) closeView.getLayoutParams()).topMargin +
                ((LinearLayout.LayoutParams) closeView.getLayoutParams()).bottomMargin;

        int titleHeight = titleView.getHeight();
        int titleVerticalMargins = ((LinearLayout.LayoutParams) titleView.getLayoutParams()).topMargin +
                ((LinearLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin;

        int descHeight = descView.getHeight();
        int descVerticalMargins = ((LinearLayout.LayoutParams) descView.getLayoutParams()).topMargin +
                ((LinearLayout.LayoutParams) descView.getLayoutParams()).bottomMargin;

        int shareHeight = shareLayout.getHeight();
        int shareVerticalMargins = ((LinearLayout.LayoutParams) shareLayout.getLayoutParams()).topMargin +
                ((LinearLayout.LayoutParams) shareLayout.getLayoutParams()).bottomMargin;

        int poster_width = dialog.poster.getWidth();
        int poster_height = dialog.poster.getHeight();

        // Example: with a 1080 screen width and a 1324 dialog height, the width limit is 766. With
        // close 80+20, title 60+10, desc 40+10 and share 200+40 pixels, 864 pixels of height
        // remain.
        float poster_scaled_width = (int) (screenWidth * 0.71);
        float poster_scaled_height = screenHeight - closeHeight - closeVerticalMargins - titleHeight -
                titleVerticalMargins - descHeight - descVerticalMargins - shareHeight - shareVerticalMargins;

        float width_ratio = poster_scaled_width / poster_width;
        float height_ratio = poster_scaled_height / poster_height;

        // Taking the smaller ratio keeps the aspect ratio and respects both limits; a 750x1334
        // poster gives ratios of about 1.021 and 0.648, so 0.648 is used and the poster fills the
        // 864 height.
        float scale_rate = Math.min(width_ratio, height_ratio);

        Bitmap bitmap = WDImageUtils.scaleImage(dialog.poster, scale_rate, scale_rate);

        // The view is sized from the bitmap that is returned, not from the computed limits.
        posterView.getLayoutParams().width = bitmap.getWidth();
        posterView.getLayoutParams().height = bitmap.getHeight();
        posterView.setImageBitmap(bitmap);

        dialog.activity.hideLoading();
    }
}
