// The chat library's SendDeviceInfoCallback, named by SendDeviceInfoRequest; nothing calls a member of it.
package io.smooch.core.network;

/**
 * Declares no methods, so any class can implement it as is.
 */
public interface SendDeviceInfoCallback {
}
