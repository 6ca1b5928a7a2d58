/*
 * Bundles an event time, decoder counters and an int type, fixed at construction, so they travel
 * as one object.
 */
package lambdas;

import analytics.EventTime;
import player.DecoderCounters;

public class Consumer2 {
    public final EventTime eventTime;
    public final DecoderCounters counters;
    public final int type;

    public Consumer2(EventTime eventTime, DecoderCounters counters, int type) {
        this.eventTime = eventTime;
        this.counters = counters;
        this.type = type;
    }
}
