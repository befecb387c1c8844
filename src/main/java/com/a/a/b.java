// The chat library's cache type, kept under its obfuscated name as
// ConversationMonitorBuilder refers to it; nothing uses a member of it.
package com.a.a;

public class b {
}
