// Stand-in for Braintree's PayPal flow (billing service): no payment is made here. Each checkout
// ends unpaid (cancelled) unless a test has set what the next checkout delivers.
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class PayPal {

    /** Request code passed to the cancel listeners. */
    private static final int PAYPAL_REQUEST_CODE = 13591;

    private static Object sNextAnswer;

    /** The next checkout (only) delivers this nonce. */
    public static synchronized void answerNextCheckoutWith(PaymentMethodNonce nonce) {
        sNextAnswer = nonce;
    }

    /** The next checkout (only) fails with this error. */
    public static synchronized void answerNextCheckoutWith(Exception error) {
        sNextAnswer = error;
    }

    /**
     * The request is ignored here and nothing is shown; Braintree's call opens the PayPal checkout
     * in a browser or app.
     */
    public static void requestOneTimePayment(BraintreeFragment fragment, PayPalRequest request) {
        answer(fragment);
    }

    public static void authorizeAccount(BraintreeFragment fragment) {
        answer(fragment);
    }

    /** Delivers later on the main thread, as the PayPal screen's result would come back. */
    private static void answer(final BraintreeFragment fragment) {
        final Object answer;
        synchronized (PayPal.class) {
            answer = sNextAnswer;
            sNextAnswer = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer instanceof PaymentMethodNonce) {
                    fragment.postNonce((PaymentMethodNonce) answer);
                } else if (answer instanceof Exception) {
                    fragment.postError((Exception) answer);
                } else {
                    fragment.postCancel(PAYPAL_REQUEST_CODE);
                }
            }
        });
    }
}
