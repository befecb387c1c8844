// Stand-in for Stripe's card tokenization callback (billing service): tokens come from the local
// API stand-in, not from Stripe.
package com.stripe.android;

import com.stripe.android.model.Token;

public interface TokenCallback {
    void onSuccess(Token token);

    void onError(Exception error);
}
