/*
 * Builds and posts system notifications, optionally with a large picture, and can cancel them by
 * id. The shorter overload posts with priority 0. The full overload wraps the caller's intent in a
 * PendingIntent and configures a NotificationCompat builder. It then posts the notification under
 * the given id, so a later call with the same id replaces the shown notification.
 */
package me.dratavel.snapme.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import me.dratavel.snapme.R;

/**
 * Util methods to manage Notifications.
 */

public class NotificationUtils {

    public static void showNotification(@NonNull Context context,
                                        @NonNull Integer notificationId,
                                        @NonNull String notificationTitle,
                                        @NonNull String notificationMessage,
                                        @Nullable Long dateTimeStamp,
                                        @Nullable Bitmap image,
                                        @NonNull Intent notificationIntent) {
        // Priority 0 is NotificationCompat's default priority.
        showNotification(context, notificationId, notificationTitle, notificationMessage, dateTimeStamp, image, notificationIntent, 0);
    }

    public static void showNotification(@NonNull Context context,
                                        @NonNull Integer notificationId,
                                        @NonNull String notificationTitle,
                                        @NonNull String notificationMessage,
                                        @Nullable Long dateTimeStamp,
                                        @Nullable Bitmap image,
                                        @NonNull Intent notificationIntent,
                                        int priority) {

        // The notification id doubles as the request code, and FLAG_UPDATE_CURRENT is set. A
        // second notification with the same id therefore refreshes the extras of the existing
        // PendingIntent rather than creating a separate one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

        // Without a timestamp, the builder's default time is kept.
        if (dateTimeStamp != null) {
            notificationBuilder.setWhen(dateTimeStamp);
        }
        notificationBuilder.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setTicker(notificationMessage)
                .setContentTitle(notificationTitle)
                .setContentText(notificationMessage)
                .setColor(Color.TRANSPARENT)
                .setLights(Color.YELLOW, 1000, 2000)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(priority);

        // With an image, the bitmap is the collapsed large icon and also the expanded big picture.
        // bigLargeIcon(null) hides the small thumbnail while the picture is expanded.
        if (image != null) {
            notificationBuilder.setLargeIcon(image);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                    .bigLargeIcon(null)
                    .bigPicture(image);
            // On versions before N, the expanded title is replaced by the message text; from N on,
            // the normal title stays.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                bigPictureStyle.setBigContentTitle(notificationMessage);
            }
            notificationBuilder.setStyle(bigPictureStyle);
        } else if (notificationMessage.length() > 30) {
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage));
        }

        Notification systemNotification = notificationBuilder.build();
        NotificationManagerCompat.from(context).notify(notificationId, systemNotification);
    }

    public static void cancelNotification(@NonNull Context context, int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }
}
