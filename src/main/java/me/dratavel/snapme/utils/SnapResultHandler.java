/*
 * Turns a SnapResult into a high-priority notification. The intent comes from IntentUtils. An
 * image URL is picked from the result's media, and the bitmap is loaded asynchronously when one
 * exists. Every path that reaches an image URL ends in handleSnapIntent, with or without a bitmap,
 * so a failed image load still shows the notification as text.
 */
package me.dratavel.snapme.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import io.swagger.client.model.Image;
import io.swagger.client.model.Media;
import io.swagger.client.model.MediaSource;
import io.swagger.client.model.Product;
import io.swagger.client.model.SnapResult;
import io.swagger.client.model.UrlResult;

import java.util.List;

import me.dratavel.snapme.R;

/**
 * Snap handler.
 */

public class SnapResultHandler {

    private SnapResultHandler() {
        // private constructor, avoid Utils class instantiation
    }

    public static void handleSnapResult(@NonNull final Context context, @Nullable final SnapResult snapResult) {
        if (snapResult != null) {

            // create intent, the most important thing here
            final Intent snapIntent = IntentUtils.createSnapIntent(context, snapResult);

            // When no intent can be built, nothing is shown at all, even if an image exists.
            if (snapIntent != null) {
                String snapImageUrl;

                // try to display snap image
                MediaSource mediaSource = null;
                Media media = null;
                // A UrlResult has a single media. For a Product, only the first entry of a
                // non-empty media list is used.
                if (snapResult instanceof UrlResult) {
                    media = ((UrlResult) snapResult).getMedia();
                } else if (snapResult instanceof Product) {
                    List<Media> mediaList = ((Product) snapResult).getMediaList();
                    if (mediaList != null && mediaList.size() > 0) {
                        media = mediaList.get(0);
                    }
                }
                // Only Image media yields a URL. The source whose width is nearest 400 is chosen,
                // so a list with widths 200, 380 and 1024 gives the 380 one.
                if (media != null && media instanceof Image) {
                    mediaSource = MediaSourceUtils.getMediaSource(media.getSource(), 400);
                }

                if (mediaSource != null) {
                    snapImageUrl = mediaSource.getUrl();
                } else {
                    snapImageUrl = null;
                }

                if (snapImageUrl != null) {
                    // Both callbacks post the same notification, the success one with the loaded
                    // bitmap and the failure one without it.
                    ImageLoader.loadImage(context, Uri.parse(snapImageUrl), new ImageLoader.ImageLoaderCallback() {
                        @Override
                        public void onImageLoaded(@NonNull Uri uri, @NonNull Bitmap image) {
                            handleSnapIntent(context, snapResult, snapIntent, image);
                        }

                        @Override
                        public void onImageLoadingFailed() {
                            handleSnapIntent(context, snapResult, snapIntent, null);
                        }
                    });
                } else {
                    handleSnapIntent(context, snapResult, snapIntent, null);
                }
            }
        }
    }

    private static void handleSnapIntent(@NonNull Context context, @NonNull SnapResult snap, @NonNull Intent snapIntent, @Nullable Bitmap image) {
        // The snap id is both the notification id and the PendingIntent request code, so a
        // repeated snap replaces its earlier notification. The snap name becomes the title, and a
        // fixed string resource becomes the body text.
        NotificationUtils.showNotification(
                context,
                snap.getId(),
                snap.getName(),
                context.getResources().getString(R.string.snap_notification_title),
                null,
                image,
                snapIntent,
                NotificationCompat.PRIORITY_MAX);
    }
}
