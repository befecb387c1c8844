// Stand-in for React Native's bridge (the JS host): its served builds need native libraries that
// cannot load on the JVM. A map a module fills for JS.
package com.facebook.react.bridge;

public class WritableMap extends ReadableMap {

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putMap(String key, WritableMap value) {
        put(key, value);
    }
}
