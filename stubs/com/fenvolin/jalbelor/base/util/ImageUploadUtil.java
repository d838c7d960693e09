package com.fenvolin.jalbelor.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvolin.jalbelor.host.backend.Backend;

import java.io.File;

/**
 * Stand-in for the host's image upload: the backend keeps the file and answers with its URL, on the
 * main looper; a file that is not there fails.
 */
public class ImageUploadUtil {

    public interface ImageUploadCallback {
        void onSuccess(String filePath, String networkPath, String imageId);

        void onFail(String filePath, Throwable throwable);
    }

    public static void uploadImage(Context context, String filePath, ImageUploadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            File file = new File(filePath);
            if (!file.isFile()) {
                callback.onFail(filePath, new java.io.FileNotFoundException(filePath));
                return;
            }
            String[] uploaded = Backend.upload(file);
            callback.onSuccess(filePath, uploaded[0], uploaded[1]);
        });
    }
}
