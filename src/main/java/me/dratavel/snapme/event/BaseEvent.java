package me.dratavel.snapme.event;

/**
 * Base of every event posted through EventManager.
 */
public abstract class BaseEvent {
}
