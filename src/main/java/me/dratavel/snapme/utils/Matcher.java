/*
 * Matches an image against the API in three steps: ImageLoader decodes it on a background thread,
 * StorageUtils writes the bitmap to a uniquely named file in the cache folder, and upload sends
 * that file through AppApi.snapAsync. Every path, success or failure, ends in a callback call. The
 * temporary file is deleted once the upload finishes or fails to start. Results from the API are
 * posted back to the main thread through a Handler.
 */
package me.dratavel.snapme.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AppApi;
import io.swagger.client.model.SnapResult;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Matches an image against the API's snap results.
 */
public class Matcher {

    private static final String TAG = "Matcher";
    private static final String CACHE_FOLDER = "snaps";
    private static final String CACHE_FILE_EXTENSION = ".jpg";

    private Matcher() {
        // private constructor, avoid Utils class instantiation
    }

    /**
     * Loads the image, saves it as a JPEG of its own in the cache folder, uploads it and then
     * removes it. The callback runs on the main thread with the matched result, or null on no
     * match or any failure.
     */
    public static void performMatching(@NonNull final Context context, @NonNull final Uri imageUri, @NonNull final MatcherResultCallback callback) {
        ImageLoader.loadImage(context, imageUri, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void onImageLoaded(@NonNull Uri uri, @NonNull Bitmap image) {
                // A random UUID name keeps concurrent matches from overwriting each other's file
                // in the snaps folder.
                File file = StorageUtils.saveBitmapInCacheDir(context, image, CACHE_FOLDER, UUID.randomUUID() + CACHE_FILE_EXTENSION);
                // A failed save ends the match with a null result and no upload; this runs on the
                // main thread, as ImageLoader calls back there.
                if (file == null) {
                    callback.onResult(imageUri, null);
                } else {
                    upload(context, imageUri, file, callback);
                }
            }

            @Override
            public void onImageLoadingFailed() {
                callback.onResult(imageUri, null);
            }
        });
    }

    private static void upload(@NonNull Context context, @NonNull final Uri imageUri, @NonNull final File file, @NonNull final MatcherResultCallback callback) {
        // Created on the calling thread but tied to the main looper, so deliver hands the result
        // back on the main thread whatever thread runs the API callback.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        AppApi api = SwaggerApi.wrap(context, new AppApi());
        try {
            api.snapAsync(file, new ApiCallback<SnapResult>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    LoggerUtils.log(TAG, e);
                    deliver(null);
                }

                @Override
                public void onSuccess(SnapResult result, int statusCode, Map<String, List<String>> responseHeaders) {
                    deliver(result);
                }

                private void deliver(@Nullable final SnapResult result) {
                    // The file is removed before the result is posted, on success and on failure
                    // alike.
                    file.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(imageUri, result);
                        }
                    });
                }
            });
        } catch (ApiException e) {
            // snapAsync threw before any request started, so cleanup and the null result happen
            // right here, on the caller's thread, which is the main thread when reached from
            // onImageLoaded.
            LoggerUtils.log(TAG, e);
            file.delete();
            callback.onResult(imageUri, null);
        }
    }

    public interface MatcherResultCallback {
        void onResult(@NonNull Uri imageUri, @Nullable SnapResult result);
    }
}
