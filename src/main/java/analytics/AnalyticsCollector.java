/*
 * Stamps events with the elapsed realtime since boot and a period (by default the one the queue
 * tracker is reading), then passes them to every listener in order.
 */
package analytics;

import android.os.SystemClock;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import media.SurfaceKey;

/** Stamps playback events with their time and period and hands them to its listeners. */
public class AnalyticsCollector {
    public final QueueTracker queueTracker = new QueueTracker();
    /**
     * The copy-on-write list lets listeners be added or removed while sendEvent iterates; such a
     * change takes effect from the next event.
     */
    public final List<AnalyticsListener> listeners = new CopyOnWriteArrayList<>();

    public EventTime eventTimeFor(SurfaceKey period) {
        return new EventTime(SystemClock.elapsedRealtime(), period);
    }

    public EventTime readingEventTime() {
        return eventTimeFor(queueTracker.readingPeriod);
    }

    public void sendEvent(EventTime time, int type, Object event) {
        for (AnalyticsListener listener : listeners) {
            listener.onEvent(time, type, event);
        }
    }
}
