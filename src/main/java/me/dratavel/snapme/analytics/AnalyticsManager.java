/*
 * Singleton that listens on the app's event bus and turns three app events into Google Analytics
 * hits under the "Snapping" category. init() registers it with the bus and destroy() unregisters
 * it; only between those calls do the @Subscribe handlers run. Each handler builds a fresh
 * GoogleAnalyticsTracker from the stored context and sends one event.
 */
package me.dratavel.snapme.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import io.swagger.client.model.SnapResult;

import me.dratavel.snapme.event.CheckoutNotificationOpenedEvent;
import me.dratavel.snapme.event.ScreenshotDetectedEvent;
import me.dratavel.snapme.event.ScreenshotMatchedEvent;
import me.dratavel.snapme.manager.EventManager;

import org.greenrobot.eventbus.Subscribe;

public class AnalyticsManager {
    private static AnalyticsManager sInstance;
    private Context mContext;

    private AnalyticsManager(@NonNull Context context) {
        mContext = context;
    }

    /**
     * The context is used only by the first call that creates the instance; later calls return
     * that instance and ignore their argument.
     */
    public static AnalyticsManager getInstance(@NonNull Context context) {
        if(sInstance == null) {
            sInstance = new AnalyticsManager(context);
        }

        return sInstance;
    }

    public void init() {
        EventManager.register(this);
    }

    public void destroy() {
        EventManager.unregister(this);
    }

    @Subscribe
    public void onScreenshotDetected(ScreenshotDetectedEvent event) {
        new GoogleAnalyticsTracker(mContext).trackEvent(
                EventCategory.SNAPPING.toString(),
                EventName.SCREENSHOT_TAKEN.toString()
        );
    }

    @Subscribe
    public void onScreenshotMatched(ScreenshotMatchedEvent event) {
        SnapResult snapResult = event.getSnapResult();
        // A missing snap result gives a null label, so the hit is sent with category and action
        // only.
        String type = snapResult != null ? snapResult.getType() : null;
        new GoogleAnalyticsTracker(mContext).trackEvent(
                EventCategory.SNAPPING.toString(),
                EventName.SCREENSHOT_MATCHED.toString(),
                type,
                null
        );
    }

    @Subscribe
    public void onCheckoutNotificationOpened(CheckoutNotificationOpenedEvent event) {
        new GoogleAnalyticsTracker(mContext).trackEvent(
                EventCategory.SNAPPING.toString(),
                EventName.MATCH_NOTIFICATION_OPENED.toString(),
                "product",
                null
        );
    }
}
