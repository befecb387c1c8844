/*
 * Analytics categories whose toString() returns the text sent as the category, e.g. "Snapping".
 */
package me.dratavel.snapme.analytics;

public enum EventCategory {
    SNAPPING("Snapping");

    private String mCategory;

    private EventCategory(String category) {
        mCategory = category;
    }

    @Override
    public String toString() {
        return mCategory;
    }
}
