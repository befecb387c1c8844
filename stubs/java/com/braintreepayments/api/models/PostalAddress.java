// Stand-in for Braintree's postal address model (billing service): no payment is made here.
package com.braintreepayments.api.models;

public class PostalAddress {

    private final String mRecipientName;
    private final String mStreetAddress;
    private final String mExtendedAddress;
    private final String mLocality;
    private final String mRegion;
    private final String mPostalCode;
    private final String mCountryCodeAlpha2;

    /**
     * Set only through this constructor here; Braintree's address has an empty constructor and a
     * setter per field.
     */
    public PostalAddress(String recipientName, String streetAddress, String extendedAddress, String locality,
                         String region, String postalCode, String countryCodeAlpha2) {
        mRecipientName = recipientName;
        mStreetAddress = streetAddress;
        mExtendedAddress = extendedAddress;
        mLocality = locality;
        mRegion = region;
        mPostalCode = postalCode;
        mCountryCodeAlpha2 = countryCodeAlpha2;
    }

    public String getRecipientName() {
        return mRecipientName;
    }

    public String getStreetAddress() {
        return mStreetAddress;
    }

    public String getExtendedAddress() {
        return mExtendedAddress;
    }

    public String getLocality() {
        return mLocality;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public String getCountryCodeAlpha2() {
        return mCountryCodeAlpha2;
    }
}
