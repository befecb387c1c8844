// The chat library's cache type, written from how ConversationMonitorBuilder passes it to the
// monitor; nothing uses a member of it.
package io.smooch.core.monitor;

/**
 * Has no members, so instances differ only by identity.
 */
public class Cache {
}
