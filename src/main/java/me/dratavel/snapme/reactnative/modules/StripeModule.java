/*
 * Bridges card payments to React Native JavaScript. setup builds a Stripe client from the key
 * passed in. requestNewCard opens a card form, tokenizes the entered card with Stripe and sends
 * the token to the app's backend. getStoredCards fetches the backend's customer object and turns
 * its card sources into JS maps, and setDefaultCard asks the backend to mark one source as
 * default. Each JS-facing method settles its Promise from an asynchronous callback. mStripe is
 * shared state: requestNewCard rejects until setup has run, while the other methods go only
 * through the backend API.
 */
package me.dratavel.snapme.reactnative.modules;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AppApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.dratavel.snapme.activity.CardFormActivity;
import me.dratavel.snapme.utils.LoggerUtils;
import me.dratavel.snapme.utils.SwaggerApi;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JavaScript reaches this module under the name returned by getName. Its state lives in the two
 * fields at the end of the class.
 */
public class StripeModule extends ReactContextBaseJavaModule
{

    public StripeModule(ReactApplicationContext reactContext)
    {
        super(reactContext);
        // Kept so the card form activity can be started, and the backend API wrapped, from later
        // calls.
        mContext = reactContext;
    }

    @Override
    public String getName()
    {
        // JavaScript looks the module up by this exact string, so changing it breaks every JS
        // caller.
        return "StripeModule";
    }

    /**
     * Holds one card source parsed from backend JSON by getTokenizeCardFromResponse. The fields
     * are private but are filled and read directly by the enclosing class.
     */
    public static class TokenizeCard
    {
        private String id;
        private String last4;
        private Integer expiryMonth;
        private Integer expiryYear;
        private String name;
        private String brand;
    }

    /**
     * Used by getUsersCreditCards. On success, cards is a list that may be empty and exception is
     * null. On failure, cards is null.
     */
    public interface CreditCardsResult
    {
        void onResult(@Nullable ArrayList<TokenizeCard> cards, @Nullable Exception exception);
    }

    /**
     * Completion callback for the backend calls; a null exception means the call succeeded.
     */
    public interface Result
    {
        void onResult(@Nullable Exception exception);
    }

    private boolean  isInitialized()
    {
        return mStripe != null;
    }

    @ReactMethod
    public void setup(String token, final Promise promise)
    {
        // Replaces any earlier client, so calling setup again with another key changes the key
        // used by later requestNewCard calls.
        mStripe = new Stripe(mContext, token);
        promise.resolve(null);
    }


