/*
 * Holds when an event happened and its period; the period is null when the tracker had none.
 */
package analytics;

import media.SurfaceKey;

/** When an event happened (elapsed realtime, ms) and in which period. */
public class EventTime {
    public final long realtimeMs;
    public final SurfaceKey period;

    public EventTime(long realtimeMs, SurfaceKey period) {
        this.realtimeMs = realtimeMs;
        this.period = period;
    }
}
