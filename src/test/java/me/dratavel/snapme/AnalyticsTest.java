/*
 * Checks analytics by driving the host's JS modules and the event bus, then reading what the
 * Google Analytics, Facebook and AppsFlyer SDKs write to the Robolectric log. setUp turns on SDK
 * debug logging, builds a fresh SnapMeHost and clears the log, so each test sees only its own
 * output. hits() and facebookEvents() turn the log lines back into fields and JSON, and
 * assertLastHit checks the newest GA hit. After every test, SnapMeHost.OFF_MACHINE must print as
 * an empty collection.
 */
package me.dratavel.snapme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.react.bridge.ReadableMap;

import io.swagger.client.model.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.dratavel.snapme.application.SnapMeApp;
import me.dratavel.snapme.event.CheckoutNotificationOpenedEvent;
import me.dratavel.snapme.event.ScreenshotDetectedEvent;
import me.dratavel.snapme.event.ScreenshotMatchedEvent;
import me.dratavel.snapme.host.SnapMeHost;
import me.dratavel.snapme.manager.EventManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Analytics from JS and from bus events, read from what the trackers log.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Log tag under which the GA SDK prints each hit as "Hit: {...}".
     */
    private static final String GA = "GAv4";
    /**
     * Log tag of the AppsFlyer SDK; only the number of its lines is checked.
     */
    private static final String APPS_FLYER = "AppsFlyer_4.8.13";

    /**
     * A new host is built for each test in setUp.
     */
    private SnapMeHost mHost;

    /**
     * size() is called only so the class loads at this point; its result is ignored.
     */
    @BeforeClass
    public static void guardTrafficFromStart() {
        // Loads the host's proxy guard before SnapMeApp.onCreate initialises Facebook.
        SnapMeHost.OFF_MACHINE.size();
    }

    @Before
    public void setUp() {
        // Debug logging makes the Facebook and AppsFlyer SDKs write their events to the log, which
        // is the only thing these tests read.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        AppsFlyerLib.getInstance().setDebugLog(true);
        mHost = new SnapMeHost(SnapMeApp.getInstance());
        // Clearing comes after the host is built, so anything logged during startup or host
        // construction does not count toward a test's hit or line totals.
        ShadowLog.clear();
    }

    /**
     * Fails any test after which OFF_MACHINE is not empty, even if that test's own assertions
     * passed.
     */
    @After
    public void nothingLeftTheMachine() {
        assertEquals("[]", SnapMeHost.OFF_MACHINE.toString());
    }

    @Test
    public void screenViewAndEventReachTheTrackers() throws Exception {
        // The single argument becomes the screen name, sent as &cd on a screenview hit.
        mHost.call("GoogleAnalyticsModule", "trackScreenView", "Home");
        assertLastHit("&t=screenview", "&cd=Home");

        // The int value 3 comes out as "&ev=3" in GA and as the string "3" in the Facebook event,
        // which joins category and action as "video play".
        ReadableMap params = new ReadableMap();
        params.put("label", "intro");
        params.put("value", 3);
        mHost.call("GoogleAnalyticsModule", "trackEvent", "video", "play", params);
        assertLastHit("&t=event", "&ec=video", "&ea=play", "&el=intro", "&ev=3");
        JSONObject fb = facebookEvents().get(0);
        assertEquals("video play", fb.getString("_eventName"));
        assertEquals("intro", fb.getString("label"));
        assertEquals("3", fb.getString("value"));
        // AppsFlyer's log shows only that it got an event and, lacking a dev key, sent nothing.
        assertEquals(1, ShadowLog.getLogsForTag(APPS_FLYER).size());

        // No category or no action: no tracker hears of it.
        int logged = ShadowLog.getLogs().size();
        // The null must make the call return before any SDK is reached; the check below compares
        // the total of all log lines, whatever the tag.
        mHost.call("GoogleAnalyticsModule", "trackEvent", null, "play", params);
        mHost.call("GoogleAnalyticsModule", "trackEvent", "video", null, params);
        assertEquals(logged, ShadowLog.getLogs().size());
    }

    @Test
    public void ecommerceCallsSendProductActionAndCurrency() throws Exception {
        // No currency: USD.
        mHost.call("GoogleAnalyticsModule", "trackEcommerceProductDetailView", 5, "Shoe", "9.99", null);
        // Only the product action and the currency are checked here; the next call checks the full
        // field set.
        assertLastHit("&pa=detail", "&cu=USD");
        mHost.call("GoogleAnalyticsModule", "trackEcommerceProductDetailView", 5, "Shoe", "9.99", "EUR");
        // A detail view goes out as a screenview hit that carries product 1's id, name and price.
        assertLastHit("&t=screenview", "&pa=detail", "&pr1id=5", "&pr1nm=Shoe", "&pr1pr=9.99", "&cu=EUR");
        mHost.call("GoogleAnalyticsModule", "trackEcommerceProductAddToCart", 5, "Shoe", "red", "9.99", "EUR");
        assertLastHit("&ea=Add to Cart", "&pa=add", "&pr1id=5", "&pr1va=red", "&cu=EUR");
        mHost.call("GoogleAnalyticsModule", "trackEcommerceProductCheckout", 5, "Shoe", "red", "9.99", "EUR");
        assertLastHit("&ea=Checkout", "&pa=checkout", "&pr1id=5", "&cu=EUR");
        // Arguments are transaction id 7, revenue "12.50", shipping "2.00", then product id, name,
        // variant, price and currency. The hit shows &tr=12.5 and &ts=2.0, so the strings reach GA
        // as parsed numbers.
        mHost.call("GoogleAnalyticsModule", "trackEcommerceProductPurchase",
                7, "12.50", "2.00", 5, "Shoe", "red", "10", "EUR");
        assertLastHit("&ea=Purchase", "&pa=purchase", "&pr1id=5", "&ti=7", "&tr=12.5", "&ts=2.0", "&cu=EUR");

        // Names are gathered in log order, so list indexes match the indexes of facebookEvents().
        List<String> names = new ArrayList<>();
        for (JSONObject event : facebookEvents()) {
            names.add(event.getString("_eventName"));
        }
        // containsAll ignores order and extra events; the message prints the names if the check
        // fails.
        assertTrue(names.toString(), names.containsAll(Arrays.asList(
                "fb_mobile_content_view", "fb_mobile_add_to_cart", "fb_mobile_initiated_checkout", "fb_mobile_purchase")));
        // This works because facebookEvents() rereads an unchanged log, so the index found in
        // names points at the same event.
        JSONObject purchase = facebookEvents().get(names.indexOf("fb_mobile_purchase"));
        // _valueToSum is the transaction revenue, 12.50, not the product price of 10.
        assertEquals(12.5, purchase.getDouble("_valueToSum"), 0);
        assertEquals("EUR", purchase.getString("fb_currency"));

        // No product id: nothing is sent.
        int logged = ShadowLog.getLogs().size();
        mHost.call("GoogleAnalyticsModule", "trackEcommerceProductDetailView", null, "Shoe", "9.99", "EUR");
        mHost.call("GoogleAnalyticsModule", "trackEcommerceProductAddToCart", null, "Shoe", "red", "9.99", "EUR");
        mHost.call("GoogleAnalyticsModule", "trackEcommerceProductCheckout", null, "Shoe", "red", "9.99", "EUR");
        // Only the product id is null here; transaction id and revenue are still valid, so that
        // null alone must stop the purchase.
        mHost.call("GoogleAnalyticsModule", "trackEcommerceProductPurchase",
                7, "12.50", "2.00", null, "Shoe", "red", "10", "EUR");
        assertEquals(logged, ShadowLog.getLogs().size());
    }

    @Test
    public void purchaseWithBadCurrencyFailsAfterGaHit() {
        // fail() throws an AssertionError, which is not a RuntimeException, so the catch below
        // cannot swallow it.
        try {
            mHost.call("GoogleAnalyticsModule", "trackEcommerceProductPurchase",
                    7, "12.50", "2.00", 5, "Shoe", "red", "10", "XX1");
            fail("XX1 is no ISO currency");
        } catch (RuntimeException e) {
            // The host wraps what the module threw; the cause shows the currency code was refused.
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
        // The GA hit, with the bad code, was already logged when the failure came, while Facebook
        // and AppsFlyer logged nothing; GA is therefore sent first.
        assertLastHit("&pa=purchase", "&ti=7", "&cu=XX1");
        assertTrue(ShadowLog.getLogsForTag("FacebookSDK.AppEvents").isEmpty());
        assertTrue(ShadowLog.getLogsForTag(APPS_FLYER).isEmpty());
    }

    @Test
    public void busEventsBecomeGaEvents() {
        // AnalyticsManager was registered by SnapMeApp.onCreate.
        EventManager.sendEvent(new ScreenshotDetectedEvent());
        // A detected screenshot has no product, so its hit must carry no &el label at all.
        Set<String> hit = assertLastHit("&t=event", "&ec=Snapping", "&ea=Screenshot taken");
        assertFalse(hit.toString(), hit.toString().contains("&el="));
        // The label is the product's type, "Product".
        EventManager.sendEvent(new ScreenshotMatchedEvent(new Product().type("Product")));
        assertLastHit("&ec=Snapping", "&ea=Screenshot matched", "&el=Product");
        EventManager.sendEvent(new CheckoutNotificationOpenedEvent());
        // A checkout notification has no SnapResult, yet its label is the lowercase "product".
        assertLastHit("&ec=Snapping", "&ea=Match notification opened", "&el=product");
        // Exactly one hit per bus event, because setUp cleared the log and nothing else in this
        // test sends a hit.
        assertEquals(3, hits().size());
    }

    /** The fields ("&key=value") of each GA hit, oldest first. */
    private static List<Set<String>> hits() {
        // Parses lines like "Hit: {&t=event, &ec=video}": the 6-character prefix and the closing
        // brace are cut off, then ", " splits {"&t=event", "&ec=video"}.
        List<Set<String>> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GA)) {
            if (item.msg.startsWith("Hit: {")) {
                String fields = item.msg.substring(6, item.msg.length() - 1);
                hits.add(new HashSet<>(Arrays.asList(fields.split(", "))));
            }
        }
        return hits;
    }

    /**
     * Fails if any given field is missing from the newest hit; other fields may be present. With
     * no hit logged, get(-1) throws instead.
     */
    private static Set<String> assertLastHit(String... fields) {
        List<Set<String>> hits = hits();
        Set<String> hit = hits.get(hits.size() - 1);
        assertTrue(hit.toString(), hit.containsAll(Arrays.asList(fields)));
        return hit;
    }

    /**
     * A line such as "Created app event '{...}'" loses its 19-character prefix and final quote,
     * leaving the JSON object.
     */
    private static List<JSONObject> facebookEvents() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookSDK.AppEvents")) {
            if (item.msg.startsWith("Created app event '")) {
                events.add(new JSONObject(item.msg.substring(19, item.msg.length() - 1)));
            }
        }
        return events;
    }
}
