/*
 * Thin wrapper that sends a named event and optional payload map to AppsFlyer with the stored
 * context, skipping the send when isEnabled() is false.
 */
package me.dratavel.snapme.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class AppsFlyerTracker {
    private Context mContext;

    public AppsFlyerTracker(@NonNull Context context) {
        mContext = context;
    }

    public void trackEvent(@NonNull String eventName, @Nullable Map<String, Object> payload) {
        if (!isEnabled()) {
            return;
        }

        AppsFlyerLib.getInstance().trackEvent(
                mContext,
                eventName,
                payload
        );
    }

    /**
     * Returns true, so every trackEvent call reaches AppsFlyer.
     */
    public boolean isEnabled() {
        return true;
    }
}
