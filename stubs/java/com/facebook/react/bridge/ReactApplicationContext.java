// Stand-in for React Native's bridge (the JS host): its served builds need native libraries that
// cannot load on the JVM. Wraps the application context and tracks the activity in front.
package com.facebook.react.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ReactApplicationContext extends ContextWrapper {

    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
        // Here the front activity is tracked through Application lifecycle callbacks, and only
        // when the base context is an Application; React Native's context learns it from its host
        // on resume.
        if (getBaseContext() instanceof Application) {
            ((Application) getBaseContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    mCurrentActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    forget(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    forget(activity);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            });
        }
    }

    /** The resumed activity in front, or null when none is. */
    public Activity getCurrentActivity() {
        return mCurrentActivity.get();
    }

    private void forget(Activity activity) {
        if (mCurrentActivity.get() == activity) {
            mCurrentActivity = new WeakReference<>(null);
        }
    }
}
