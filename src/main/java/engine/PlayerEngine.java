/*
 * Tracks the current item, playback position and a small state code for a playlist. playAt and
 * restart both set the position and move the state to 3, and afterPrepared moves it to 5. playAt
 * checks the chosen item first, so a missing source leaves the index, position and state
 * untouched.
 */
package engine;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import listener.PlaybackProgress;
import listener.PlayerListener;
import logging.Logger;

/** Plays the items of a playlist and reports to its listener. */
public class PlayerEngine {
    public final EventFilter eventFilter = new EventFilter();
    public PlayerListener listener;
    public final PlaybackProgress progress = new PlaybackProgress();
    public final PlayerState state = new PlayerState();
    public int currentIndex;
    public List<Object> playlist = new ArrayList<>();
    public boolean looping, seekPending;
    public final Queue<Long> seekQueue = new ArrayDeque<>();
    public Logger logger = new Logger("PlayerEngine");

    /** Opens the item at index from position; an item without a source fails. */
    public void playAt(int index, long position) throws IOException {
        // An index outside the list throws IndexOutOfBoundsException from get, before this check
        // is reached.
        if (playlist.get(index) == null) {
            throw new IOException("No source at " + index);
        }
        currentIndex = index;
        progress.position = position;
        state.changeState(3);
    }

    public void restart() {
        // currentIndex is kept; only the position returns to zero.
        progress.position = 0;
        state.changeState(3);
    }

    public void afterPrepared() {
        state.changeState(5);
    }
}
