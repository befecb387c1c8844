// The chat library's API holder, written from how ConversationMonitorBuilder uses it.
package io.smooch.core.service;

/**
 * Serves only as a namespace for Service.
 */
public final class Api {

    /**
     * Private, so no instance of Api can be created.
     */
    private Api() {
    }

    /**
     * The service a conversation monitor talks through; no caller uses a member of it.
     */
    public interface Service {
    }
}
