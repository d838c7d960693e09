package com.fenvolin.jalbelor.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualator.lib.imagehunter.impl.BitmapTarget;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.qualator.lib.imagehunter.Format;

/**
 * Stand-in for the host's image service: each request is handed on to Glide.
 */
public class GlideImageService implements IImageService {

    @Override
    public Request with(Context context) {
        return new Request() {
            private RequestOptions options = new RequestOptions();
            private String url;

            @Override
            public Request placeholder(int drawableId) {
                options = options.placeholder(drawableId).error(drawableId);
                return this;
            }

            @Override
            public Request decodeFormat(Format format) {
                options = options.format(format == Format.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
                return this;
            }

            @Override
            public Request load(String url) {
                this.url = url;
                return this;
            }

            @Override
            public Request size(int width, int height) {
                options = options.override(width, height);
                return this;
            }

            @Override
            public void into(ImageView view) {
                Glide.with(context).load(url).apply(options).into(view);
            }

            @Override
            public Request disallowHardwareConfig() {
                options = options.disallowHardwareConfig();
                return this;
            }

            @Override
            public void into(BitmapTarget target) {
                target.onLoadStarted(url, null);
                if (url == null || url.isEmpty()) {
                    target.onLoadFailed(url, null);
                    return;
                }
                Glide.with(context).asBitmap().load(url).apply(options).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        target.onLoadCompleted(url, resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable error) {
                        target.onLoadFailed(url, error);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        target.onLoadCanceled(url, placeholder);
                    }
                });
            }
        };
    }
}
