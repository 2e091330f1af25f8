package tracker;

import android.content.Context;

import z.td.component.utils.Logger2;

/**
 * Usage events (an id and its label). No statistics server is named in the app, so each event
 * goes to the log.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void onEvent(Context context, String eventId, String label, boolean immediate) {
        Logger2.debug("EventTracker", eventId + " " + label + (immediate ? " (now)" : ""));
    }
}
