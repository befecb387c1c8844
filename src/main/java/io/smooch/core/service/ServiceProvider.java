// The chat library's service provider, written from how ConversationMonitorBuilder
// calls it.
package io.smooch.core.service;

/**
 * Hands every caller the same Api.Service.
 */
public final class ServiceProvider {

    /**
     * The one service shared by every caller.
     */
    private static final Api.Service SERVICE = new Api.Service() {
    };

    private ServiceProvider() {
    }

    /**
     * Always returns the one instance created when the class loads, so all callers share it.
     */
    public static Api.Service getService() {
        return SERVICE;
    }
}
