/*
 * Final reference to one PlaybackSession, fixed at construction.
 */
package player;

import playback.PlaybackSession;

/** Holds a playback session. */
public class SessionHolder {
    public final PlaybackSession session;

    public SessionHolder(PlaybackSession session) {
        this.session = session;
    }
}
