/*
 * Decodes an image from a Uri on a new thread and hands the Bitmap, or a failure, to a callback on
 * the main thread. loadImage starts the thread, and decode picks the source: http and https go
 * through URL.openStream, and every other scheme goes through the ContentResolver. Errors in
 * decode are logged and become a null bitmap, which the callback receives as onImageLoadingFailed.
 */
package me.dratavel.snapme.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Decodes images off the main thread.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";

    private ImageLoader() {
        // private constructor, avoid Utils class instantiation
    }

    /**
     * Decodes a file, content or http(s) image on a new thread; the callback runs on the main
     * thread.
     */
    public static void loadImage(@NonNull final Context context, @NonNull final Uri uri, @NonNull final ImageLoaderCallback callback) {
        // Created on the calling thread but bound to the main looper, so the post below always
        // lands on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, since network and file reads block.
                final Bitmap bitmap = decode(context, uri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            callback.onImageLoaded(uri, bitmap);
                        } else {
                            callback.onImageLoadingFailed();
                        }
                    }
                });
            }
        }).start();
    }

    @Nullable
    private static Bitmap decode(@NonNull Context context, @NonNull Uri uri) {
        String scheme = uri.getScheme();
        // try-with-resources closes the stream whichever source opened it, including when decoding
        // throws.
        try (InputStream in = "http".equals(scheme) || "https".equals(scheme)
                ? new URL(uri.toString()).openStream()
                : context.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode, which also ends in
            // onImageLoadingFailed.
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught too, for example a SecurityException from the
            // ContentResolver, so the callback is still reached.
            LoggerUtils.log(TAG, e);
            return null;
        }
    }

    public interface ImageLoaderCallback {
        void onImageLoaded(@NonNull Uri uri, @NonNull Bitmap image);

        void onImageLoadingFailed();
    }
}
