/*
 * Reports device and platform descriptors: values read from Build and the telephony operator name
 * each pass through StringUtils.sanitize, while the platform labels are fixed strings; the static
 * methods share no state.
 */
package io.smooch.core.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class DeviceInfo {

    public static String getManufacturer() {
        return StringUtils.sanitize(Build.MANUFACTURER);
    }

    /**
     * Returns the carrier name.
     *
     * @param context context
     * @return carrier name
     */
    public static String getCarrierName(Context context) {
        // getSystemService can yield null when no telephony service exists; null is then handed to
        // sanitize instead of calling the manager, and a null context throws.
        TelephonyManager telephonyManager = getTelephonyManager(context);
        return StringUtils.sanitize(telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null);
    }

    private static TelephonyManager getTelephonyManager(final Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getModel() {
        return StringUtils.sanitize(Build.MODEL);
    }

    public static String getPlatformName() {
        return "Android";
    }

    public static String getPlatformId() {
        return "android";
    }

    public static String getOsVersion() {
        return StringUtils.sanitize(Build.VERSION.RELEASE);
    }
}
