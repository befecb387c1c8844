package me.dratavel.snapme.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;

public class GoogleAnalyticsTracker {
    /**
     * Static cache shared by all instances. Each key's tracker is built on the first request and
     * reused afterwards.
     */
    private static HashMap<String,Tracker> sTrackers = new HashMap<>();
    private Context mContext;

    public GoogleAnalyticsTracker(@NonNull Context context) {
        mContext = context;
    }

    synchronized Tracker getTracker(@NonNull String key) {
        if (!sTrackers.containsKey(key)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
            // Queued hits are sent every 20 seconds. The ecommerce methods call dispatch to send
            // sooner.
            analytics.setLocalDispatchPeriod(20);

            Tracker tracker = analytics.newTracker(key);
            // Uncaught exceptions are reported through this tracker as well.
            tracker.enableExceptionReporting(true);
            sTrackers.put(key, tracker);
        }

        return sTrackers.get(key);
    }

    private Tracker getDefaultTracker() {
        // Every public tracking method in this class sends through this single tracker id.
        return getTracker("UA-XXXXXXXX-X");
    }

    private HitBuilders.EventBuilder createEcommerceEventBuilder(@NonNull String action) {
        return new HitBuilders.EventBuilder()
                .setCategory("Ecommerce")
                .setAction(action);
    }

    /**
     * Sets the active currency code on the given tracker, defaulting to USD.
     * Called before every ecommerce related event.
     */
    private void updateTrackersCurrency(@NonNull Tracker tracker, @Nullable String currencyCode) {
        // &cu is the Measurement Protocol currency field. It stays set on the tracker, so later
        // hits carry it until the next update.
        tracker.set("&cu", currencyCode == null ? "USD" : currencyCode);
    }

    /**
     * Google Analytics API does not send data to Google right away, rather it waits for
     * a dispatch period and then sends them out. In case you need to dispatch your data events
     * before the dispatch period is exceeded, call dispatch() manually.
     */
    public void dispatch() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
        analytics.dispatchLocalHits();
    }

    /**
     * Tracks a screen view under the given screen name.
     */
    public void trackScreenView(@NonNull String screenName) {
        Tracker tracker = getDefaultTracker();
        if (tracker != null) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            // Cleared after sending, so later event hits are not tagged with this screen name.
            tracker.setScreenName(null);
        }
    }

    public void trackEvent(@NonNull String category, @NonNull String action) {
        trackEvent(category, action, null, null);
    }

    /**
     * Google Analytics can track any generic event with the following properties.
     */
    public void trackEvent(@NonNull String category, @NonNull String action, @Nullable String label, @Nullable Integer value) {
        Tracker tracker = getDefaultTracker();
        if (tracker != null) {
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action);

            if (label != null) {
                eventBuilder.setLabel(label);
            }

            if (value != null) {
                eventBuilder.setValue(value);
            }

            tracker.send(eventBuilder.build());
        }
    }

    public void trackEcommerceProductDetailView(@NonNull Product product, @Nullable String currencyCode) {
        Tracker tracker = getDefaultTracker();
        if (tracker != null) {
            // Currency is set before the hit is built and sent, so this hit carries the right
            // code.
            updateTrackersCurrency(tracker, currencyCode);

            ProductAction productAction = new ProductAction(ProductAction.ACTION_DETAIL);

            HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder()
                    .addProduct(product)
                    .setProductAction(productAction);

            // Product detail view is sent as a screen view, so the screen name is set temporarily.
            tracker.setScreenName("/product");
            tracker.send(screenViewBuilder.build());

            //reset screen name after sending the product detail event
            tracker.setScreenName(null);

            //call dispatch explicitly, to minimize delay that may occur due to dispatch period
            dispatch();
        }
    }

    public void trackEcommerceProductAddToCart(@NonNull Product product, @Nullable String currencyCode) {
        Tracker tracker = getDefaultTracker();
        if (tracker != null) {
            updateTrackersCurrency(tracker, currencyCode);

            ProductAction productAction = new ProductAction(ProductAction.ACTION_ADD);

            // Add to Cart is sent as an event with category "Ecommerce", unlike the detail view,
            // which is sent as a screen view.
            HitBuilders.EventBuilder eventBuilder = createEcommerceEventBuilder("Add to Cart")
                    .addProduct(product)
                    .setProductAction(productAction);
            tracker.send(eventBuilder.build());

            //call dispatch explicitly, to minimize delay that may occur due to dispatch period
            dispatch();
        }
    }

    public void trackEcommerceProductCheckout(@NonNull Product product, @Nullable String currencyCode) {
        Tracker tracker = getDefaultTracker();
        if (tracker != null) {
            updateTrackersCurrency(tracker, currencyCode);

            ProductAction productAction = new ProductAction(ProductAction.ACTION_CHECKOUT);

            HitBuilders.EventBuilder eventBuilder = createEcommerceEventBuilder("Checkout")
                    .addProduct(product)
                    .setProductAction(productAction);
            tracker.send(eventBuilder.build());

            //call dispatch explicitly, to minimize delay that may occur due to dispatch period
            dispatch();
        }
    }

    public void trackEcommerceProductPurchase(
            @NonNull Product product,
            @Nullable String currencyCode,
            @NonNull String transactionId,
            @Nullable HashMap<String, Object> optionalTransactionParams
    ) {
        Tracker tracker = getDefaultTracker();
        if (tracker != null) {
            updateTrackersCurrency(tracker, currencyCode);

            ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
                    .setTransactionId(transactionId);

            // Optional transaction params are read from the map when present.
            if (optionalTransactionParams != null) {
                if (optionalTransactionParams.containsKey("tax")) {
                    // The value must be a boxed Double; an Integer under this key throws
                    // ClassCastException. The same holds for revenue and shipping.
                    productAction.setTransactionTax((double) optionalTransactionParams.get("tax"));
                }

                if (optionalTransactionParams.containsKey("revenue")) {
                    productAction.setTransactionRevenue((double) optionalTransactionParams.get("revenue"));
                }

                if (optionalTransactionParams.containsKey("shipping")) {
                    productAction.setTransactionShipping((double) optionalTransactionParams.get("shipping"));
                }

                if (optionalTransactionParams.containsKey("couponCode")) {
                    // couponCode and affiliation must be Strings, or the cast throws
                    // ClassCastException.
                    productAction.setTransactionCouponCode((String) optionalTransactionParams.get("couponCode"));
                }

                if (optionalTransactionParams.containsKey("affiliation")) {
                    productAction.setTransactionAffiliation((String) optionalTransactionParams.get("affiliation"));
                }
            }

            HitBuilders.EventBuilder eventBuilder = createEcommerceEventBuilder("Purchase")
                    .addProduct(product)
                    .setProductAction(productAction);
            tracker.send(eventBuilder.build());

            //call dispatch explicitly, to minimize delay that may occur due to dispatch period
            dispatch();
        }
    }
}
