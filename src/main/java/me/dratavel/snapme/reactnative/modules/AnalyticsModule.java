/*
 * Exposes analytics calls to React Native JavaScript and sends each call to three trackers, Google
 * Analytics, Facebook and AppsFlyer. The constructor creates all three once, and every method
 * shares them. Each tracking method first drops the call when a required identifier is null. It
 * then builds a Google Analytics Product or event, a Facebook Bundle and an AppsFlyer map from the
 * same inputs. Prices and revenue arrive from JavaScript as strings and are parsed with
 * Double.valueOf, so a non-numeric string throws NumberFormatException and none of the later
 * trackers in that call are reached.
 */
package me.dratavel.snapme.reactnative.modules;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.analytics.ecommerce.Product;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;

import me.dratavel.snapme.analytics.AppsFlyerTracker;
import me.dratavel.snapme.analytics.FacebookTracker;
import me.dratavel.snapme.analytics.GoogleAnalyticsTracker;

@SuppressWarnings("unused")
public class AnalyticsModule extends ReactContextBaseJavaModule {

    private GoogleAnalyticsTracker mGoogleAnalyticsTracker;
    private FacebookTracker mFacebookTracker;
    private AppsFlyerTracker mAppsFlyerTracker;

    public AnalyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mGoogleAnalyticsTracker = new GoogleAnalyticsTracker(reactContext);
        mFacebookTracker = new FacebookTracker(reactContext);
        mAppsFlyerTracker = new AppsFlyerTracker(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name even though the module drives all three
        // trackers, so renaming it breaks every JavaScript caller.
        return "GoogleAnalyticsModule";
    }

    @ReactMethod
    public void trackScreenView(String screenName) {
        // A null screen name is ignored and never reaches the tracker.
        if (screenName != null) {
            mGoogleAnalyticsTracker.trackScreenView(screenName);
        }
    }

    @ReactMethod
    public void trackEvent(String category, String action, ReadableMap params) {
        // Category and action are both required; if either is missing, nothing is sent to any
        // tracker.
        if (category == null || action == null) {
            return;
        }

        String label = null;
        Integer value = null;

        // Only keys present in params are read, so a missing key leaves label or value null and
        // that key is left out of every tracker's parameters below.
        if (params != null) {
            if (params.hasKey("label")) label = params.getString("label");
            if (params.hasKey("value")) value = params.getInt("value");
        }

        mGoogleAnalyticsTracker.trackEvent(category, action, label, value);

        Bundle paramBundle = new Bundle();
        if (label != null) {
            paramBundle.putString("label", label);
        }
        if (value != null) {
            paramBundle.putInt("value", value);
        }
        // Facebook and AppsFlyer get a single event name made of category, a space and action; for
        // example, category "share" and action "tap" give "share tap".
        mFacebookTracker.trackEvent(category + " " + action, paramBundle);

        HashMap<String, Object> afParams = new HashMap<>();
        if (label != null) {
            afParams.put("label", label);
        }
        if (value != null) {
            afParams.put("value", value);
        }
        // AppsFlyer gets the same name and the same optional keys in a map, with value stored as
        // an Integer.
        mAppsFlyerTracker.trackEvent(category + " " + action, afParams);
    }

    @ReactMethod
    public void trackEcommerceProductDetailView(@Nullable Integer productId,
                                                @Nullable String productName,
                                                @Nullable String price,
                                                @Nullable String currency) {
        // The product id is the only required field; name and currency may be null and are then
        // put into the Facebook and AppsFlyer parameters as null.
        if (productId == null) {
            return;
        }

        Product product = new Product();
        // The integer id is sent as a decimal string to all three trackers; for example, 42
        // becomes "42".
        product.setId(String.valueOf(productId));
        product.setName(productName);
        // Detail view, add-to-cart, checkout and purchase each describe exactly one unit of one
        // product.
        product.setQuantity(1);
        if (price != null) {
            // A price such as "19.99" becomes 19.99; with no price, the product carries none.
            product.setPrice(Double.valueOf(price));
        }

        mGoogleAnalyticsTracker.trackEcommerceProductDetailView(product, currency);

        Bundle paramBundle = new Bundle();
        paramBundle.putString("fb_content_id", String.valueOf(productId));
        paramBundle.putString("fb_content_type", "product");
        paramBundle.putString("fb_description", productName);
        paramBundle.putString("fb_currency", currency);
        mFacebookTracker.trackEvent("fb_mobile_content_view", paramBundle);

        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_content_id", String.valueOf(productId));
        eventValue.put("af_content_type", "product");
        eventValue.put("af_description", productName);
        eventValue.put("af_currency", currency);
        mAppsFlyerTracker.trackEvent("af_content_view", eventValue);
    }

    @ReactMethod
    public void trackEcommerceProductAddToCart(
            @Nullable Integer productId,
            @Nullable String productName,
            @Nullable String productVariantIdentifier,
            @Nullable String price,
            @Nullable String currency) {

        if (productId == null) {
            return;
        }

        Product product = new Product();
        product.setId(String.valueOf(productId));
        product.setName(productName);
        product.setQuantity(1);

        if (price != null) {
            product.setPrice(Double.valueOf(price));
        }
        if (productVariantIdentifier != null) {
            product.setVariant(productVariantIdentifier);
        }

        mGoogleAnalyticsTracker.trackEcommerceProductAddToCart(product, currency);

        Bundle paramBundle = new Bundle();
        // Here the Facebook item count is the string "1", while the AppsFlyer map below stores the
        // integer 1.
        paramBundle.putString(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, "1");
        paramBundle.putString("fb_content_id", String.valueOf(productId));
        paramBundle.putString("fb_content_type", "product");
        paramBundle.putString("fb_description", productName);
        // product_variant_id is put into the Facebook and AppsFlyer parameters even when it is
        // null, while the Product above gets a variant only when one is present.
        paramBundle.putString("product_variant_id", productVariantIdentifier);
        paramBundle.putString("fb_currency", currency);
        mFacebookTracker.trackEvent("fb_mobile_add_to_cart", paramBundle);

        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_quantity", 1);
        eventValue.put("af_content_id", String.valueOf(productId));
        eventValue.put("af_content_type", "product");
        eventValue.put("af_description", productName);
        eventValue.put("product_variant_id", productVariantIdentifier);
        eventValue.put("af_currency", currency);
        mAppsFlyerTracker.trackEvent("af_add_to_cart", eventValue);
    }

