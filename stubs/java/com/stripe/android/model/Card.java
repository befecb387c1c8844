// Stand-in for Stripe's card model (billing service): cards are tokenized by the local API
// stand-in, not by Stripe. Built from the card form's values or from the token answer.
package com.stripe.android.model;

public class Card {

    private final String mNumber;
    private final Integer mExpMonth;
    private final Integer mExpYear;
    private final String mCvc;
    private final String mAddressZip;
    private final String mId;
    private final String mLast4;
    private final String mName;
    private final String mBrand;

    private Card(Builder builder) {
        mNumber = builder.mNumber;
        mExpMonth = builder.mExpMonth;
        mExpYear = builder.mExpYear;
        mCvc = builder.mCvc;
        mAddressZip = builder.mAddressZip;
        mId = builder.mId;
        mLast4 = builder.mLast4;
        mName = builder.mName;
        mBrand = builder.mBrand;
    }

    public String getNumber() {
        return mNumber;
    }

    public Integer getExpMonth() {
        return mExpMonth;
    }

    public Integer getExpYear() {
        return mExpYear;
    }

    public String getCvc() {
        return mCvc;
    }

    public String getAddressZip() {
        return mAddressZip;
    }

    public String getId() {
        return mId;
    }

    public String getLast4() {
        // The stored value only; the real Card takes the last four digits of the number when none
        // is set.
        return mLast4;
    }

    public String getName() {
        return mName;
    }

    public String getBrand() {
        // The stored value only; the real Card infers the brand from the number when none is set.
        return mBrand;
    }

    public static class Builder {
        private final String mNumber;
        private final Integer mExpMonth;
        private final Integer mExpYear;
        private final String mCvc;
        private String mAddressZip;
        private String mId;
        private String mLast4;
        private String mName;
        private String mBrand;

        public Builder(String number, Integer expMonth, Integer expYear, String cvc) {
            mNumber = number;
            mExpMonth = expMonth;
            mExpYear = expYear;
            mCvc = cvc;
        }

        public Builder addressZip(String addressZip) {
            mAddressZip = addressZip;
            return this;
        }

        public Builder id(String id) {
            mId = id;
            return this;
        }

        public Builder last4(String last4) {
            mLast4 = last4;
            return this;
        }

        public Builder name(String name) {
            mName = name;
            return this;
        }

        public Builder brand(String brand) {
            mBrand = brand;
            return this;
        }

        public Card build() {
            return new Card(this);
        }
    }
}
