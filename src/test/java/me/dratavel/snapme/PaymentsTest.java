/*
 * Covers StripeModule card calls, the CardFormActivity screen and BraintreeModule PayPal
 * checkouts. call() adds a JsPromise as the last argument of any module method. newCard() goes
 * through requestNewCard, the card form it opens, and either Done or Back. The Stripe test points
 * the app's API and the stripe.api.base property at an ApiServer and clears both when it ends.
 * After each test, SnapMeHost.OFF_MACHINE must be empty.
 */
package me.dratavel.snapme;

import android.app.Activity;
import android.content.Intent;

import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PostalAddress;
import com.braintreepayments.cardform.view.CardForm;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import apistub.ApiServer;
import me.dratavel.snapme.activity.CardFormActivity;
import me.dratavel.snapme.application.SnapMeApp;
import me.dratavel.snapme.host.SnapMeHost;
import me.dratavel.snapme.host.SnapMeHost.JsPromise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cards (StripeModule), the card form screen, PayPal (BraintreeModule).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    /**
     * The collection's string form is the failure message, so a failure shows what was left in it.
     */
    @After
    public void nothingLeftTheMachine() {
        assertTrue(SnapMeHost.OFF_MACHINE.toString(), SnapMeHost.OFF_MACHINE.isEmpty());
    }

    /**
     * Expiry "1230" gives month "12" and year "30" in the result extras; CVV is always "123".
     */
    private static void fill(CardFormActivity activity, String number, String zip) {
        CardForm form = (CardForm) activity.findViewById(R.id.card_form);
        form.getCardEditText().setText(number);
        form.getExpirationDateEditText().setText("1230");
        form.getCvvEditText().setText("123");
        form.getPostalCodeEditText().setText(zip);
    }

    /**
     * Example: call(host, "M", "m", "x") invokes m with ("x", promise). The promise is returned
     * without waiting, so callers choose await() or awaitRejected().
     */
    private static JsPromise call(SnapMeHost host, String module, String method, Object... args) {
        JsPromise promise = new JsPromise();
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = promise;
        host.call(module, method, all);
        return promise;
    }

    /** requestNewCard, then the card form it opened, filled and closed by Done or Back. */
    private static JsPromise newCard(SnapMeHost host, String number, boolean back) {
        // The e-mail argument is given here; the card form activity is then built by hand from the
        // intent the module started.
        JsPromise promise = call(host, "StripeModule", "requestNewCard", "a@b.c");
        // The module starts the form from the application context, so the intent is read from the
        // application's shadow.
        Intent intent = shadowOf(SnapMeApp.getInstance()).getNextStartedActivity();
        assertEquals(CardFormActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity with that intent is what passes the module's extras to the form.
        CardFormActivity form = Robolectric.buildActivity(CardFormActivity.class, intent).setup().get();
        fill(form, number, "12345");
        if (back) {
            form.onBackPressed();
        } else {
            shadowOf(form).clickMenuItem(R.id.menu_done);
        }
        // await() blocks until the promise settles, so a Stripe network call made on Done has
        // finished when this returns.
        return promise.await();
    }

    @Test
    public void cardFormReturnsAValidCardAndCancelsOnBackAndUp() {
        // A one-element array, because the anonymous listener cannot assign to a local variable.
        final int[] calls = {0};
        CardFormActivity.setCreditCardResultListener(new CardFormActivity.CreditCardResultListener() {
            @Override
            public void onResult(int resultCode, Intent data) {
                calls[0]++;
            }
        });
        CardFormActivity activity = Robolectric.buildActivity(CardFormActivity.class).setup().get();
        // With an empty postal code the form is invalid: Done neither finishes the form, calls the
        // listener nor sets a result.
        fill(activity, "4242424242424242", "");
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertFalse(activity.isFinishing());
        assertEquals(0, calls[0]);
        assertNull(shadowOf(activity).getResultIntent());

        fill(activity, "4242424242424242", "12345");
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertTrue(activity.isFinishing());
        assertEquals(1, calls[0]);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("4242424242424242", data.getStringExtra(CardFormActivity.EXTRA_CARD_NUMBER));
        assertEquals("12", data.getStringExtra(CardFormActivity.EXTRA_CARD_EXPIRY_MONTH));
        assertEquals("30", data.getStringExtra(CardFormActivity.EXTRA_CARD_EXPIRY_YEAR));
        assertEquals("123", data.getStringExtra(CardFormActivity.EXTRA_CARD_CVV));
        assertEquals("12345", data.getStringExtra(CardFormActivity.EXTRA_ZIP));

        CardFormActivity back = Robolectric.buildActivity(CardFormActivity.class).setup().get();
        back.onBackPressed();
        CardFormActivity up = Robolectric.buildActivity(CardFormActivity.class).setup().get();
        // android.R.id.home is the action bar's Up button, which must cancel the same way Back
        // does.
        shadowOf(up).clickMenuItem(android.R.id.home);
        for (CardFormActivity cancelled : new CardFormActivity[] {back, up}) {
            assertTrue(cancelled.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
            assertNull(shadowOf(cancelled).getResultIntent());
        }
        // Cancelling does not call the static listener; only the one valid Done did.
        assertEquals(1, calls[0]);
    }

    @Test
    public void newStoredAndDefaultCards() throws Exception {
        ApiServer server = ApiServer.start(0, null);
        try {
            SnapMeHost host = new SnapMeHost(SnapMeApp.getInstance());
            host.call("SettingsModule", "setApiBasePath", server.baseUrl());
            host.call("SettingsModule", "setUserToken", "user-j9");
            // Stripe requests from the app go to the same local server, which is read through a
            // system property.
            System.setProperty("stripe.api.base", server.baseUrl());
            // Before setup no publishable key is set, so requestNewCard is rejected and no form
            // must be opened.
            assertTrue(call(host, "StripeModule", "requestNewCard", "a@b.c").awaitRejected());
            call(host, "StripeModule", "setup", "pk_test_x");

            Map<?, ?> visa = (Map<?, ?>) newCard(host, "4242424242424242", false).value;
            // A TreeMap sorts the keys, giving a stable string; name is empty because the form
            // does not fill it in.
            assertEquals("{brand=Visa, expMonth=12, expYear=2030, last4=4242, name=, stripeID=card_1}",
                    new TreeMap<>(visa).toString());
            Map<?, ?> master = (Map<?, ?>) newCard(host, "5555555555554444", false).value;

            List<?> stored = (List<?>) call(host, "StripeModule", "getStoredCards").await().value;
            assertEquals(2, stored.size());
            // Stored cards come back in creation order, so the Visa card is first.
            assertEquals(visa, stored.get(0));

            // The first card is the server's default; make the second one the default.
            JsPromise chosen = call(host, "StripeModule", "setDefaultCard", master.get("stripeID"));
            assertFalse(chosen.awaitRejected());
            assertNull(chosen.value);
            // Reads the customer record straight from the server, with the user's token header, to
            // check what setDefaultCard changed there.
            URLConnection get = new URL(server.baseUrl() + "/stripe/customer").openConnection();
            get.setRequestProperty("snapme-token", "user-j9");
            // The \A delimiter makes next() return the whole stream as one string.
            String customer = new Scanner(get.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            assertEquals(master.get("stripeID"), new JSONObject(customer).getString("default_source"));
            // An id that the customer does not hold is rejected.
            assertTrue(call(host, "StripeModule", "setDefaultCard", "card_unknown").awaitRejected());

            JsPromise cancelled = newCard(host, "4242424242424242", true);
            // Leaving the form with Back resolves the promise with null instead of rejecting it.
            assertFalse(cancelled.awaitRejected());
            assertNull(cancelled.value);

            // The token endpoint can't be reached: rejected, and the user sees why.
            System.setProperty("stripe.api.base", "http://127.0.0.1:9");
            JsPromise refused = newCard(host, "4242424242424242", false);
            assertTrue(refused.awaitRejected());
            // The toast text and the rejection message must be identical.
            assertEquals(refused.message, ShadowToast.getTextOfLatestToast());
        } finally {
            // Cleared in finally so later tests do not send Stripe calls to a stopped server or an
            // unreachable port.
            System.clearProperty("stripe.api.base");
            server.stop();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payPalSetupAndCheckouts() {
        SnapMeHost host = new SnapMeHost(SnapMeApp.getInstance());
        // With no activity created yet, setup is rejected with code "appError".
        assertEquals("appError", call(host, "BraintreeModule", "setup", "client-token").code);
        assertEquals("Braintree is not initialized!", call(host, "BraintreeModule", "checkoutWithPayPal").message);

        // Creating an activity first is what allows the same setup call to succeed.
        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(call(host, "BraintreeModule", "setup", "client-token").awaitRejected());
        // Unpaid: the answer comes later on the main looper; a second checkout meanwhile is refused.
        JsPromise unpaid = call(host, "BraintreeModule", "checkoutWithPayPal");
        assertTrue(call(host, "BraintreeModule", "checkoutWithPayPal").awaitRejected());
        assertFalse(unpaid.awaitRejected());
        assertNull(unpaid.value);

        // The next PayPal checkout will answer with this nonce and postal address.
        PayPal.answerNextCheckoutWith(new PayPalAccountNonce("nonce-1", "PayPal a@b.c", "a@b.c", "555-0100",
                new PostalAddress("Ann Lee", "1 Main St", "Apt 2", "Springfield", "IL", "62701", "US")));
        // Arguments are amount "10.00", currency "USD" and a true flag; await() waits for the
        // answer posted on the main looper.
        JsPromise paid = call(host, "BraintreeModule", "checkoutWithPayPalExpress", "10.00", "USD", true).await();
        // The shipping address is removed and compared separately, so the remaining map holds only
        // the nonce fields.
        Map<String, Object> map = new TreeMap<>((Map<String, Object>) paid.value);
        assertEquals("{city=Springfield, countryCode=US, extendedAddress=Apt 2, name=Ann Lee, postalCode=62701, "
                + "region=IL, streetAddress=1 Main St}", new TreeMap<>((Map<?, ?>) map.remove("shippingAddress")).toString());
        assertEquals("{description=PayPal a@b.c, email=a@b.c, nonce=nonce-1, phoneNumber=555-0100, typeLabel=PayPal}",
                map.toString());

        PayPal.answerNextCheckoutWith(new Exception("declined"));
        JsPromise declined = call(host, "BraintreeModule", "checkoutWithPayPal").await();
        // A failed checkout is rejected with code "braintreeError" and the exception's own
        // message.
        assertEquals("braintreeError", declined.code);
        assertEquals("declined", declined.message);
    }
}
