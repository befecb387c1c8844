// Stand-in for Google Analytics: the served AAR lacks its implementation (play-services-analytics-impl
// is not served). Hits are written to the log ("GAv4") instead of being sent; no network.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    static final String TAG = "GAv4";

    private static GoogleAnalytics sInstance;

    private int mQueuedHits;
    /** Kept for reference only: queued hits go out (to the log) on dispatchLocalHits(). */
    private int mLocalDispatchPeriod;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public synchronized void setLocalDispatchPeriod(int seconds) {
        mLocalDispatchPeriod = seconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /** Logs "Dispatched N queued hits" and empties the queue. */
    public synchronized void dispatchLocalHits() {
        Log.i(TAG, "Dispatched " + mQueuedHits + " queued hits");
        mQueuedHits = 0;
    }

    synchronized void queueHit() {
        // Only a count is kept; the real library stores each hit until it is sent.
        mQueuedHits++;
    }
}
