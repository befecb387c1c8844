// The chat library's conversation monitor, written from how
// ConversationMonitorBuilder builds it.
package io.smooch.core.monitor;

import io.smooch.core.service.Api;

/**
 * Every field is final and package-private, so only code in this package can read them, and none
 * changes after construction.
 */
public class ConversationMonitor {

    /**
     * Receives the monitor's events; no caller uses a member of it.
     */
    public interface Delegate {
    }

    final Api.Service service;
    final String appId;
    final String appUserId;
    final String conversationId;
    final String token;
    final String sessionId;
    final String host;
    final Cache cache;
    final Delegate delegate;
    final int timeout;
    final long interval;

    /**
     * Keeps every value as given; nothing is checked here (the builder does that).
     */
    public ConversationMonitor(Api.Service service, String appId, String appUserId, String conversationId,
                               String token, String sessionId, String host, Cache cache,
                               Delegate delegate, int timeout, long interval) {
        // Several adjacent parameters are Strings, so two swapped arguments at a call site still
        // compile but land in the wrong fields.
        this.service = service;
        this.appId = appId;
        this.appUserId = appUserId;
        this.conversationId = conversationId;
        this.token = token;
        this.sessionId = sessionId;
        this.host = host;
        this.cache = cache;
        this.delegate = delegate;
        this.timeout = timeout;
        this.interval = interval;
    }
}
