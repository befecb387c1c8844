/*
 * Android service that, from onCreate to onDestroy, runs a MediaObserverScreenshotWatcher on the
 * main looper. For each screenshot the watcher reports, it posts a ScreenshotDetectedEvent and
 * hands the image to Matcher. On a non-null result it posts a ScreenshotMatchedEvent and passes
 * the result to SnapResultHandler. start and stop are the entry points, and the service allows no
 * binding.
 */
package me.dratavel.snapme.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.swagger.client.model.SnapResult;

import me.dratavel.snapme.event.ScreenshotDetectedEvent;
import me.dratavel.snapme.event.ScreenshotMatchedEvent;
import me.dratavel.snapme.manager.EventManager;
import me.dratavel.snapme.thirdparty.MediaObserverScreenshotWatcher;
import me.dratavel.snapme.utils.Matcher;
import me.dratavel.snapme.utils.SnapResultHandler;

/**
 * While running, matches each new screenshot and shows a notification for a match.
 */
public class ScreenshotDetectionService extends Service implements MediaObserverScreenshotWatcher.Listener {

    private MediaObserverScreenshotWatcher mWatcher;

    public static void start(@NonNull Context context) {
        context.startService(new Intent(context, ScreenshotDetectionService.class));
    }

    public static void stop(@NonNull Context context) {
        context.stopService(new Intent(context, ScreenshotDetectionService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Handler on the main looper makes the watcher's onChange, and so onScreenshotTaken,
        // run on the main thread; the service serves as both the context and the listener.
        mWatcher = new MediaObserverScreenshotWatcher(this, new Handler(Looper.getMainLooper()), this);
        mWatcher.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarted by the system when killed, so detection goes on.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregisters the observer so no change callback reaches a destroyed service.
        mWatcher.stop();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through start and stop.
        return null;
    }

    @Override
    public void onScreenshotTaken(@NonNull Uri screenshotUri) {
        // Posted before matching begins, so listeners hear of the screenshot even when no match
        // comes back.
        EventManager.sendEvent(new ScreenshotDetectedEvent());
        Matcher.performMatching(this, screenshotUri, new Matcher.MatcherResultCallback() {
            @Override
            public void onResult(@NonNull Uri imageUri, @Nullable SnapResult result) {
                // Matcher gives null both on no match and on any failure, and both are dropped
                // here without an event or a notification.
                if (result != null) {
                    EventManager.sendEvent(new ScreenshotMatchedEvent(result));
                    SnapResultHandler.handleSnapResult(ScreenshotDetectionService.this, result);
                }
            }
        });
    }
}
