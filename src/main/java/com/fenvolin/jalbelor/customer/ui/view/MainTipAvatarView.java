/*
 * Builds a row of overlapping round avatar images from a list of URLs, optionally followed by an
 * ellipsis when the list is longer than the shown limit. The constructor reads the ellipsis style
 * from XML once. setAvatars then removes and recreates every child, placing each one by its left
 * margin inside the FrameLayout. loadAvatar fetches each image through the image service looked up
 * from Framework.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.ui.widget.RoundedImageView;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

import java.util.ArrayList;
import java.util.List;

public class MainTipAvatarView extends FrameLayout {

    /**
     * Last list given to setAvatars, kept by reference so that an equal list arriving again skips
     * the rebuild.
     */
    private List<String> avatarUrls;
    private boolean showEllipsis;
    private int ellipsisColor;
    private int ellipsisTextSize;
    private int ellipsisMargin;

    public MainTipAvatarView(Context context) {
        this(context, null);
    }

    public MainTipAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTipAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Styleable entries are read by index: 3 is the ellipsis switch, 0 its color, 2 its text
        // size and 1 its gap; the last three stay 0 unless the switch is on, and only the ellipsis
        // uses them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tip_avatar);
        showEllipsis = typedArray.getBoolean(3, false);
        if (showEllipsis) {
            ellipsisColor = typedArray.getColor(0, getResources().getColor(R.color.crm_color_9A9A9A));
            ellipsisTextSize = typedArray.getDimensionPixelSize(2, getResources().getDimensionPixelSize(R.dimen.crm_size_12));
            ellipsisMargin = typedArray.getDimensionPixelOffset(1, getResources().getDimensionPixelSize(R.dimen.crm_size_5));
        }
        typedArray.recycle();
    }

    public void setAvatars(ArrayList<String> urls, int limit) {
        // List.equals compares elements, so an equal list keeps the current views; because the
        // caller's own list is stored, changing that list and passing it back compares it with
        // itself and rebuilds nothing.
        if (avatarUrls != null && avatarUrls.equals(urls)) {
            return;
        }
        removeAllViews();
        avatarUrls = urls;
        if (urls == null || urls.isEmpty()) {
            return;
        }
        int avatarSizeTotal = urls.size();
        int avatarSize = (int) getContext().getResources().getDimension(R.dimen.crm_size_25);
        // A limit of zero or less shows no avatars, while the ellipsis check below still counts
        // the hidden surplus.
        int avatarSizeConsume = Math.min(avatarSizeTotal, limit);
        for (int i = 0; i < avatarSizeConsume; i++) {
            LayoutParams layoutParams = new LayoutParams(avatarSize, avatarSize);
            RoundedImageView view = new RoundedImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setCornerRadius(avatarSize);
            view.setBorderWidth(getResources().getDimension(R.dimen.crm_size_1));
            view.setBorderColor(getResources().getColor(R.color.crm_color_FFFFFF));
            loadAvatar(view, urls.get(i));
            // Each avatar starts half a side after the previous one, so neighbours overlap by
            // half: with a 50 px side the margins are 0, 25 and 50.
            layoutParams.leftMargin = (int) (i * avatarSize * 0.5);
            addView(view, layoutParams);
        }
        if (showEllipsis && avatarSizeTotal > avatarSizeConsume) {
            TextView ellipsisView = new TextView(getContext());
            ellipsisView.setTextColor(ellipsisColor);
            ellipsisView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ellipsisTextSize);
            ellipsisView.setText("…");
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Starts the ellipsis at the right edge of the last avatar plus the gap: three 50 px
            // avatars end at 50 + 50 = 100, and (3 + 1) * 25 = 100.
            layoutParams.leftMargin = (int) ((avatarSizeConsume + 1) * avatarSize * 0.5 + ellipsisMargin);
            addView(ellipsisView, layoutParams);
        }
    }

    public void loadAvatar(ImageView imageView, String url) {
        // Null or empty URLs get the default image at once and never reach the image service.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.crm_default_img);
            return;
        }
        ((IImageService) Framework.service("image_service"))
                .with(getContext())
                .decodeFormat(Format.RGB_565)
                .placeholder(R.drawable.crm_tab_customer_normal)
                .load(url)
                .into(imageView);
    }
}
