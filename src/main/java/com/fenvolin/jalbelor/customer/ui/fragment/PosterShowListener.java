/*
 * Sizes the poster preview once the dialog is shown, when its views have been measured. It sums
 * the heights of the close button, title, description and share row, margins included. It then
 * scales the bitmap to fit both 71% of the screen width and the height left over. The scaled
 * bitmap goes into the ImageView, and its pixel size becomes that view's layout width and height.
 */
package com.fenvolin.jalbelor.customer.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.base.util.WDImageUtils;
import com.fenvolin.jalbelor.share.widget.ShareLayout;

class PosterShowListener implements DialogInterface.OnShowListener {
  final SharePosterDialog dialog;
  final View closeView;
  final TextView titleView;
  final TextView descView;
  final ShareLayout shareLayout;
  final int screenWidth;
  final int screenHeight;
  final ImageView posterImage;

  PosterShowListener(SharePosterDialog dialog, View closeView, TextView titleView, TextView descView, ShareLayout shareLayout, int screenWidth, int screenHeight, ImageView posterImage) {
    this.dialog = dialog;
    this.closeView = closeView;
    this.titleView = titleView;
    this.descView = descView;
    this.shareLayout = shareLayout;
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;
    this.posterImage = posterImage;
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
    // Each height includes top and bottom margins. The casts require every one of these views to
    // have LinearLayout params.
    final int closeH = closeView.getHeight() + ((LinearLayout.LayoutParams) closeView.getLayoutParams()).topMargin +
      ((LinearLayout.LayoutParams) closeView.getLayoutParams()).bottomMargin;

    final int titleH = titleView.getHeight() + ((LinearLayout.LayoutParams) titleView.getLayoutParams()).topMargin +
      ((LinearLayout.LayoutParams) titleView.getLayoutParams()).bottomMargin;

    final int descH = descView.getHeight() + ((LinearLayout.LayoutParams) descView.getLayoutParams()).topMargin +
      ((LinearLayout.LayoutParams) descView.getLayoutParams()).bottomMargin;

    final int shareH = shareLayout.getHeight() + ((LinearLayout.LayoutParams) shareLayout.getLayoutParams()).topMargin +
      ((LinearLayout.LayoutParams) shareLayout.getLayoutParams()).bottomMargin;

    int bitmapWidth = dialog.bitmap.getWidth();
    int bitmapHeight = dialog.bitmap.getHeight();
    // Example: screenWidth 1080 gives a 766 px limit, so a 960x1500 bitmap gets 0.798. If
    // screenHeight is 1600 and the other views take 600 px, the height ratio is 1000/1500 = 0.667.
    // The smaller ratio, 0.667, wins, and the image shows at 640x1000.
    float ratioWidth = (int) (screenWidth * 0.71) / (float) bitmapWidth;
    // screenHeight arrives already reduced to 69% of the screen by SharePosterDialog.
    float ratioHeight = (screenHeight - closeH - titleH - descH - shareH) / (float) bitmapHeight;
    float scaleRatio = Math.min(ratioWidth, ratioHeight);
    Bitmap bitmapResize = WDImageUtils.scaleImage(dialog.bitmap, scaleRatio, scaleRatio);
    posterImage.getLayoutParams().width = bitmapResize.getWidth();
    posterImage.getLayoutParams().height = bitmapResize.getHeight();
    posterImage.setImageBitmap(bitmapResize);

    // Hides the fragment's loading indicator once the poster is visible.
    dialog.fragment.hideLoading();
  }
}
