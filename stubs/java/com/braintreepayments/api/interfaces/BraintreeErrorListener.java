// Stand-in for Braintree's listener types (billing service): no payment service is reached here.
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener {
    void onError(Exception error);
}
