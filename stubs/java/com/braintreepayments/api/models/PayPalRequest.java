// Stand-in for Braintree's PayPal checkout request (billing service): no payment is made here.
package com.braintreepayments.api.models;

public class PayPalRequest {

    /**
     * Stored but never read, unlike Braintree's class, which has getters.
     */
    private final String mAmount;
    private String mCurrencyCode;
    private boolean mShippingAddressRequired;

    public PayPalRequest(String amount) {
        mAmount = amount;
    }

    public PayPalRequest currencyCode(String currencyCode) {
        mCurrencyCode = currencyCode;
        return this;
    }

    public PayPalRequest shippingAddressRequired(boolean shippingAddressRequired) {
        mShippingAddressRequired = shippingAddressRequired;
        return this;
    }
}
