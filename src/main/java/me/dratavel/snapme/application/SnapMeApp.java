/*
 * Android Application that, in onCreate, publishes itself as a static instance, registers itself
 * for activity lifecycle callbacks, then initialises the Facebook SDK and after it the analytics
 * manager. Its resume and destroy callbacks keep a weak reference to the latest resumed activity,
 * which getLatestActivity reads. getPackages gives React Native a single SnapMePackage.
 */
package me.dratavel.snapme.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.FacebookSdk;
import com.facebook.react.ReactPackage;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import me.dratavel.snapme.analytics.AnalyticsManager;
import me.dratavel.snapme.reactnative.SnapMePackage;

/**
 * The application: keeps the most recently resumed activity and starts what nothing else starts.
 */
public class SnapMeApp extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate and never cleared, so once set it stays set for the life of the process.
     */
    private static SnapMeApp sInstance;

    /**
     * Weak, so a destroyed activity can still be garbage collected; null when no activity is
     * current.
     */
    private WeakReference<Activity> mLatestActivity;

    /**
     * The running app; null before onCreate.
     */
    @Nullable
    public static SnapMeApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK and analytics setup below, so getInstance already returns this app
        // while they run.
        sInstance = this;
        registerActivityLifecycleCallbacks(this);

        // AppEventsLogger.newLogger needs the SDK initialised first.
        FacebookSdk.sdkInitialize(this);
        AnalyticsManager.getInstance(this).init();
    }

    /**
     * The React Native packages the host registers for this app.
     */
    public List<ReactPackage> getPackages() {
        return Collections.<ReactPackage>singletonList(new SnapMePackage());
    }

    /**
     * The most recently resumed activity that is still alive, or null.
     */
    @Nullable
    public Activity getLatestActivity() {
        return mLatestActivity != null ? mLatestActivity.get() : null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Every resume replaces the reference, so the newest resumed activity wins even while an
        // older one is still alive.
        mLatestActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the destroyed activity is the current one; destroying an
        // older activity leaves it in place.
        if (getLatestActivity() == activity) {
            mLatestActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
