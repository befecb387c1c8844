/*
 * Collects settings for a ConversationMonitor through chained setters that each return this same
 * builder, then build checks the required values and constructs the monitor. The required values
 * are appId, appUserId, conversationId and host, each non-empty by StringUtils.isEmpty, plus a
 * delegate. token and sessionId may stay null, and timeout and interval stay 0 unless set. Setters
 * may be called in any order and more than once, with the last value winning.
 */
package io.smooch.core.monitor;

import android.util.Log;

import io.smooch.core.device.StringUtils;
import io.smooch.core.service.Api;
import io.smooch.core.service.ServiceProvider;

public class ConversationMonitorBuilder {

    public ConversationMonitorBuilder() {
    }

    private long interval;

    private ConversationMonitor.Delegate delegate;
    private String appId;
    private String appUserId;
    private String conversationId;
    private String host;
    private String token;
    private Api.Service service;
    private Cache cache;
    private String sessionId;

    private int timeout;

    /**
     * Returns null instead of throwing when a check fails, so callers must null-check the result;
     * only the first missing value is logged, e.g. with appId and host both absent, just the appId
     * error appears.
     */
    public ConversationMonitor build() {
        ConversationMonitor monitor = null;

        if (StringUtils.isEmpty(appId)) {
            Log.e("ConversationMonBuilder", "Could not build the ConversationMonitor without an appId");
        } else if (StringUtils.isEmpty(appUserId)) {
            Log.e("ConversationMonBuilder", "Could not build the ConversationMonitor without an appUserId");
        } else if (StringUtils.isEmpty(conversationId)) {
            Log.e("ConversationMonBuilder", "Could not build the ConversationMonitor without a conversation to monitor");
        } else if (StringUtils.isEmpty(host)) {
            Log.e("ConversationMonBuilder", "Could not build the ConversationMonitor without an host to connect to");
        } else if (delegate == null) {
            Log.e("ConversationMonBuilder", "Could not build the ConversationMonitor without a delegate");
        } else {

            // The default service is written back into the field, so a later build on this builder
            // reuses it rather than asking ServiceProvider again.
            if (service == null) {
                service = ServiceProvider.getService();
            }

            // Arguments are positional, so this order must match ConversationMonitor's constructor
            // parameters.
            monitor = new ConversationMonitor(
                    service,
                    appId,
                    appUserId,
                    conversationId,
                    token,
                    sessionId,
                    host, cache, delegate, timeout, interval);
        }

        return monitor;

    }

    public ConversationMonitorBuilder setTimeout(
            int timeout) {
        this.timeout = timeout;
        return this;
    }

    public ConversationMonitorBuilder setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public ConversationMonitorBuilder setDelegate(
            ConversationMonitor.Delegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public ConversationMonitorBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ConversationMonitorBuilder setAppUserId(String appUserId) {
        this.appUserId = appUserId;
        return this;
    }

    public ConversationMonitorBuilder setConversationId(
            String conversationId) {
        this.conversationId = conversationId;
        return this;
    }

    public ConversationMonitorBuilder setHost(
            String host) {
        this.host = host;
        return this;
    }

    public ConversationMonitorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ConversationMonitorBuilder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
