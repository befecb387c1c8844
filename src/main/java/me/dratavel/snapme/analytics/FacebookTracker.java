/*
 * Wraps a Facebook AppEventsLogger created once per instance from the given context and forwards
 * named events and purchases, each with optional parameters, to it. Both methods check isEnabled()
 * first and return without logging when it is false.
 */
package me.dratavel.snapme.analytics;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookTracker {
    private AppEventsLogger mLogger;

    public FacebookTracker(@NonNull Context context) {
        mLogger = AppEventsLogger.newLogger(context);
    }

    public void trackEvent(@NonNull String eventName, @Nullable Bundle parameters) {
        if (!isEnabled()) {
            return;
        }

        mLogger.logEvent(eventName, parameters);
    }

    /**
     * Price, currency and parameters are passed to logPurchase unchanged, nulls included.
     */
    public void trackPurchase(@Nullable BigDecimal totalPrice, @Nullable Currency currency, @Nullable Bundle parameters) {
        if (!isEnabled()) {
            return;
        }

        mLogger.logPurchase(totalPrice, currency, parameters);
    }

    /**
     * Returns true, so both tracking methods always log.
     */
    public boolean isEnabled() {
        return true;
    }
}