    @ReactMethod
    public void requestNewCard(String email, final Promise promise)
    {
        // The check runs before the listener is registered and the form is opened, so without
        // setup the promise fails at once and no activity starts.
        if(!isInitialized())
        {
            promise.reject(new IllegalStateException("Stripe is not initialized yet. Call setup(token) before!"));
            return;
        }

        // The listener is registered before the activity is started at the end of this method, so
        // the form's result can reach this promise.
        CardFormActivity.setCreditCardResultListener(new CardFormActivity.CreditCardResultListener() {
            @Override
            public void onResult(int resultCode, @Nullable Intent data) {
                // A cancelled form or missing result data resolves with null rather than
                // rejecting, so JS receives null when the user backs out.
                if(data != null && resultCode == Activity.RESULT_OK)
                {
                    String cardNumber = data.getStringExtra(CardFormActivity.EXTRA_CARD_NUMBER);
                    String cardExpiryMonth = data.getStringExtra(CardFormActivity.EXTRA_CARD_EXPIRY_MONTH);
                    String cardExpiryYear = data.getStringExtra(CardFormActivity.EXTRA_CARD_EXPIRY_YEAR);
                    String cardCVV = data.getStringExtra(CardFormActivity.EXTRA_CARD_CVV);
                    String zipCode = data.getStringExtra(CardFormActivity.EXTRA_ZIP);
                    // The month and year extras arrive as strings and are parsed here, e.g. "07"
                    // becomes 7.
                    Card.Builder cardBuilder = new Card.Builder(cardNumber,
                                                    Integer.valueOf(cardExpiryMonth),
                                                    Integer.valueOf(cardExpiryYear),
                                                    cardCVV);
                    cardBuilder.addressZip(zipCode);
                    final Card card = cardBuilder.build();

                    // Tokenization is asynchronous; exactly one of onSuccess or onError settles
                    // the promise.
                    mStripe.createToken(card, new TokenCallback() {
                        @Override
                        public void onSuccess(Token token)
                        {
                            // The token's card shadows the form card. Its id becomes the stripeID
                            // sent to JS, while tokenId is what the backend attaches to the
                            // customer.
                            final Card card = token.getCard();
                            final String tokenId = token.getId();
                            saveCreditCardToUser(tokenId, new Result() {
                                @Override
                                public void onResult(@Nullable Exception exception)
                                {
                                    // The exception is not inspected: the promise resolves with
                                    // the card map whether or not the backend call succeeded.
                                    promise.resolve(createCreditCardDataForJS(card, card.getId()));
                                }
                            });
                        }
                        @Override
                        public void onError(Exception error)
                        {
                            LoggerUtils.log(error);
                            // Shows the error message to the user in addition to rejecting the
                            // promise.
                            Toast.makeText(getReactApplicationContext(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                            promise.reject(error);
                        }
                    });
                }
                else
                {
                    promise.resolve(null);
                }
            }
        });

        // Opens the form only after the listener is in place; the rest of the flow continues in
        // that listener.
        mContext.startActivity(new Intent(mContext, CardFormActivity.class));
    }

    @ReactMethod
    public void getStoredCards(final Promise promise)
    {
        getUsersCreditCards(new CreditCardsResult()
        {
            @Override
            public void onResult(@Nullable ArrayList<TokenizeCard> cards, @Nullable Exception exception)
            {
                // Network failures reject the promise. Parse problems reach this point as a null
                // exception with whatever cards were read.
                if(exception != null)
                {
                    promise.reject(exception);
                }
                else
                {
                    WritableArray list = Arguments.createArray();
                    // cards is non-null here because getUsersCreditCards pairs a null exception
                    // with a list.
                    for(TokenizeCard card : cards)
                        list.pushMap(createCreditCardDataForJS(card));
                    promise.resolve(list);
                }
            }
        });
    }

    @ReactMethod
    public void setDefaultCard(final String stripeID, final Promise promise)
    {
        setDefaultCreditCardForUser(stripeID, new Result() {
            @Override
            public void onResult(@Nullable Exception exception) {
                if(exception != null)
                {
                    promise.reject(exception);
                }
                else
                {
                    // Logs the saved id under the tag "test" before resolving with null.
                    LoggerUtils.log("test", "saved: " + stripeID);
                    promise.resolve(null);
                }
            }
        });
    }



    //Network
    public void saveCreditCardToUser(@NonNull String cardToken, @NonNull final Result callback)
    {
        // Sends the Stripe token to the backend, which attaches it as a source to the current
        // user's Stripe customer. The callback gets null on success, or the ApiException
        // otherwise.
        final AppApi api = SwaggerApi.wrap(mContext, new AppApi());
        try {
            api.attachSourceToStripeCustomerAsync(cardToken, new ApiCallback<String>()
            {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders)
                {
                    callback.onResult(e);
                }

                @Override
                public void onSuccess(String result, int statusCode, Map<String, List<String>> responseHeaders)
                {
                    callback.onResult(null);
                }

                // The progress hooks are required by ApiCallback and are left empty.
                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done)
                {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done)
                {

                }
            });
        } catch (ApiException e) {
            LoggerUtils.log(e);
            callback.onResult(e);
        }
    }

    /**
     * Builds the JS map from a Stripe Card. stripeID is passed in separately. The expiry fields
     * become strings, or null when absent, e.g. an expMonth of 7 becomes "7".
     */
    private WritableMap createCreditCardDataForJS(@NonNull Card card, @Nullable String cardStripeId)
    {
        WritableMap map = Arguments.createMap();
        map.putString("stripeID", cardStripeId);
        map.putString("last4", card.getLast4());
        map.putString("expMonth", card.getExpMonth() != null ? card.getExpMonth().toString() : null);
        map.putString("expYear", card.getExpYear() != null ? card.getExpYear().toString() : null);
        map.putString("name", card.getName());
        map.putString("brand", card.getBrand());
        return map;
    }

