/*
 * Lists the native modules and view managers that React Native registers for the app;
 * SnapMeApp.getPackages returns one instance of this package. Each call builds new module objects
 * bound to the given ReactApplicationContext, while the view managers take no context.
 */
package me.dratavel.snapme.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

import me.dratavel.snapme.reactnative.modules.AnalyticsModule;
import me.dratavel.snapme.reactnative.modules.BraintreeNativeModule;
import me.dratavel.snapme.reactnative.modules.NotificationNativeModule;
import me.dratavel.snapme.reactnative.modules.ScreenshotDetectionNativeModule;
import me.dratavel.snapme.reactnative.modules.SettingsModule;
import me.dratavel.snapme.reactnative.modules.StripeModule;
import me.dratavel.snapme.reactnative.viewmanagers.CircularMaskViewManager;
import me.dratavel.snapme.reactnative.viewmanagers.MarkdownViewManager;

/**
 * The app's native modules and view managers, as registered with React Native.
 */
public class SnapMePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Fixed-size list from Arrays.asList; every call makes a new instance of each module, all
        // sharing the one context passed in.
        return Arrays.<NativeModule>asList(
                new AnalyticsModule(reactContext),
                new BraintreeNativeModule(reactContext),
                new NotificationNativeModule(reactContext),
                new ScreenshotDetectionNativeModule(reactContext),
                new SettingsModule(reactContext),
                new StripeModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The two view managers need no context to be built; this list is fixed-size like the
        // module list.
        return Arrays.<ViewManager>asList(
                new CircularMaskViewManager(),
                new MarkdownViewManager());
    }
}
