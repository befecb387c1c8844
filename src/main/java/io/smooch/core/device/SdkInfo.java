/*
 * Supplies the fixed SDK name and version strings; nothing is computed.
 */
package io.smooch.core.device;

public final class SdkInfo {

    public static String getSdkVersion() {
        return "5.7.2";
    }

    public static String getSdkName() {
        return "smooch";
    }
}
