/*
 * Checks that API settings passed to SettingsModule reach outgoing API calls and persist. One test
 * runs a local HttpServer that records the headers of the Stripe customer request and returns
 * three payment sources. It then clears SwaggerApi's static fields to show the values come back
 * from SharedPrefs. The other test uses ApiServer to check that each new user token gets the push
 * token registered.
 */
package me.dratavel.snapme;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.swagger.client.api.AppApi;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import apistub.ApiServer;
import me.dratavel.snapme.application.AppConfig;
import me.dratavel.snapme.application.SnapMeApp;
import me.dratavel.snapme.host.SnapMeHost;
import me.dratavel.snapme.utils.SharedPrefs;
import me.dratavel.snapme.utils.SwaggerApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * API settings from JS reach every call and are kept; push registration on each token.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiSettingsTest {

    /** What SwaggerApi holds in memory is gone after a restart; only SharedPrefs stay. */
    private static String basePathAfterRestart() throws Exception {
        // The three static fields are nulled through reflection so that wrap() below cannot reuse
        // in-memory values and has to rebuild the base path from storage.
        for (String name : new String[]{"sBasePath", "sToken", "sAppId"}) {
            Field field = SwaggerApi.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        return SwaggerApi.wrap(SnapMeApp.getInstance(), new AppApi()).getApiClient().getBasePath();
    }

    /**
     * The settings are given before the Stripe call, so the call must pick up the new path, token
     * and app id.
     */
    @Test
    public void settingsReachTheNextCallAndSurviveARestart() throws Exception {
        // Concurrent map because the handler runs on the HttpServer's own thread while the test
        // thread reads it.
        final Map<String, String> seen = new ConcurrentHashMap<>();
        // Port 0 lets the system pick a free port, which is read back below to build the base
        // path.
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Only the customer request's headers are recorded; every path still gets the same
                // response body.
                if (exchange.getRequestURI().getPath().equals("/v2/stripe/customer")) {
                    for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                        // Keys are lowercased because HttpServer normalizes header names and does
                        // not keep the sender's case, so lookups below use lowercase names.
                        seen.put(header.getKey().toLowerCase(Locale.US), header.getValue().get(0));
                    }
                }
                // A bank account and a card without a brand are skipped.
                byte[] body = ("{\"id\":\"cus_1\",\"sources\":{\"data\":["
                        + "{\"object\":\"bank_account\",\"id\":\"ba_1\"},"
                        + "{\"object\":\"card\",\"id\":\"card_1\",\"last4\":\"1111\",\"exp_month\":1,\"exp_year\":2031,\"name\":\"\"},"
                        + "{\"object\":\"card\",\"id\":\"card_2\",\"last4\":\"4242\",\"exp_month\":2,\"exp_year\":2032,\"name\":\"Al\",\"brand\":\"Visa\"}]}}")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                // Closing the response stream ends the exchange; without it the client would wait
                // for the rest of the body.
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        api.start();
        // The base path ends in /v2, so the client's customer call arrives as /v2/stripe/customer,
        // the path the handler matches.
        String basePath = "http://127.0.0.1:" + api.getAddress().getPort() + "/v2";
        try {
            SnapMeHost host = new SnapMeHost(SnapMeApp.getInstance());
            host.call("SettingsModule", "setApiBasePath", basePath);
            host.call("SettingsModule", "setUserToken", "token-1");
            host.call("SettingsModule", "setAppId", "app-9");
            SnapMeHost.JsPromise cards = new SnapMeHost.JsPromise();
            host.call("StripeModule", "getStoredCards", cards);
            // The promise must resolve, not reject, before its value is read below.
            assertFalse(cards.awaitRejected());

            assertEquals("token-1", seen.get("snapme-token"));
            assertEquals("app-9", seen.get("app-id"));
            assertEquals(Locale.getDefault().getLanguage(), seen.get("accept-language"));
            List<?> list = (List<?>) cards.value;
            // Of the three sources, only card_2 is kept: the bank account and the card without a
            // brand are dropped.
            assertEquals(1, list.size());
            assertEquals("card_2", ((Map<?, ?>) list.get(0)).get("stripeID"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            api.stop(0);
        }

        SharedPrefs prefs = SharedPrefs.getInstance(SnapMeApp.getInstance());
        assertEquals("token-1", prefs.getString("API_TOKEN"));
        assertEquals("app-9", prefs.getString("APP_ID"));
        // After the simulated restart, the base path is read back from storage.
        assertEquals(basePath, basePathAfterRestart());

        // Setting null clears the stored path, so a restart falls back to
        // AppConfig.API_BASE_PATH_PRODUCTION.
        SwaggerApi.setBasePath(SnapMeApp.getInstance(), null);
        assertEquals(AppConfig.API_BASE_PATH_PRODUCTION, basePathAfterRestart());
    }

    @Test
    public void eachUserTokenRegistersThePushToken() throws Exception {
        final ApiServer server = ApiServer.start(0, null);
        try {
            SnapMeHost host = new SnapMeHost(SnapMeApp.getInstance());
            host.call("SettingsModule", "setApiBasePath", server.baseUrl());
            host.call("SettingsModule", "setUserToken", "u1");
            // Polls until the condition holds, because registration finishes in the background
            // after setUserToken returns.
            SnapMeHost.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return server.pushTokenOf("u1") != null;
                }
            });
            host.call("SettingsModule", "setUserToken", "u2");
            SnapMeHost.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The first wait already made u1's token non-null, so equals() is safe here.
                    // The same push token must then be registered for u2.
                    return server.pushTokenOf("u1").equals(server.pushTokenOf("u2"));
                }
            });
        } finally {
            server.stop();
        }
    }
}
