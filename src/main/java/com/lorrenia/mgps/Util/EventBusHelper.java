/*
 * Thin wrapper over EventBus' default bus.
 */
package com.lorrenia.mgps.Util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (EventBus' default instance).
 */
public class EventBusHelper {
    private static final EventBusHelper instance = new EventBusHelper();

    public static EventBusHelper getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        // Guarded because EventBus throws when the same subscriber registers twice; with the
        // check, repeated register calls do nothing.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
