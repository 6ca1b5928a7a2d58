/*
 * Bit-mask filter over event kinds: kind 3 passes when bit 8 (1 << 3) of enabled is set.
 */
package engine;

/** The event kinds an engine reports, one bit each (all by default). */
public class EventFilter {
    public int enabled = -1;

    public boolean accepts(int kind) {
        return (enabled & 1 << kind) != 0;
    }
}
