// Stand-in for Stripe's card token (billing service): tokens come from the local API stand-in,
// not from Stripe.
package com.stripe.android.model;

public class Token {

    private final String mId;
    private final Card mCard;

    public Token(String id, Card card) {
        mId = id;
        mCard = card;
    }

    public String getId() {
        return mId;
    }

    public Card getCard() {
        return mCard;
    }
}
