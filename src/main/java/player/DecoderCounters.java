/*
 * Counters type with no fields or behaviour.
 */
package player;

public class DecoderCounters {
}
