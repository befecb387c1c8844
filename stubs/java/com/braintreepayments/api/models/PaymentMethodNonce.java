// Stand-in for Braintree's payment method nonce (billing service): no payment is made here.
package com.braintreepayments.api.models;

/**
 * Braintree's class also reports isDefault; this stub does not.
 */
public abstract class PaymentMethodNonce {

    private final String mNonce;
    private final String mDescription;

    protected PaymentMethodNonce(String nonce, String description) {
        mNonce = nonce;
        mDescription = description;
    }

    public String getNonce() {
        return mNonce;
    }

    public String getDescription() {
        return mDescription;
    }

    public abstract String getTypeLabel();
}
