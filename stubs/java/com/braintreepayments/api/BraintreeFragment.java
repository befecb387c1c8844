// Stand-in for Braintree's client (billing service): no payment service is reached from here. Holds
// the listeners that PayPal's checkout results are delivered to.
package com.braintreepayments.api;

import android.app.Activity;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.ArrayList;
import java.util.List;

public class BraintreeFragment {

    private final List<Object> mListeners = new ArrayList<>();

    private BraintreeFragment() {
    }

    /** @throws IllegalArgumentException when the authorization is null or empty */
    public static BraintreeFragment newInstance(Activity activity, String authorization) {
        // Only a null or empty authorization is refused here, with an unchecked
        // IllegalArgumentException; Braintree's newInstance throws its checked
        // InvalidArgumentException and also rejects malformed authorizations.
        if (authorization == null || authorization.isEmpty()) {
            throw new IllegalArgumentException("No Braintree authorization (client token) given");
        }
        // The activity is ignored here; Braintree attaches the fragment to it.
        return new BraintreeFragment();
    }

    /** Keeps a listener; it gets the results of the listener types it implements. */
    public synchronized void addListener(Object listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    void postCancel(int requestCode) {
        for (Object listener : listeners()) {
            if (listener instanceof BraintreeCancelListener) {
                ((BraintreeCancelListener) listener).onCancel(requestCode);
            }
        }
    }

    void postError(Exception error) {
        for (Object listener : listeners()) {
            if (listener instanceof BraintreeErrorListener) {
                ((BraintreeErrorListener) listener).onError(error);
            }
        }
    }

    void postNonce(PaymentMethodNonce nonce) {
        for (Object listener : listeners()) {
            if (listener instanceof PaymentMethodNonceCreatedListener) {
                ((PaymentMethodNonceCreatedListener) listener).onPaymentMethodNonceCreated(nonce);
            }
        }
    }

    private synchronized List<Object> listeners() {
        return new ArrayList<>(mListeners);
    }
}
