// Stand-in for the push token call of Google Play services (play-services-gcm is not served): a
// random token made once per install and kept in the app's own prefs file; no network.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class InstanceID {

    private static final String PREFS = "com.google.android.gms.iid.InstanceID";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences mPrefs;

    private InstanceID(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Not cached: the token lives in the prefs, so each app (and each test's app) gets its own. */
    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /** The same token for every call and scope until the app's data is cleared. */
    public String getToken(String authorizedEntity, String scope) throws IOException {
        synchronized (InstanceID.class) {
            // Both arguments are ignored here; the real InstanceID asks Google's servers for a
            // token per sender and scope.
            String token = mPrefs.getString(KEY_TOKEN, null);
            if (token == null) {
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                mPrefs.edit().putString(KEY_TOKEN, token).commit();
            }
            return token;
        }
    }
}
