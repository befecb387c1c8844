/*
 * Static constants read by other classes, such as GCMHelper, with no state of their own.
 */
package me.dratavel.snapme.application;

/**
 * Build-wide settings.
 */
public final class AppConfig {

    /**
     * Used until a base path is set through SettingsModule.setApiBasePath.
     */
    public static final String API_BASE_PATH_PRODUCTION = "https://api.example.com/v1";

    /**
     * The push sender id the device's push token is requested for.
     */
    public static final String GCM_SENDER_ID = "000000000000";

    /**
     * Private, so the holder class is never instantiated.
     */
    private AppConfig() {
    }
}
