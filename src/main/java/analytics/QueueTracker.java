/*
 * The period is null until set and is read by AnalyticsCollector.readingEventTime.
 */
package analytics;

import media.SurfaceKey;

/** Tracks the period being read. */
public class QueueTracker {
    public SurfaceKey readingPeriod;
}
