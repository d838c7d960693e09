package com.fenvolin.jalbelor.base.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the host's MediaStore helper: saves a picture into the phone's gallery.
 */
public class MediaStoreUtils {

    /** Writes the picture's bytes. */
    public interface IWriteCallback {
        void write(OutputStream out) throws IOException;
    }

    public static class Images {

        public enum ImagesMimeType {
            JPEG("image/jpeg"), PNG("image/png");

            final String mimeType;

            ImagesMimeType(String mimeType) {
                this.mimeType = mimeType;
            }
        }

        /** A new gallery picture; its bytes come from the callback. */
        public static Uri insert(Context context, ImagesMimeType type, String relativePath, String displayName,
                                 String title, String description, IWriteCallback callback) throws IOException {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, type.mimeType);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.Media.TITLE, title);
            values.put(MediaStore.Images.Media.DESCRIPTION, description);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("the gallery took no picture");
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                if (out == null) {
                    throw new IOException("the gallery picture cannot be written");
                }
                callback.write(out);
            }
            return uri;
        }
    }
}
