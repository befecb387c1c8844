// Stand-in for React Native's bridge (the JS host): its served builds need native libraries that
// cannot load on the JVM. Base class of the app's native modules.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    /**
     * Public here; React Native's getter is protected.
     */
    public final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    @Override
    public abstract String getName();
}
