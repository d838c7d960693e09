/*
 * Lays out a list of image URLs as a vertical stack of equal-width rows, with columnCount square
 * images per row and at most maxImageCount in total, separated by itemMargin. The three settings
 * are read from XML attributes at construction. setImageData rebuilds every child from scratch,
 * and a tap passes the full list and the tapped index to an optional listener.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.util.ImageLoader;

import java.util.ArrayList;

public class CustomerImgsLayout extends LinearLayout {

    private int itemMargin;
    private int columnCount;
    private int maxImageCount;
    public CustomerImgsLayout(Context context) {
        this(context, null);
    }

    public CustomerImgsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomerImgsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by position in R.styleable.image_layout: 0 is the max count (default 9),
        // 1 the columns (default 3), 2 the margin (default 10px).
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.image_layout);
        itemMargin = ta.getDimensionPixelSize(2, 10);
        columnCount = ta.getInt(1, 3);
        maxImageCount = ta.getInt(0, 9);
        ta.recycle();
    }
    public void setImageData(ArrayList<String> list){
        setOrientation(VERTICAL);
        // A null list leaves the current children in place, while an empty list clears them,
        // because layoutImages removes all views before it checks the size.
        if (list != null) {
            layoutImages(list);
        }
    }

    private void layoutImages(final ArrayList<String> images ) {
        removeAllViews();

        int itemCount = images.size();
        if (itemCount == 0) {
            return;
        }

        // Images past the cap are not shown: 12 URLs with the default cap of 9 lay out 9.
        if (itemCount >= maxImageCount) {
            itemCount = maxImageCount;
        }

        // Ceiling division: 7 images in 3 columns give 7/3 = 2 plus 1 for the remainder, so 3 rows
        // and a bigerCapcity of 9; 6 images give exactly 2 rows.
        int rowCount = itemCount % columnCount == 0 ? (itemCount / columnCount) : (itemCount / columnCount + 1);
        int bigerCapcity = rowCount * columnCount;
        for (int k = 0; k < rowCount; k++) {
            LayoutParams lay = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Only rows before the last get a bottom margin, so there is space between rows but
            // none below the grid.
            if (k != rowCount - 1) {
                lay.bottomMargin = itemMargin;
            }
            int begin = k * columnCount;
            addRow(images, begin, bigerCapcity, lay);
        }
    }

    private void addRow(final ArrayList<String> images, int begin, int bigerCapcity, LayoutParams lay) {
        LinearLayout actRow = new LinearLayout(getContext());
        actRow.setOrientation(HORIZONTAL);
        // Each row always gets columnCount cells, even when fewer images remain. Blank cells keep
        // every cell the same width (weight 1 on zero width): with 7 images, the third row holds
        // index 6 and two empty cells.
        int end = begin + columnCount - 1;
        for (int i = begin; i <= end; i++) {
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            itemLayoutParams.weight = 1;
            if (i != end) {
                itemLayoutParams.rightMargin = itemMargin;
            }
            final SquareImageView act = new SquareImageView(getContext());
            act.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Cells past the list or past the cap get no image and no click listener.
            if (i < images.size() && i < maxImageCount) {
                ImageLoader.load(act, images.get(i), getContext());
                // The index is the position in the full list, which is also what the listener
                // receives.
                final int index = i;
                act.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at tap time, so a listener set after
                        // setImageData still gets the clicks.
                        if (listener != null) {
                            listener.onImageClick(images, index);
                        }

                    }
                });
            }
            actRow.addView(act, itemLayoutParams);
        }
        addView(actRow, lay);
    }
    private OnImageClickListener listener;

    public void setOnImageClickListener( OnImageClickListener l){
        listener = l;
    }

    public  interface  OnImageClickListener{
        void onImageClick(ArrayList<String> images,int position );
    }
}
