package me.dratavel.snapme.event;

/**
 * Posted when the app is opened from a snapme://checkout link.
 */
public class CheckoutNotificationOpenedEvent extends BaseEvent {
}
