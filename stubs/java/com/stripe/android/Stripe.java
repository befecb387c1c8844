// Stand-in for Stripe's client (billing service): card tokens are made by the local API stand-in's
// Stripe-like endpoint, POST {stripe.api.base}/v1/tokens (default http://127.0.0.1:8080).
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class Stripe {

    private static final OkHttpClient sClient = new OkHttpClient();

    private final String mPublishableKey;

    public Stripe(Context context, String publishableKey) {
        // No key check and the context is unused; the real client rejects a null, empty or secret
        // key.
        mPublishableKey = publishableKey;
    }

    /**
     * Sends the card off the main thread; the callback runs on the main thread. A refused card
     * (non-2xx) ends in onError with the server's error message, an unreachable server in onError
     * with the IOException.
     */
    public void createToken(Card card, final TokenCallback callback) {
        String base = System.getProperty("stripe.api.base", "http://127.0.0.1:8080").replaceAll("/+$", "");
        FormEncodingBuilder form = new FormEncodingBuilder();
        // Only these five fields go out; the real client also sends name, address and currency
        // when set.
        add(form, "card[number]", card.getNumber());
        add(form, "card[exp_month]", card.getExpMonth());
        add(form, "card[exp_year]", card.getExpYear());
        add(form, "card[cvc]", card.getCvc());
        add(form, "card[address_zip]", card.getAddressZip());
        Request request = new Request.Builder()
                .url(base + "/v1/tokens")
                .header("Authorization", "Bearer " + mPublishableKey)
                .post(form.build())
                .build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliver(callback, null, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(callback, toToken(new JSONObject(body)), null);
                    } else {
                        // A plain Exception here; the real client gives typed ones such as
                        // CardException.
                        deliver(callback, null, new Exception(errorMessage(response.code(), body)));
                    }
                } catch (Exception e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    private static void add(FormEncodingBuilder form, String name, Object value) {
        if (value != null) {
            form.add(name, value.toString());
        }
    }

    private static Token toToken(JSONObject answer) throws Exception {
        JSONObject card = answer.getJSONObject("card");
        Card parsed = new Card.Builder(null, card.getInt("exp_month"), card.getInt("exp_year"), null)
                .id(card.getString("id"))
                .last4(card.getString("last4"))
                .name(text(card, "name"))
                .brand(text(card, "brand"))
                .build();
        return new Token(answer.getString("id"), parsed);
    }

    /** A missing or JSON null value gives null. */
    private static String text(JSONObject object, String key) throws JSONException {
        return object.isNull(key) ? null : object.getString(key);
    }

    /** The answer's error.message, else "HTTP <code>". */
    private static String errorMessage(int code, String body) {
        try {
            JSONObject error = new JSONObject(body).optJSONObject("error");
            if (error != null && !error.isNull("message")) {
                return error.getString("message");
            }
        } catch (JSONException e) {
            // not JSON: fall back to the status
        }
        return "HTTP " + code;
    }

    private static void deliver(final TokenCallback callback, final Token token, final Exception error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(token);
                }
            }
        });
    }
}
