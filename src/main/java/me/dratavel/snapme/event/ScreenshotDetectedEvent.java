package me.dratavel.snapme.event;

/**
 * Posted for each new screenshot, before it is matched.
 */
public class ScreenshotDetectedEvent extends BaseEvent {
}
