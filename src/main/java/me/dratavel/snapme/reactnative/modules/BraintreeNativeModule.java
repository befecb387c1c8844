/*
 * Connects Braintree's PayPal flows to JavaScript. setup creates a BraintreeFragment on the
 * current activity with a client token and registers this module as its listener. Each checkout
 * method then starts a PayPal flow whose outcome arrives later through the cancel, error or
 * nonce-created callbacks. Only one checkout may run at a time: the pending promise is kept in a
 * field, the first callback to fire settles it, and the field is then cleared. setup must succeed
 * before any checkout, or the checkout is rejected.
 */
package me.dratavel.snapme.reactnative.modules;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.braintreepayments.api.models.PostalAddress;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import me.dratavel.snapme.utils.LoggerUtils;

@SuppressWarnings("unused")
public class BraintreeNativeModule extends ReactContextBaseJavaModule implements BraintreeErrorListener, BraintreeCancelListener, PaymentMethodNonceCreatedListener {

    private ReactApplicationContext mContext;
    private BraintreeFragment mBraintreeFragment;
    /**
     * Non-null exactly while a checkout is waiting for a Braintree callback, so it also serves as
     * the in-progress flag.
     */
    private Promise mCheckoutPromise = null;

    public BraintreeNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "BraintreeModule";
    }

    @ReactMethod
    public void setup(String token, Promise callback) {
        // The fragment needs a live activity; if there is none, the promise is rejected with code
        // appError.
        Activity activity = mContext.getCurrentActivity();
        if (activity == null) {
            callback.reject("appError", "There is no active activity at the moment.");
            return;
        }
        try {
            // If this throws, the promise is rejected with the exception and mBraintreeFragment
            // keeps its earlier value.
            mBraintreeFragment = BraintreeFragment.newInstance(activity, token);
            mBraintreeFragment.addListener(this);
            callback.resolve(null);
        } catch (Exception e) {
            LoggerUtils.log(e);
            callback.reject(e);
        }
    }

    @ReactMethod
    public void checkoutWithPayPalExpress(@Nullable String amount, @Nullable String currencyCode, @NonNull Boolean shippingAddressRequired, Promise checkoutCallback) {
        // The checks run in order: a pending checkout is rejected first, then a missing fragment,
        // and the promise is stored only when both checks pass.
        if (mCheckoutPromise != null) {
            checkoutCallback.reject("braintreeError", "Another checkout is already in progress!");
        } else if (mBraintreeFragment == null) {
            checkoutCallback.reject("braintreeError", "Braintree is not initialized!");
        } else {
            // Amount and currency may be null and go into the PayPal request as given; the
            // one-time payment's result comes back through the listener callbacks.
            PayPalRequest paypalRequest = new PayPalRequest(amount)
                    .currencyCode(currencyCode)
                    .shippingAddressRequired(shippingAddressRequired);
            // The promise is stored before the flow starts, so any callback the flow fires can
            // find it.
            mCheckoutPromise = checkoutCallback;
            PayPal.requestOneTimePayment(mBraintreeFragment, paypalRequest);
        }
    }

    @ReactMethod
    public void checkoutWithPayPal(Promise checkoutCallback) {
        if (mCheckoutPromise != null) {
            checkoutCallback.reject("braintreeError", "Another checkout is already in progress!");
        } else if (mBraintreeFragment == null) {
            checkoutCallback.reject("braintreeError", "Braintree is not initialized!");
        } else {
            mCheckoutPromise = checkoutCallback;
            // Account authorization takes no amount; its result also comes back through the
            // listener callbacks.
            PayPal.authorizeAccount(mBraintreeFragment);
        }
    }


    @Override
    public void onCancel(int requestCode) {
        LoggerUtils.log("braintree", "onCancel: " + requestCode);
        if (mCheckoutPromise != null) {
            // A cancellation resolves the promise with null instead of rejecting it, so JavaScript
            // sees a null result for a cancelled checkout.
            mCheckoutPromise.resolve(null);
            mCheckoutPromise = null;
        }
    }

    @Override
    public void onError(Exception error) {
        LoggerUtils.log("braintree", error);
        if (mCheckoutPromise != null) {
            // Errors reject with code braintreeError; an error that arrives with no pending
            // checkout is only logged.
            mCheckoutPromise.reject("braintreeError", error);
            mCheckoutPromise = null;
        }
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        LoggerUtils.log("braintree", "onPaymentMethodNonceCreated");
        if (mCheckoutPromise != null) {
            mCheckoutPromise.resolve(createPaymentMethodDataForJS(paymentMethodNonce));
            mCheckoutPromise = null;
        }
    }

    /**
     * Every nonce gets nonce, description and typeLabel. Only a PayPal account nonce also gets
     * email, phoneNumber and a shippingAddress map, and the map is left out when PayPal returned
     * no address.
     */
    private Object createPaymentMethodDataForJS(PaymentMethodNonce paymentMethodNonce) {
        WritableMap map = Arguments.createMap();
        map.putString("nonce", paymentMethodNonce.getNonce());
        map.putString("description", paymentMethodNonce.getDescription());
        map.putString("typeLabel", paymentMethodNonce.getTypeLabel());
        if (paymentMethodNonce instanceof PayPalAccountNonce) {
            PayPalAccountNonce paypalAccountNonce = (PayPalAccountNonce) paymentMethodNonce;
            map.putString("email", paypalAccountNonce.getEmail());
            map.putString("phoneNumber", paypalAccountNonce.getPhone());
            PostalAddress shippingAddress = paypalAccountNonce.getShippingAddress();
            if (shippingAddress != null) {
                WritableMap addressMap = Arguments.createMap();
                addressMap.putString("countryCode", shippingAddress.getCountryCodeAlpha2());
                addressMap.putString("city", shippingAddress.getLocality());
                addressMap.putString("postalCode", shippingAddress.getPostalCode());
                addressMap.putString("streetAddress", shippingAddress.getStreetAddress());
                addressMap.putString("name", shippingAddress.getRecipientName());
                addressMap.putString("extendedAddress", shippingAddress.getExtendedAddress());
                addressMap.putString("region", shippingAddress.getRegion());
                map.putMap("shippingAddress", addressMap);
            }
        }
        return map;
    }
}
