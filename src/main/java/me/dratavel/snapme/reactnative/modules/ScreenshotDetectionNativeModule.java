/*
 * Lets JavaScript start and stop the screenshot detection service and ask for a match on the
 * newest screenshot. The match request resolves with null unless a latest screenshot exists and
 * was modified within the given number of seconds. Otherwise it runs Matcher on the main thread
 * and resolves with the result serialized to JSON.
 */
package me.dratavel.snapme.reactnative.modules;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import io.swagger.client.model.SnapResult;

import java.io.File;

import me.dratavel.snapme.service.ScreenshotDetectionService;
import me.dratavel.snapme.thirdparty.MediaObserverScreenshotWatcher;
import me.dratavel.snapme.utils.Matcher;
import me.dratavel.snapme.utils.SwaggerApi;

@SuppressWarnings("unused")
public class ScreenshotDetectionNativeModule extends ReactContextBaseJavaModule {

    private Context mContext;

    public ScreenshotDetectionNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "ScreenshotDetectionModule";
    }

    @ReactMethod
    public void startScreenshotDetection() {
        ScreenshotDetectionService.start(getReactApplicationContext());
    }

    @ReactMethod
    public void stopScreenshotDetection() {
        ScreenshotDetectionService.stop(getReactApplicationContext());
    }

    @ReactMethod
    public void getSnapResultFromLatestScreenshot(int timeSecondsAgo, final Promise promise) {
        String pathToLatestScreenshot = MediaObserverScreenshotWatcher.getLatestScreenshot(mContext);
        if (pathToLatestScreenshot != null) {
            File file = new File(pathToLatestScreenshot);
            long createdTime = file.lastModified();
            long now = System.currentTimeMillis();
            // The window is in milliseconds: 10 seconds allows up to 10000 ms since the file's
            // last modification, and the 1000L literal makes the product a long. A missing file
            // reports lastModified as 0, so it falls outside any ordinary window.
            if (now - createdTime < timeSecondsAgo * 1000L) {
                final String uriPath =
                        pathToLatestScreenshot.startsWith("file://") ? pathToLatestScreenshot : "file://" + pathToLatestScreenshot;
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Matcher.performMatching(mContext, Uri.parse(uriPath), new Matcher.MatcherResultCallback() {
                            @Override
                            public void onResult(@NonNull Uri imageUri, @Nullable SnapResult result) {
                                // On this path the promise is settled only here, after matching
                                // finishes.
                                promise.resolve(SwaggerApi.toJSON(result));
                            }
                        });
                    }
                });
                // Returning here keeps the promise from also being resolved with null below.
                return;
            }
        }
        promise.resolve(null);
    }
}
