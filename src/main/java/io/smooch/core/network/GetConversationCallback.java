// The chat library's GetConversationCallback, named by GetConversationRequest; nothing calls a member of it.
package io.smooch.core.network;

/**
 * Declares no methods, so any class can implement it as is.
 */
public interface GetConversationCallback {
}
