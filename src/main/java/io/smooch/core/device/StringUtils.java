// The chat library's string helpers, written from how DeviceInfo and
// ConversationMonitorBuilder call them.
package io.smooch.core.device;

/**
 * Holds only static helpers; the private constructor prevents instances.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True when the value is null or has no characters.
     */
    public static boolean isEmpty(String value) {
        // Whitespace is not empty: " " has length 1 and gives false.
        return value == null || value.length() == 0;
    }

    /**
     * Rule: null becomes "", every character outside printable ASCII (0x20 to 0x7E) is dropped,
     * and the result is trimmed, so the value is safe to send in a request header.
     */
    public static String sanitize(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Example: "\tPixel 7\n" loses the tab and newline (both below 0x20) and keeps "Pixel
            // 7"; non-ASCII letters such as "é" are dropped as well.
            if (c >= 0x20 && c <= 0x7E) {
                builder.append(c);
            }
        }
        // Trimming runs after filtering, so spaces left at either end once characters are dropped
        // are removed too.
        return builder.toString().trim();
    }
}
