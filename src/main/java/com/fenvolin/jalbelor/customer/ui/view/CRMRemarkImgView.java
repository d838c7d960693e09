/*
 * Shows up to eight remark image slots, fills them from a list of ImgInfo built from network URLs
 * or local file paths, and reports taps back through RemarkImgListener. Callers pass paths through
 * setImages, addImages or appendImages, which convert each path and then call refreshImages to
 * redraw every slot. Tapping a remove button deletes that entry and redraws in edit mode. Each
 * slot's tag holds its position, which both click handlers read back to index into imageInfos.
 * When editing is allowed, the slot just after the last image acts as the add button.
 */
package com.fenvolin.jalbelor.customer.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvolin.jalbelor.base.model.ImgInfo;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.qualator.framework.Framework;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CRMRemarkImgView extends LinearLayout {

    /**
     * Backing list for the slots, in display order; getImageInfos hands out this same list and
     * setImageInfos swaps in the caller's list.
     */
    private List<ImgInfo> imageInfos = new ArrayList<ImgInfo>();
    private RemarkImgListener listener;

    /**
     * Slot positions follow array order: tag i on a slot and on its delete button both mean
     * imageInfos index i.
     */
    private int[] imageViewIds = new int[] { R.id.crm_remark_img_0, R.id.crm_remark_img_1, R.id.crm_remark_img_2, R.id.crm_remark_img_3,
            R.id.crm_remark_img_4, R.id.crm_remark_img_5, R.id.crm_remark_img_6, R.id.crm_remark_img_7 };
    private View remarkRow1;

    public CRMRemarkImgView(Context context) {
        super(context);
        init();
    }

    public CRMRemarkImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CRMRemarkImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.crm_remark_img_layout, this);

        remarkRow1 = findViewById(R.id.crm_edit_remark_img_row_1);

        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag set below is the slot position, compared against the current image count
                // to pick the action: equal means the add slot, lower means an existing image, and
                // higher is ignored. For example, with 3 images, slot 3 calls onAddClick and slot
                // 1 calls onImageClick(1, urls) with all three big-picture addresses.
                int index = (Integer) view.getTag();
                if (null != listener && null != imageInfos) {
                    int size = imageInfos.size();
                    if (index == size) {
                        listener.onAddClick();
                    } else if (index < size) {
                        ArrayList<String> imageUrls = new ArrayList<String>();
                        for (int i = 0; i < size; i++) {
                            imageUrls.add(imageInfos.get(i).mBigPicAddress);
                        }
                        listener.onImageClick(index, imageUrls);
                    }
                }
            }
        };
        for (int i = 0; i < imageViewIds.length; i++) {
            View view = findViewById(imageViewIds[i]);
            view.setTag(i);
            view.setOnClickListener(onClickListener);

            // The delete button carries the same position tag so RemoveClickListener knows which
            // entry to drop.
            View removeBnt = view.findViewById(R.id.crm_remark_img_delete);
            removeBnt.setTag(i);
        }
        refreshAll();
    }

    /**
     * Always redraws in edit mode, so after a removal or setImageInfos the add slot and delete
     * buttons are showing.
     */
    private void refreshAll() {
        refreshImages(true);
    }

    /**
     * Redraws all eight slots from imageInfos; canEdit decides whether delete buttons and the add
     * slot appear.
     */
    public void refreshImages(boolean canEdit) {

        int currentCount = imageInfos.size();


        // The second row is shown for more than three images, but the loop below may hide it again
        // in read-only mode.
        if(imageInfos.size() > 3) {
            remarkRow1.setVisibility(VISIBLE);
        }else {
            remarkRow1.setVisibility(GONE);
        }

        for (int i = 0; i < imageViewIds.length; i++) {

            View view = findViewById(imageViewIds[i]);
            ImageView imgView = (ImageView) view.findViewById(R.id.crm_remark_img_delete);
            ImageView imgPicture = (ImageView) view.findViewById(R.id.crm_remark_img);

            if (i < currentCount) {//显示image
                // The image is loaded from its big-picture address through the framework's image
                // service, with the default image shown until it arrives.
                view.setVisibility(View.VISIBLE);
                ((IImageService)Framework.service("image_service")).with(getContext())
                        .load(imageInfos.get(i).mBigPicAddress)
                        .placeholder(R.drawable.crm_default_img)
                        .into(imgPicture);

                if (canEdit) {
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setOnClickListener(new RemoveClickListener());
                    imgView.setImageResource(R.drawable.crm_remark_remove);
                } else {
                    imgView.setVisibility(View.GONE);
                }
            } else if (i == currentCount) {
                // With eight images no slot index equals the count, so no add slot is drawn.
                if (canEdit) {
                    view.setVisibility(View.VISIBLE);
                    imgView.setVisibility(View.GONE);
                    imgPicture.setImageResource(R.drawable.crm_remark_add);
                } else {
                    // In read-only mode the row is hidden again when the count is 0 or 4. With 4
                    // images it was made visible above, then slot 4 equals the count and 4 % 4 ==
                    // 0 turns it off. With editing on, slot 4 becomes the add slot and the row
                    // stays.
                    if (i % 4 == 0) {
                      remarkRow1.setVisibility(GONE);
                    }
                    view.setVisibility(View.INVISIBLE);
                    imgPicture.setImageDrawable(null);
                }
            } else {
                view.setVisibility(View.INVISIBLE);
                imgPicture.setImageDrawable(null);
            }
        }
    }

    public void setCallback(RemarkImgListener listener) {
        this.listener = listener;
    }

    public void setImages(List<String> imgs, boolean isAddImage, boolean canEdit) {
        // Replaces rather than extends: existing entries are cleared before the new paths are
        // appended.
        if (null != imageInfos && imageInfos.size() > 0) {
            imageInfos.clear();
        }

        appendImages(imgs, isAddImage, canEdit);
    }

    public void addImages(List<String> imgs, boolean isAddImage) {
        appendImages(imgs, isAddImage, true);
    }

    /**
     * Each path becomes an ImgInfo: a network URL keeps only its address with type 0, and a local
     * path gets file, size, extension and address with type 1. If isAddImage is true, entries go
     * to the end; if false, each is inserted at position i, so the batch lands at the front in its
     * given order, e.g. [a,b] added before existing [x] gives [a,b,x].
     */
    public void appendImages(List<String> imgs, boolean isAddImage, boolean canEdit) {
        if (imgs == null) {
            return;
        }

        for (int i = 0; i < imgs.size(); i++) {
            ImgInfo imgInfo = new ImgInfo();
            if (WDHttpUtils.isNetUrl(imgs.get(i))) {
                imgInfo.mBigPicAddress = imgs.get(i);
                imgInfo.mImgType = 0;
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding bounds only reads the image header to fill outWidth and outHeight
                // without allocating the bitmap; a file that cannot be decoded leaves them at -1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgs.get(i), options);

                imgInfo.mFile = new File(imgs.get(i));
                imgInfo.mWidth = Integer.toString(options.outWidth);
                imgInfo.mHeight = Integer.toString(options.outHeight);
                imgInfo.mExt = "jpg";
                imgInfo.mAddress = imgs.get(i);
                imgInfo.mBigPicAddress = imgs.get(i);
                imgInfo.mImgType = 1;
            }

            if (isAddImage) {
                imageInfos.add(imgInfo);
            } else {
                imageInfos.add(i, imgInfo);
            }
        }
        refreshImages(canEdit);
    }

    public List<ImgInfo> getImageInfos() {
        return imageInfos;
    }

    /**
     * Keeps the given list itself, so later appends and removals also change the caller's list.
     */
    public void setImageInfos(List<ImgInfo> imageInfos) {
        this.imageInfos = imageInfos;
        refreshAll();
    }

    /**
     * Removal always redraws in edit mode and then notifies the listener.
     */
    private void removeImage(int index) {
        imageInfos.remove(index);
        refreshAll();
        if (null != listener) {
            listener.onImageRemoved();
        }
    }

    private class RemoveClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            int index = (Integer) view.getTag();
            removeImage(index);
        }
    }

    public interface RemarkImgListener {
        void onAddClick();

        void onImageRemoved();

        void onImageClick(int index, ArrayList<String> imageUrls);
    }
}
