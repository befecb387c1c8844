// Stand-in for React Native's UI manager (the JS host): its served builds need native libraries
// that cannot load on the JVM. The context views are created with.
package com.facebook.react.uimanager;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.bridge.ReactApplicationContext;

public class ThemedReactContext extends ContextWrapper {

    public ThemedReactContext(ReactApplicationContext reactContext, Context base) {
        // reactContext is dropped here; React Native's ThemedReactContext keeps it.
        super(base);
    }
}
