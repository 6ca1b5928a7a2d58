/*
 * Immutably pairs an untyped cue list, kept as the list passed in, with startUs and durationUs
 * longs. The test reads the list's entries back as TextCue.
 */
package subtitle;

import java.util.List;

/** Cues with their start time and duration. */
public class TimedCues {
    public final List cues;
    public final long startUs, durationUs;

    public TimedCues(List cues, long startUs, long durationUs) {
        this.cues = cues;
        this.startUs = startUs;
        this.durationUs = durationUs;
    }
}
