package com.qualator.lib.imagehunter.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for the host image loader's bitmap target: told when a load starts and how it ends
 * (completed with the bitmap, failed or canceled); each load ends in exactly one of the three.
 */
public abstract class BitmapTarget {

    protected final ImageView view;

    public BitmapTarget(ImageView view) {
        this.view = view;
    }

    public void onLoadStarted(Object id, Drawable placeholder) {
    }

    public void onLoadCompleted(Object id, Bitmap resource) {
    }

    public void onLoadFailed(Object id, Drawable error) {
    }

    public void onLoadCanceled(Object id, Drawable placeholder) {
    }
}
