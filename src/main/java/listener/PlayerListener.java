/*
 * Abstract listener that combines all the player callback interfaces, plus optional video and
 * audio frame processors held in fields.
 */
package listener;

import player.*;

/** Hears a player engine's events. */
public abstract class PlayerListener implements OnPreparedListener, OnCompletionListener, OnSeekCompleteListener, OnVideoSizeChangedListener, OnPlayProgressListener, OnInfoListener, OnVideoFrameListener, OnAudioFrameListener, OnSubtitleDataListener {
    public OnVideoProcessListener videoProcessor;
    public OnAudioProcessListener audioProcessor;
}
