// Stand-in for React Native's bridge (the JS host): its served builds need native libraries that
// cannot load on the JVM. A JS object as a plain Java map.
package com.facebook.react.bridge;

import java.util.HashMap;

public class ReadableMap extends HashMap<String, Object> {

    public boolean hasKey(String name) {
        return containsKey(name);
    }

    public String getString(String name) {
        // A missing key gives null here; React Native throws NoSuchKeyException.
        return (String) get(name);
    }

    /** JS numbers may arrive as any Number; throws when the key is absent. */
    public int getInt(String name) {
        return ((Number) get(name)).intValue();
    }
}
