// Stand-in for React Native's bridge (the JS host): its served builds need native libraries that
// cannot load on the JVM. The result a module hands back to a JS call.
package com.facebook.react.bridge;

/**
 * Fewer reject overloads than React Native's Promise.
 */
public interface Promise {
    void resolve(Object value);

    void reject(Throwable error);

    void reject(String code, String message);

    void reject(String code, Throwable error);
}
