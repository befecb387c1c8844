// Stand-in for React Native's bridge (the JS host): its served builds need native libraries that
// cannot load on the JVM. A native module is found by the name JS uses for it.
package com.facebook.react.bridge;

public interface NativeModule {
    /**
     * Only getName here; React Native's interface also declares lifecycle methods.
     */
    String getName();
}
