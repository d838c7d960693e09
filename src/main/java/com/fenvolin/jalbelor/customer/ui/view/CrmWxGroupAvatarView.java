/*
 * Arranges avatar images from a list of URLs into a centered grid sized to fit a square of
 * avatarSize pixels. Up to four URLs use two columns, more use three, and URLs past the ninth are
 * dropped. The constructor reads size and spacing from XML attributes. setData then builds each
 * row as a horizontal LinearLayout of ImageViews whose pictures load through CustomerUtils.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;

import java.util.List;

public class CrmWxGroupAvatarView extends LinearLayout {
    private List<String> avatarUrls;
    private int avatarSize;
    private int itemMargin;
    private int horizontalSpace, verticalSpace;

    public CrmWxGroupAvatarView(Context context) {
        this(context, null);
    }

    public CrmWxGroupAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CrmWxGroupAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Attribute index 1 is the overall size (default crm_size_48) and index 0 is the per-image
        // margin (default 1 px); both spacing fields are twice that margin.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.wx_group_avatar);
        avatarSize = arr.getDimensionPixelOffset(1, getResources().getDimensionPixelSize(R.dimen.crm_size_48));
        itemMargin = arr.getDimensionPixelSize(0, 1);
        horizontalSpace = itemMargin*2;
        verticalSpace = horizontalSpace;
        arr.recycle();
    }

    /**
     * An equal list does nothing; otherwise all rows are removed and rebuilt, and a null or empty
     * list leaves the view empty.
     */
    public void setData(List<String> urls) {
        if (this.avatarUrls != null && this.avatarUrls.equals(urls)) {
            return;
        }
        this.avatarUrls = urls;
        this.removeAllViews();
        if (this.avatarUrls == null || this.avatarUrls.isEmpty()) {
            return;
        }
        int count;
        int col;
        int size = this.avatarUrls.size();
        if (size <= 4) {
            col = 2;
            count = size;
        } else {
            col = 3;
            count = size > 9 ? 9 : size;
        }
        // Example with five URLs: col is 3, count 5, temp 2, so row is 2, and the first row gets 2
        // images and the second 3. With one URL: col is 2, temp 1, giving one row of one image.
        int temp = count % col;
        int row = temp == 0 ? count / col : count / col + 1;

        // Subtracts both side margins of every column plus the two spacing terms, then divides by
        // the column count in integer math; for avatarSize 96, itemMargin 1 and three columns this
        // is (96 - 6 - 2 - 2) / 3 = 28.
        int imageWidth = (avatarSize - col*2*itemMargin - horizontalSpace - verticalSpace)/col;
        // The same params object is reused for every image, and linearParam for every row.
        LayoutParams imageParam = new LayoutParams(imageWidth, imageWidth);
        imageParam.gravity = Gravity.CENTER;
        imageParam.setMargins(itemMargin, 0, itemMargin, 0);
        LayoutParams linearParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParam.setMargins(0,itemMargin,0, itemMargin);
        // Running index into avatarUrls across all rows; it stops at count, so URLs past the ninth
        // are never read.
        int imageIndex = 0;
        for (int i = 0; i < row; i++) {
            LinearLayout subLayout = new LinearLayout(getContext());
            subLayout.setOrientation(LinearLayout.HORIZONTAL);
            subLayout.setGravity(Gravity.CENTER);
            // the first row takes the remainder when the count doesn't fill all rows
            int n = 0;
            if(i == 0 && temp != 0) {
                n = temp;
            }else {
                n = col;
            }
            for (int j = 0; j < n; j++) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                CustomerUtils.loadImage(image, this.avatarUrls.get(imageIndex), getContext());
                imageIndex ++;
                subLayout.addView(image, imageParam);
            }
            addView(subLayout, linearParam);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
