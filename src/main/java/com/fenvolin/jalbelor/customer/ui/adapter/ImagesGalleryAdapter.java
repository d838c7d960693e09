/*
 * Shows ImagesGalleryEntry items in a RecyclerView, each row an image plus a note name. The
 * creator always reports one view type and names GalleryViewHolder, which looks up its two views
 * once and binds them for each entry. Images load through the framework image service, with a
 * default drawable used when an entry has no URL.
 */
package com.fenvolin.jalbelor.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.customer.R;
import com.fenvolin.jalbelor.customer.model.ImagesGalleryEntry;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.qualator.framework.Framework;
import com.qualator.lib.imagehunter.Format;

public class ImagesGalleryAdapter extends AbsAdapter<ImagesGalleryEntry> {

    public ImagesGalleryAdapter(Context context, ViewHolderCreator<ImagesGalleryEntry> creator) {
        super(context, creator);
    }

    public static class GalleryItemCreator implements ViewHolderCreator<ImagesGalleryEntry> {

        @Override
        public int getItemViewType(int position, ImagesGalleryEntry data) {
            return itemViewType(position, data);
        }

        @Override
        public Class<? extends ItemViewHolder<ImagesGalleryEntry>> getItemViewHolder(int viewType) {
            return GalleryViewHolder.class;
        }

        /**
         * @param position Position index of the item at
         * @param data     item data
         */
        public int itemViewType(int position, ImagesGalleryEntry data) {
            // Always 0, so every row uses GalleryViewHolder.
            return 0;
        }
    }

    public static class GalleryViewHolder extends ItemViewHolder<ImagesGalleryEntry> {
        public ImageView imageView;
        public TextView noteName;

        public GalleryViewHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.crm_item_images_gallery);

        }

        @Override
        protected void onViewCreated(View view) {
            imageView = (ImageView) view.findViewById(R.id.crm_gallery_img);
            noteName = (TextView) view.findViewById(R.id.crm_gallery_note_name);
        }

        @Override
        protected void onBindViewHolder(int position, ImagesGalleryEntry item) {
            // The note name is set before the image branch, so it updates whether or not a URL
            // exists.
            noteName.setText(item.noteName);
            // An empty or null URL sets the default drawable directly, without calling the image
            // service. Otherwise the unbraced else covers the whole chained call: it loads the URL
            // with the same drawable as placeholder and requests RGB_565 decoding, a 16-bit format
            // with no alpha channel.
            if(TextUtils.isEmpty(item.url))
                imageView.setImageResource(R.drawable.crm_im_personal_default_img);
            else
            ((IImageService) Framework.service("image_service")).with(getContext())
                    .placeholder(R.drawable.crm_im_personal_default_img)
                    .decodeFormat(Format.RGB_565)
                    .load(item.url)
                    .into(imageView);
        }
    }
}
