// Stand-in for React Native Navigation's launch activity: that library sits on React Native, whose
// served builds need native libraries that cannot load on the JVM. A plain activity base class.
package com.reactnativenavigation.controllers;

import android.app.Activity;

/**
 * Empty here; the real one starts React Native.
 */
public class SplashActivity extends Activity {
}
