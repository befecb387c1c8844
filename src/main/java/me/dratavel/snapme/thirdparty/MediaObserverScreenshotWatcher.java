/*
 * ContentObserver on MediaStore's external images that turns change notifications into screenshot
 * reports. After start registers it, each onChange queries image paths newest first and takes only
 * the top row. It reports that row to the Listener when the path contains "screenshot" and differs
 * from the last path reported. stop unregisters it. getLatestScreenshot reuses the same query but
 * scans down until it finds a screenshot path.
 */
package me.dratavel.snapme.thirdparty;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.Locale;

/**
 * Watches MediaStore's external images and reports each new screenshot once.
 */
public class MediaObserverScreenshotWatcher extends ContentObserver {

    /**
     * Only the file path column is read, which is why column 0 is used below.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media.DATA};
    /**
     * Newest first, so the first row is the most recently added image.
     */
    private static final String SORT_ORDER = MediaStore.Images.Media.DATE_ADDED + " DESC";

    private final ContentResolver mContentResolver;
    private final Listener mListener;
    // The last path reported, so repeated change notifications for one image report it once.
    private String mLastReportedPath;

    public MediaObserverScreenshotWatcher(@NonNull Context context, @NonNull Handler handler, @NonNull Listener listener) {
        super(handler);
        mContentResolver = context.getContentResolver();
        mListener = listener;
    }

    public void start() {
        // Passing true also delivers changes for URIs under the images URI, so changes to single
        // items trigger onChange too.
        mContentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    public void stop() {
        mContentResolver.unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Only the newest image is looked at: the one whose addition caused this change.
        String path = null;
        Cursor cursor = queryImages(mContentResolver);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // isScreenshot rejects null first, so path.equals never runs on a null path. Only a
        // screenshot path updates mLastReportedPath: after A, a non-screenshot image and then A
        // again, A is not reported twice. After A, screenshot C and then A, A is reported again.
        if (isScreenshot(path) && !path.equals(mLastReportedPath)) {
            mLastReportedPath = path;
            mListener.onScreenshotTaken(Uri.fromFile(new File(path)));
        }
    }

    /**
     * A screenshot is an image whose file path contains "screenshot", in any case.
     */
    public static boolean isScreenshot(@Nullable String path) {
        // Locale.US keeps lower-casing independent of the device language; "Screenshot_1.png" and
        // "SCREENSHOTS/x.jpg" both match.
        return path != null && path.toLowerCase(Locale.US).contains("screenshot");
    }

    /**
     * The file path of the newest screenshot in MediaStore, or null.
     */
    @Nullable
    public static String getLatestScreenshot(@NonNull Context context) {
        Cursor cursor = queryImages(context.getContentResolver());
        if (cursor != null) {
            try {
                // Unlike onChange, this walks past newer non-screenshot images until a screenshot
                // path turns up; it gives null when there is none or the query returns no cursor.
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (isScreenshot(path)) {
                        return path;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The external images' file paths, newest first.
     */
    private static Cursor queryImages(@NonNull ContentResolver resolver) {
        // No selection, so every external image row is returned; the cursor may be null, and
        // callers close it in finally.
        return resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, SORT_ORDER);
    }

    public interface Listener {
        void onScreenshotTaken(@NonNull Uri screenshotUri);
    }
}
