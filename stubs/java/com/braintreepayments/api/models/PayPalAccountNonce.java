// Stand-in for Braintree's PayPal account nonce (billing service): no payment is made here; tests
// build one to set what a checkout delivers.
package com.braintreepayments.api.models;

public class PayPalAccountNonce extends PaymentMethodNonce {

    private final String mEmail;
    private final String mPhone;
    private final PostalAddress mShippingAddress;

    /**
     * Public here so tests can build one; Braintree's nonce is parsed from the service's response.
     */
    public PayPalAccountNonce(String nonce, String description, String email, String phone, PostalAddress shippingAddress) {
        super(nonce, description);
        mEmail = email;
        mPhone = phone;
        mShippingAddress = shippingAddress;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getPhone() {
        return mPhone;
    }

    /** Null when PayPal returned no shipping address. */
    public PostalAddress getShippingAddress() {
        return mShippingAddress;
    }

    @Override
    public String getTypeLabel() {
        return "PayPal";
    }
}
