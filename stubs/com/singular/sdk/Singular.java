// Stand-in for the Singular SDK (not served by any registry here): only what the app calls. It
// sends nothing; it keeps the config it was started with and records each event it receives, so
// that tests can see what reached it.
package com.singular.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Singular {
    /** One event as received: its name and attributes. */
    public static final class Event {
        public final String name;
        public final JSONObject attributes;

        Event(String name, JSONObject attributes) {
            this.name = name;
            this.attributes = attributes;
        }
    }

    private static volatile SingularConfig config;
    private static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    private Singular() {
    }

    public static boolean init(Context context, SingularConfig singularConfig) {
        if (context == null || singularConfig == null) {
            return false;
        }
        config = singularConfig;
        return true;
    }

    /** Records the event; false (nothing recorded) before init. */
    public static boolean eventJSON(String name, JSONObject attributes) {
        if (config == null) {
            return false;
        }
        events.add(new Event(name, attributes));
        return true;
    }

    /** The config of the last init, or null. */
    public static SingularConfig getConfig() {
        return config;
    }

    /** The events received so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