    @ReactMethod
    public void trackEcommerceProductCheckout(
            @Nullable Integer productId,
            @Nullable String productName,
            @Nullable String productVariantIdentifier,
            @Nullable String price,
            @Nullable String currency) {

        if (productId == null) {
            return;
        }

        Product product = new Product();
        product.setId(String.valueOf(productId));
        product.setName(productName);
        product.setQuantity(1);

        if (price != null) {
            product.setPrice(Double.valueOf(price));
        }
        if (productVariantIdentifier != null) {
            product.setVariant(productVariantIdentifier);
        }

        mGoogleAnalyticsTracker.trackEcommerceProductCheckout(product, currency);

        Bundle paramBundle = new Bundle();
        paramBundle.putString(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, "1");
        // Checkout also marks payment info as available, using the string "1".
        paramBundle.putString(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, "1");
        paramBundle.putString("fb_content_id", String.valueOf(productId));
        paramBundle.putString("fb_content_type", "product");
        paramBundle.putString("fb_description", productName);
        paramBundle.putString("product_variant_id", productVariantIdentifier);
        paramBundle.putString("fb_currency", currency);
        mFacebookTracker.trackEvent("fb_mobile_initiated_checkout", paramBundle);

        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_quantity", 1);
        eventValue.put("af_content_id", String.valueOf(productId));
        eventValue.put("af_content_type", "product");
        eventValue.put("af_description", productName);
        eventValue.put("product_variant_id", productVariantIdentifier);
        eventValue.put("af_currency", currency);
        mAppsFlyerTracker.trackEvent("af_initiated_checkout", eventValue);
    }

    @ReactMethod
    public void trackEcommerceProductPurchase(
            @Nullable Integer transactionId,
            @Nullable String transactionRevenue,
            @Nullable String transactionShipping,
            @Nullable Integer productId,
            @Nullable String productName,
            @Nullable String productVariantIdentifier,
            @Nullable String price,
            @Nullable String currency) {

        // A purchase needs both a product id and a transaction id; if either is null, the whole
        // event is dropped.
        if (productId == null || transactionId == null) {
            return;
        }

        Product product = new Product();
        product.setId(String.valueOf(productId));
        product.setName(productName);
        product.setQuantity(1);

        if (price != null) {
            product.setPrice(Double.valueOf(price));
        }
        if (productVariantIdentifier != null) {
            product.setVariant(productVariantIdentifier);
        }

        // Revenue and shipping are parsed to doubles, and only the ones supplied are added, so an
        // empty map means neither was given.
        HashMap<String, Object> transactionDetails = new HashMap<>();
        if (transactionRevenue != null) {
            transactionDetails.put("revenue", Double.valueOf(transactionRevenue));
        }
        if (transactionShipping != null) {
            transactionDetails.put("shipping", Double.valueOf(transactionShipping));
        }

        // The transaction id goes to Google Analytics as its decimal string; for example, 1001
        // becomes "1001".
        mGoogleAnalyticsTracker.trackEcommerceProductPurchase(product, currency, transactionId.toString(), transactionDetails);

        Bundle paramBundle = new Bundle();
        // In the purchase bundle the item count is stored with putInt, not as a string.
        paramBundle.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
        paramBundle.putString("fb_content_id", String.valueOf(productId));
        paramBundle.putString("fb_content_type", "product");
        paramBundle.putString("fb_description", productName);
        paramBundle.putString("product_variant_id", productVariantIdentifier);
        paramBundle.putString("fb_currency", currency);
        BigDecimal transactionRevenueBD = null;
        Currency transactionCurrency = null;
        // Facebook gets revenue as a BigDecimal built from the parsed double; for example, "12.50"
        // gives 12.5. A null revenue or currency is passed on as null.
        if (transactionRevenue != null) {
            transactionRevenueBD = BigDecimal.valueOf(Double.valueOf(transactionRevenue));
        }
        if (currency != null) {
            // Currency.getInstance accepts only ISO 4217 codes such as "EUR". An unknown code
            // throws IllegalArgumentException, which ends the call before Facebook and AppsFlyer
            // are notified.
            transactionCurrency = Currency.getInstance(currency);
        }
        mFacebookTracker.trackPurchase(transactionRevenueBD, transactionCurrency, paramBundle);

        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_quantity", 1);
        eventValue.put("af_content_id", String.valueOf(productId));
        eventValue.put("af_content_type", "product");
        eventValue.put("af_description", productName);
        eventValue.put("product_variant_id", productVariantIdentifier);
        // AppsFlyer always gets af_revenue: the parsed revenue, or the integer 0 when none was
        // supplied.
        eventValue.put("af_revenue", transactionRevenue != null ? Double.valueOf(transactionRevenue) : 0);
        eventValue.put("af_currency", currency);
        mAppsFlyerTracker.trackEvent("af_purchase", eventValue);
    }
}
