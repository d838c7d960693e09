/*
 * Lays out a grid of square media thumbnails: an optional video cover followed by image URLs,
 * shown in rows of columnCount cells up to maxCount items, or as one full-width cover when there
 * are no images. setMediaData builds a combined MultiMediaInfo list with the cover first, then
 * hands it either to addRows, which calls addRow once per row, or to addSingleCover. Every filled
 * cell gets a click handler from setItemClickListener. Unless single-select is on, that handler
 * opens a multimedia viewer page with the whole list and the tapped index; it then notifies the
 * OnImageClickListener. The last URLs and cover are kept so an identical call can be skipped.
 */
package com.fenvolin.jalbelor.customer.ui.view.Jiugongge;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvolin.jalbelor.album.model.MultiMediaInfo;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.ui.view.SquareImageView;
import com.fenvolin.jalbelor.customer.util.CustomerUtils;
import com.qualator.framework.Framework;

import java.util.ArrayList;

public class VideoAndImagesGroupLayout extends LinearLayout {
    private int itemSpacing;
    private int maxCount;
    private int columnCount;

    private ArrayList<String> imageUrls;
    private MultiMediaInfo coverInfo;
    private OnImageClickListener imageClickListener;

    private boolean singleSelectEnable = false;
    private boolean hasSaveOption = false;

    public VideoAndImagesGroupLayout(Context context) {
        this(context, null);
    }

    public VideoAndImagesGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VideoAndImagesGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);

        // Reads spacing, column count and maximum item count from the styleable, falling back to
        // 10 px spacing, 3 columns and 9 items when an attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.image_layout);
        itemSpacing = typedArray.getDimensionPixelSize(2, 10);
        columnCount = typedArray.getInt(1, 3);
        maxCount = typedArray.getInt(0, 9);
        typedArray.recycle();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    public void setSingleSelectEnable(boolean singleSelectEnable) {
        this.singleSelectEnable = singleSelectEnable;
    }

    public void setHasSaveOption(boolean hasSaveOption) {
        this.hasSaveOption = hasSaveOption;
    }

    public void setMediaData(ArrayList<String> imgUrls, MultiMediaInfo info) {

        // same data already shown
        if (imageUrls != null && imageUrls.equals(imgUrls)
                && info != null && coverInfo != null && info.faceUrl.equals(coverInfo.faceUrl)) {
            // The skip needs a non-null cover both now and before, so calls without a cover, such
            // as setImageData, always rebuild the views.
            return;
        }

        this.imageUrls = imgUrls;
        this.coverInfo = info;
        // Old cells are dropped before any early return below, so a call with no cover and no URLs
        // leaves the layout blank.
        removeAllViews();
        ArrayList<MultiMediaInfo> multiList = new ArrayList<>();

        if (coverInfo != null) {
            // The cover sits at index 0, so it fills the first cell and is index 0 in the viewer.
            multiList.add(0, coverInfo);
        }

        // With no image URLs the cover, if any, is shown alone in a full-width frame instead of
        // the grid.
        if (imgUrls == null || imgUrls.isEmpty()) {
            if (!multiList.isEmpty()) {
                addSingleCover(multiList);
            }
            return;
        }

        for (String url : imgUrls) {
            MultiMediaInfo imageInfo = new MultiMediaInfo();
            imageInfo.isVideo = false;
            imageInfo.faceUrl = url;
            multiList.add(imageInfo);
        }
        addRows(multiList);
    }

    public void setImageData(ArrayList<String> imageUrls) {
        setMediaData(imageUrls, null);
    }

    private void addRows(ArrayList<MultiMediaInfo> mediaInfoList) {
        int imageCount = mediaInfoList.size();
        // Rows needed = ceil(itemCount / columnCount). Example: 11 items, maxCount 9 and 3 columns
        // give itemCount 9, remainder 0, 3 rows; 7 items give remainder 1 and 3 rows, the last
        // with one filled cell.
        int itemCount = Math.min(imageCount, maxCount);
        int remainder = itemCount % columnCount;
        int rowCount = itemCount / columnCount + (remainder == 0 ? 0 : 1);
        for (int row = 0; row < rowCount; ++row) {
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Bottom margin goes on every row except the last, so spacing appears only between
            // rows.
            if (row != rowCount - 1) {
                rowParams.bottomMargin = itemSpacing;
            }
            addRow(mediaInfoList, row * columnCount, rowParams);
        }
    }

    private void addSingleCover(ArrayList<MultiMediaInfo> list) {
        final MultiMediaInfo mediaInfo = list.get(0);
        ImageView imageView;
        View imageFram = LayoutInflater.from(getContext()).inflate(R.layout.jiugongge_video_item_layout, null);
        imageView = (ImageView) imageFram.findViewById(R.id.pic);
        CustomerUtils.loadImage(imageView, mediaInfo.faceUrl, getContext());
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ivParams.rightMargin = itemSpacing;

        addView(imageFram, ivParams);

        setItemClickListener(imageView, list, 0);
    }


    private void addRow(ArrayList<MultiMediaInfo> imageInfoList, int startPosition, LinearLayout.LayoutParams rowParams) {
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView;
        // Each row always holds columnCount cells; positions past the end of the list stay as
        // blank squares without a click handler, which keeps cell widths equal in the last row.
        int lastColumnIndex = startPosition + columnCount - 1;
        for (int col = startPosition; col <= lastColumnIndex; ++col) {
            // A width of 0 with weight 1 splits the row evenly among the cells. Each cell gets its
            // own params object.
            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            ivParams.weight = 1;
            if (col != lastColumnIndex) {
                ivParams.rightMargin = itemSpacing;
            }
            imageView = new SquareImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            View view = imageView;

            if (col < imageInfoList.size()) {
                MultiMediaInfo mediaInfo = imageInfoList.get(col);
                // A video item uses the inflated video frame: the picture is loaded into its pic
                // view while the frame itself becomes the cell and takes the click.
                if (mediaInfo.isVideo) {
                    View imageFram = LayoutInflater.from(getContext()).inflate(R.layout.jiugongge_video_item_layout, null);
                    imageView = (SquareImageView) imageFram.findViewById(R.id.pic);
                    view = imageFram;
                }
                CustomerUtils.loadImageRgb565(imageView, mediaInfo.faceUrl, getContext());

                setItemClickListener(view, imageInfoList, col);
            }

            rowLayout.addView(view, ivParams);
        }

        addView(rowLayout, rowParams);
    }

    /**
     * The handler gets the whole list, including items beyond maxCount that have no cell, so the
     * viewer can page through all of them starting at idx.
     */
    private void setItemClickListener(final View view, final ArrayList<MultiMediaInfo> mediaInfoList, final int idx) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are read at click time, so setSingleSelectEnable and setHasSaveOption take
                // effect even after the views are built; the listener is called in both modes.
                if (!singleSelectEnable) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("urls", mediaInfoList);
                    bundle.putInt("startIndex", idx);
                    bundle.putBoolean("isShowBottomCircles", true);
                    bundle.putBoolean("hasSaveOption", hasSaveOption);
                    IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                    boostbusService.openPage(getContext(), "ALScanMultiMediaPage", bundle);
                }

                if (imageClickListener != null) {
                    imageClickListener.onImageClick(mediaInfoList, idx);
                }
            }
        });
    }


    /**
     * Receives the full media list and the tapped index after each cell click.
     */
    public interface OnImageClickListener {
        void onImageClick(ArrayList<MultiMediaInfo> mediaInfoList, int position);
    }
}
