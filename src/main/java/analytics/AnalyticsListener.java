/*
 * Receives every event the collector sends, with its time and integer type.
 */
package analytics;

public interface AnalyticsListener {
    void onEvent(EventTime time, int type, Object event);
}
