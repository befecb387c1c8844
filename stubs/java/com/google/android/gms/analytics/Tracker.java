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
    private boolean mExceptionHandlerInstalled;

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
        Log.i(GoogleAnalytics.TAG, "Hit: " + merged);
        mAnalytics.queueHit();
    }

    /** Uncaught exceptions are sent as exception hits (&t=exception) before the usual handling. */
    public synchronized void enableExceptionReporting(boolean enable) {
        mReportsExceptions = enable;
        if (!enable || mExceptionHandlerInstalled) {
            return;
        }
        mExceptionHandlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                if (mReportsExceptions) {
                    Map<String, String> hit = new HashMap<>();
                    hit.put("&t", "exception");
                    hit.put("&exd", String.valueOf(error));
                    hit.put("&exf", "1");
                    send(hit);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                } else {
                    System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                    error.printStackTrace();
                }
            }
        });
    }
}
