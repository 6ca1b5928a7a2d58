/*
 * Post-processing hook that returns an audio frame buffer in place of the one given.
 */
package player;

import com.tencent.thumbplayer.tcmedia.api.TPPostProcessFrameBuffer;

public interface OnAudioProcessListener {
    TPPostProcessFrameBuffer processFrameExt(TPPostProcessFrameBuffer frame);
}
