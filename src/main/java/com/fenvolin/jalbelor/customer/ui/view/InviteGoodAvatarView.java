/*
 * Draws a row of overlapping round avatars in a FrameLayout, each shifted right by half an avatar
 * width from the one before, with at most showNum of them. When the showMore attribute is set and
 * there are more URLs than shown, a fixed "more" icon is added after the last avatar with an extra
 * margin. Avatars load through the image service with RGB_565 decoding and a placeholder, and an
 * empty URL gets a default drawable.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.ui.widget.RoundedImageView;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

import java.util.ArrayList;
import java.util.List;

public class InviteGoodAvatarView extends FrameLayout {
    private List<String> avatarUrls;
    private int avatarShowNum;

    private boolean showMore;
    private int textColor;
    private int textSize;
    private int moreMargin;

    public InviteGoodAvatarView(Context context) {
        this(context, null);
    }

    public InviteGoodAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteGoodAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tip_avatar);
        // Attributes are read by position in tip_avatar. The colour, size and margin are read only
        // when showMore (index 3) is true, and they stay 0 otherwise.
        showMore = typedArray.getBoolean(3, false);
        if (showMore){
            textColor = typedArray.getColor(0, getResources().getColor(R.color.crm_color_9A9A9A));
            textSize = typedArray.getDimensionPixelSize(2, getResources().getDimensionPixelSize(R.dimen.crm_size_12));
            moreMargin = typedArray.getDimensionPixelOffset(1, getResources().getDimensionPixelSize(R.dimen.crm_size_5));
        }
        typedArray.recycle();
    }

    public void setAvatars(ArrayList<String> urls, int showNum){
        // Same URLs in the same order with the same showNum skip the rebuild. A null or empty list clears the view.
        if (avatarUrls != null && avatarUrls.equals(urls) && avatarShowNum == showNum) {
            return;
        }
        removeAllViews();
        avatarUrls = urls;
        avatarShowNum = showNum;
        if (urls == null || urls.isEmpty()) {
            return;
        }
        int itemCount = urls.size();
        int imageSize = (int) getContext().getResources().getDimension(R.dimen.crm_size_18);
        // showNum caps the count. A showNum of zero or less draws no avatars, yet the "more" icon
        // still appears when showMore is set.
        int actualCount = Math.min(itemCount, showNum);
        for (int i = 0; i < actualCount; i++) {
            LayoutParams layoutParams = new LayoutParams(imageSize, imageSize);
            RoundedImageView imageView = new RoundedImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setCornerRadius(imageSize);
            imageView.setBorderWidth(getResources().getDimension(R.dimen.crm_size_1));
            imageView.setBorderColor(getResources().getColor(R.color.crm_color_FFFFFF));
            loadAvatar(imageView, urls.get(i));
            // With a 36 px avatar, the avatar at index 2 starts 36 px in. Children added later are
            // drawn over earlier ones, so each avatar overlaps the left half of the next one under
            // it.
            layoutParams.leftMargin = (int) (i * imageSize * 0.5);
            addView(imageView, layoutParams);
        }
        if (showMore && itemCount > actualCount){
            RoundedImageView imageView = new RoundedImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setCornerRadius(imageSize);
            imageView.setBorderWidth(getResources().getDimension(R.dimen.crm_size_1));
            imageView.setBorderColor(getResources().getColor(R.color.crm_color_FFFFFF));
            imageView.setImageResource(R.drawable.crm_more_people_icon);
            LayoutParams layoutParams = new LayoutParams(imageSize, imageSize);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // With 3 avatars of 36 px and a moreMargin of 10, the icon starts 3 × 18 + 10 = 64 px
            // in.
            layoutParams.leftMargin = (int) (actualCount * imageSize * 0.5 + moreMargin);
            addView(imageView, layoutParams);
        }
    }

    public void loadAvatar(ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(R.drawable.crm_default_img);
        } else {
            // The image service is looked up by name on each load.
            IImageService service = (IImageService) Framework.service("image_service");
            service.with(getContext())
                    .decodeFormat(Format.RGB_565)
                    .placeholder(R.drawable.crm_tab_customer_normal)
                    .load(imageUrl)
                    .into(imageView);
        }
    }
}
