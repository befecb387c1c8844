/*
 * Static wrapper around the process-wide default EventBus, so every caller registers, unregisters
 * and posts BaseEvent objects on the same shared bus. Register and unregister first check whether
 * the subscriber is already registered, so repeating either call does nothing. An
 * EventBusException from the bus is logged and not thrown, so a subscriber the bus rejects stays
 * unregistered and the caller is not told.
 */
package me.dratavel.snapme.manager;

import android.support.annotation.NonNull;

import me.dratavel.snapme.event.BaseEvent;
import me.dratavel.snapme.utils.LoggerUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class EventManager {

    private static final EventBus sEventBus = EventBus.getDefault();

    //Private empty constructor to prevent instantiation from outside
    private EventManager() {
    }

    public static void register(@NonNull Object subscriber) {
        if(!isRegistered(subscriber)) {
            try {
                sEventBus.register(subscriber);
            } catch (EventBusException e) {
                LoggerUtils.log(e);
            }
        }
    }

    public static void unregister(@NonNull Object subscriber) {
        if(isRegistered(subscriber)) {
            try {
                sEventBus.unregister(subscriber);
            } catch (EventBusException e) {
                LoggerUtils.log(e);
            }
        }
    }

    public static void sendEvent(@NonNull BaseEvent event) {
        sEventBus.post(event);
    }

    public static boolean isRegistered(@NonNull Object subscriber) {
        return sEventBus.isRegistered(subscriber);
    }

}
