package com.fenvolin.jalbelor.image.api;

import android.content.Context;
import android.widget.ImageView;

import com.qualator.lib.imagehunter.Format;

/**
 * Stand-in for the host's image service ("image_service"); com.fenvolin.jalbelor.host.GlideImageService
 * hands each request on to Glide.
 */
public interface IImageService {

    Request with(Context context);

    interface Request {
        Request placeholder(int drawableId);

        Request decodeFormat(Format format);

        Request load(String url);

        Request size(int width, int height);

        void into(ImageView view);

        /** Loads into software memory, so the bitmap can be drawn on a canvas. */
        Request disallowHardwareConfig();

        void into(com.qualator.lib.imagehunter.impl.BitmapTarget target);
    }
}
