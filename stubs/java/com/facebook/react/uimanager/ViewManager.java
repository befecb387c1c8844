// Stand-in for React Native's UI manager (the JS host): its served builds need native libraries
// that cannot load on the JVM. Creates the native view behind a JS component of name getName().
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** What the host calls to create a view for JS. */
    public final T createView(ThemedReactContext reactContext) {
        // Only creates the view; React Native's createView also adds event emitters.
        return createViewInstance(reactContext);
    }
}
