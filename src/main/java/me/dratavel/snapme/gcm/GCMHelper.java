/*
 * Gets a push token for AppConfig.GCM_SENDER_ID from InstanceID on a new thread, then sends it
 * through an AppApi wrapped by SwaggerApi. Both steps start on that thread: the token call blocks,
 * and the API call is asynchronous and its result is only logged. Callers get neither a result nor
 * an exception back.
 */
package me.dratavel.snapme.gcm;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.iid.InstanceID;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AppApi;

import java.util.List;
import java.util.Map;

import me.dratavel.snapme.application.AppConfig;
import me.dratavel.snapme.utils.LoggerUtils;
import me.dratavel.snapme.utils.SwaggerApi;

/**
 * Registers the device's push token with the API.
 */
public class GCMHelper {

    private static final String TAG = "GCMHelper";

    private GCMHelper() {
        // private constructor, avoid Utils class instantiation
    }

    /**
     * Off the main thread, gets the push token and sends it to the API for the current user token.
     * A failure is logged, never thrown.
     */
    public static void register(@NonNull Context context) {
        // The application context is captured instead of the caller's, so the thread never holds
        // on to an activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getToken blocks until the token is fetched, which is why this runs on its
                    // own thread rather than the caller's.
                    String pushToken = InstanceID.getInstance(appContext).getToken(AppConfig.GCM_SENDER_ID, "GCM");
                    AppApi api = SwaggerApi.wrap(appContext, new AppApi());
                    api.registerPushTokenAsync(pushToken, new ApiCallback<Void>() {
                        @Override
                        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                            LoggerUtils.log(TAG, e);
                        }

                        @Override
                        public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
                            LoggerUtils.log(TAG, "Push token registered");
                        }
                    });
                } catch (Exception e) {
                    // Any exception from the token request or from starting the API call is
                    // logged, and then the thread ends.
                    LoggerUtils.log(TAG, e);
                }
            }
        }).start();
    }
}
