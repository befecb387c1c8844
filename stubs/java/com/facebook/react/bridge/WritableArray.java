// Stand-in for React Native's bridge (the JS host): its served builds need native libraries that
// cannot load on the JVM. An array a module fills for JS.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableArray extends ArrayList<Object> {

    public void pushMap(WritableMap map) {
        add(map);
    }
}
