/*
 * Lays out a list of image URLs as a vertical stack of horizontal rows, each row holding
 * columnCount equal-width square cells, with at most maxCount images shown. setImageData rebuilds
 * the children only when the list changes. addRows works out the number of rows and the spacing
 * between them, and addRow fills one row, loading each image and attaching a click handler. A
 * click opens the large-image page through the boostbus service unless single-select is on, and
 * then tells the listener. singleSelectEnable and hasSaveOption are read at click time, so their
 * setters take effect even after setImageData.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.qualator.framework.Framework;

import java.util.ArrayList;

public class CustomerImagesLayout extends LinearLayout {
    private int imageSpacing;
    private int columnCount;
    private int maxCount;
    private ArrayList<String> imageUrls;
    private OnImageClickListener imageClickListener;
    private boolean singleSelectEnable = false;
    private boolean hasSaveOption = false;

    public CustomerImagesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Values are read by their position in the image_layout styleable. Index 2 is the spacing
        // (10 px if unset), 1 is the column count (default 3) and 0 is the image cap (default 9).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.image_layout);
        imageSpacing = a.getDimensionPixelSize(2, 10);
        columnCount = a.getInt(1, 3);
        maxCount = a.getInt(0, 9);

        a.recycle();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        imageClickListener = listener;
    }

    public void setSingleSelectEnable(boolean singleSelectEnable) {
        this.singleSelectEnable = singleSelectEnable;
    }

    public void setHasSaveOption(boolean hasSaveOption) {
        this.hasSaveOption = hasSaveOption;
    }

    public CustomerImagesLayout(Context context) {
        this(context, null);
    }

    public CustomerImagesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public void setImageData(ArrayList<String> url) {
        // equals compares element by element, so a new list with the same URLs in the same order
        // skips the rebuild. The list is kept by reference, so passing the same instance again
        // after changing it also compares equal.
        if (imageUrls != null && imageUrls.equals(url)) {
            return;
        }
        imageUrls = url;
        // Children are removed before the empty check, so a null or empty list leaves the layout
        // blank.
        removeAllViews();
        if (url == null || url.isEmpty()) {
            return;
        }
        addRows(url);
    }

    private void addRows(final ArrayList<String> list) {
        // With 7 URLs, 3 columns and a cap of 9: count is 7, 7 % 3 = 1 is left over, so 7 / 3 = 2
        // full rows plus 1 gives 3 rows.
        final int count = Math.min(list.size(), maxCount);
        int leaveCount = count % columnCount;
        int rowCount = count / columnCount;
        if (leaveCount != 0) {
            rowCount++;
        }
        final int totalCount = rowCount * columnCount;
        for (int i = 0; i < rowCount; i++) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Every row except the last gets the spacing as its bottom margin.
            if (i != rowCount - 1) {
                layoutParams.bottomMargin = imageSpacing;
            }
            addRow(list, i * columnCount, totalCount, layoutParams);
        }
    }

    private void addRow(final ArrayList<String> list, int rowBeginPosition, int totalCount, LayoutParams parentViewParams) {
        LinearLayout rowParent = new LinearLayout(getContext());
        rowParent.setOrientation(HORIZONTAL);
        // A row always gets exactly columnCount cells, so the cells in a short last row keep the
        // same width as the cells above it.
        int endIndex = rowBeginPosition+ columnCount-1;
        for (int i=rowBeginPosition; i<=endIndex; i++) {
            // A zero width with weight 1 splits the row's width equally among its cells.
            LayoutParams rowParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            rowParams.weight = 1;
            if (i!=endIndex) {
                rowParams.rightMargin = imageSpacing;
            }
            SquareImageView imageView = new SquareImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            // Padding cells past the end of the list or past maxCount get no image and no click handler.
            if (i < Math.min(list.size(), maxCount)) {
                CustomerUtils.loadImageRgb565(imageView, list.get(i), getContext());
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转浏览大图界面
                        if(!singleSelectEnable) {
                            Bundle b = new Bundle();
                            // The whole list is passed, including any URLs beyond maxCount, and
                            // startIndex is the clicked cell's index in that list.
                            b.putStringArrayList("urls", list);
                            b.putInt("startIndex", position);
                            b.putBoolean("isShowBottomCircles", true);
                            b.putBoolean("hasSaveOption", hasSaveOption);
                            IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                            boostbusService.openPage(getContext(), "ALScanImagePage", b);
                        }
                        // The listener runs after the page is opened, or on its own when
                        // single-select is on.
                        if (imageClickListener != null) {
                            imageClickListener.onImageClick(list, position);
                        }

                    }
                });
            }
            rowParent.addView(imageView, rowParams);
        }
        addView(rowParent, parentViewParams);
    }

    public interface OnImageClickListener{
        void onImageClick(ArrayList<String> imageUrlList, int position);
    }
}
