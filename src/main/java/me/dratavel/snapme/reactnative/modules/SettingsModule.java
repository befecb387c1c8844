/*
 * Lets JavaScript configure the API client: SwaggerApi stores the base path, user token and app id
 * using the application context.
 */
package me.dratavel.snapme.reactnative.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import me.dratavel.snapme.gcm.GCMHelper;
import me.dratavel.snapme.utils.SwaggerApi;

@SuppressWarnings("unused")
public class SettingsModule extends ReactContextBaseJavaModule {

    public SettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SettingsModule";
    }

    @ReactMethod
    public void setApiBasePath(String basePath) {
        SwaggerApi.setBasePath(getReactApplicationContext(), basePath);
    }

    @ReactMethod
    public void setUserToken(String userToken) {
        SwaggerApi.setToken(getReactApplicationContext(), userToken);
        // Each token call also triggers GCM registration, after the token has been stored.
        GCMHelper.register(getReactApplicationContext());
    }

    @ReactMethod
    public void setAppId(String appId) {
        SwaggerApi.setAppId(getReactApplicationContext(), appId);
    }
}
