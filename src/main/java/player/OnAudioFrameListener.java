/*
 * Callback handed an audio frame buffer.
 */
package player;

import com.tencent.thumbplayer.tcmedia.api.TPAudioFrameBuffer;

public interface OnAudioFrameListener {
    void onAudioFrame(TPAudioFrameBuffer frame);
}
