package me.dratavel.snapme.analytics;

/**
 * Analytics action names; toString() returns the readable text sent as the action, e.g.
 * SCREENSHOT_MATCHED gives "Screenshot matched".
 */
public enum EventName {
    SCREENSHOT_TAKEN("Screenshot taken"),
    SCREENSHOT_MATCHED("Screenshot matched"),
    MATCH_NOTIFICATION_OPENED("Match notification opened");

    private String mName;

    private EventName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
