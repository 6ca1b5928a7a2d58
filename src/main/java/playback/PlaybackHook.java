/*
 * Hook methods that map a time, or a time and a position, to long values.
 */
package playback;

public interface PlaybackHook {
    long getPlaybackRate(long time);

    long getPlaybackRate2(long time);

    long getDelayUs(long time, long position);

    long getDelayUs2(long time, long position);
}
