/*
 * Lets JavaScript pass in a snap result as a JSON string. The string is parsed into a SnapResult,
 * and SnapResultHandler then handles it with this module's context on the main thread.
 */
package me.dratavel.snapme.reactnative.modules;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import io.swagger.client.model.SnapResult;

import me.dratavel.snapme.utils.SnapResultHandler;
import me.dratavel.snapme.utils.SwaggerApi;

@SuppressWarnings("unused")
public class NotificationNativeModule extends ReactContextBaseJavaModule {

    private Context mContext;

    public NotificationNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "NotificationModule";
    }

    @ReactMethod
    public void showNotificationForSnapResult(@Nullable String JSONStringSnapResult) {
        // Parsing runs on the calling thread, and only handleSnapResult is posted to the main
        // looper. Because post always queues the task, the handling runs on the UI thread after
        // this method has returned.
        final SnapResult snapResult = SwaggerApi.fromJSON(JSONStringSnapResult, SnapResult.class);
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                SnapResultHandler.handleSnapResult(mContext, snapResult);
            }
        });
    }
}
