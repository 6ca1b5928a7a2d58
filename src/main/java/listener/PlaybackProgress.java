/*
 * Mutable position and duration pair; PlayerEngine writes the position in playAt and restart.
 */
package listener;

public class PlaybackProgress {
    public long position, duration;
}
