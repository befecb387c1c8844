// Stand-in for Google Analytics' tracker: the served AAR lacks its implementation. send() writes
// one log line per hit, "Hit: {sorted fields}", under the tag "GAv4"; no network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final GoogleAnalytics mAnalytics;
    /** Fields sent with every hit, e.g. &tid, &cu, &cd. */
    private final Map<String, String> mFields = new HashMap<>();
    private boolean mReportsExceptions;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        mAnalytics = analytics;
        set("&tid", trackingId);
    }

    /** A null value removes the field. */
    public synchronized void set(String key, String value) {
        if (value == null) {
            mFields.remove(key);
        } else {
            mFields.put(key, value);
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /** Logs the hit's fields merged over the tracker's own and queues it for dispatch. */
    public void send(Map<String, String> hit) {
        TreeMap<String, String> merged;
        synchronized (this) {
            merged = new TreeMap<>(mFields);
        }
        merged.putAll(hit);
        // Only the tracker's fields and the hit are logged; the real tracker also adds fields such
        // as the client ID (&cid).
        Log.i(GoogleAnalytics.TAG, "Hit: " + merged);
        mAnalytics.queueHit();
    }

    /** Kept only: no crash reports are made here. */
    public void enableExceptionReporting(boolean enable) {
        mReportsExceptions = enable;
    }
}
