// The chat library's SendUserInfoCallback, named by SendUserInfoRequest; nothing calls a member of it.
package io.smooch.core.network;

/**
 * Declares no methods, so any class can implement it as is.
 */
public interface SendUserInfoCallback {
}
