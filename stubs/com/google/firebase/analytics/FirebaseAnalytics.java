// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): logged events
// are kept in memory (events, for tests) and printed; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    /** One logged event. */
    public record Event(String name, Bundle params) {
    }

    /** Every event logged in this process, oldest first. */
    public static final List<Event> events = new CopyOnWriteArrayList<>();

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, params));
        System.out.println("firebase " + name + " " + params);
    }
}