    /**
     * Produces the same keys as the Card overload, so JS gets one map shape from both
     * requestNewCard and getStoredCards.
     */
    private WritableMap createCreditCardDataForJS(@NonNull TokenizeCard card)
    {
        WritableMap map = Arguments.createMap();
        map.putString("stripeID", card.id);
        map.putString("last4", card.last4);
        // expiryMonth and expiryYear are never null for cards from getTokenizeCardFromResponse:
        // getInt yields a primitive, and any missing key makes that method return null instead.
        map.putString("expMonth", card.expiryMonth.toString());
        map.putString("expYear", card.expiryYear.toString());
        map.putString("name", card.name);
        map.putString("brand", card.brand);
        return map;
    }

    public void getUsersCreditCards(@NonNull final CreditCardsResult callback)
    {
        final AppApi api = SwaggerApi.wrap(mContext, new AppApi());
        try {
            // Fetches the customer JSON, reads sources.data and keeps only the entries whose
            // "object" is "card".
            api.getStripeCustomerAsync(new ApiCallback<String>()
            {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders)
                {
                    callback.onResult(null, e);
                }

                @Override
                public void onSuccess(String result, int statusCode, Map<String, List<String>> responseHeaders)
                {
                    // The list is created before parsing starts, so a parse error still returns an
                    // empty or partial list with a null exception.
                    ArrayList<TokenizeCard> cards = new ArrayList<>();
                    try
                    {
                        JSONObject data = new JSONObject(result);
                        // getJSONObject throws when "sources" is missing, so that case lands in
                        // the catch below and yields an empty list.
                        JSONObject sources = data.getJSONObject("sources");
                        // isNull covers both a missing "data" key and a JSON null, either of which
                        // yields an empty list.
                        if(sources != null && !sources.isNull("data"))
                        {
                            JSONArray sourceList = sources.getJSONArray("data");
                            if(sourceList != null)
                            {
                                for(int i = 0; i < sourceList.length(); i++)
                                {
                                    JSONObject cardObject = sourceList.getJSONObject(i);
                                    if(cardObject != null)
                                    {
                                        String type = cardObject.getString("object");
                                        if(type != null)
                                        {
                                            // Sources of other types are skipped, e.g. a list with
                                            // one card and one other source yields a single entry.
                                            if(type.equals("card"))
                                            {
                                                TokenizeCard card = getTokenizeCardFromResponse(cardObject);
                                                // An entry missing a required field comes back null
                                                // and is dropped, so it doesn't discard the other
                                                // cards.
                                                if(card != null)
                                                    cards.add(card);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Any error ends the loop; the cards added before it are still returned.
                        LoggerUtils.log(e);
                    }
                    callback.onResult(cards, null);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done)
                {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done)
                {

                }
            });
        } catch (ApiException e) {
            LoggerUtils.log(e);
            callback.onResult(null, e);
        }
    }

    /**
     * Reads six fields from one source object. getString and getInt throw on a missing key, so a
     * card lacking, say, "brand" makes this method return null.
     */
    public TokenizeCard getTokenizeCardFromResponse(@NonNull JSONObject data)
    {
        TokenizeCard card = new TokenizeCard();
        try
        {
            card.id = data.getString("id");
            card.last4 = data.getString("last4");
            card.expiryMonth = data.getInt("exp_month");
            card.expiryYear = data.getInt("exp_year");
            card.name = data.getString("name");
            card.brand = data.getString("brand");
        }
        catch (Exception e)
        {
            LoggerUtils.log(e);
            card = null;
        }
        return card;
    }

    public void setDefaultCreditCardForUser(@NonNull String cardId, @NonNull final Result callback)
    {
        AppApi api = SwaggerApi.wrap(mContext, new AppApi());
        try
        {
            // Asks the backend to make cardId the customer's default source. It uses the same
            // callback contract as saveCreditCardToUser.
            api.attachDefaultSourceToStripeCustomerAsync(cardId, new ApiCallback<String>()
            {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders)
                {
                    callback.onResult(e);
                }

                @Override
                public void onSuccess(String result, int statusCode, Map<String, List<String>> responseHeaders)
                {
                    callback.onResult(null);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done)
                {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done)
                {

                }
            });
        }
        catch (ApiException e)
        {
            LoggerUtils.log(e);
            callback.onResult(e);
        }
    }


    private ReactApplicationContext mContext;
    /**
     * Null until setup runs; isInitialized checks this field.
     */
    private Stripe mStripe;
}
