// Stand-in for React Native's bridge (the JS host): its served builds need native libraries that
// cannot load on the JVM. Creates the maps and arrays handed to JS.
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        // A plain JVM map here; React Native's is native-backed.
        return new WritableMap();
    }

    public static WritableArray createArray() {
        return new WritableArray();
    }
}
