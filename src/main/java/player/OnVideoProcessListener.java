/*
 * Post-processing hook that returns a video frame buffer in place of the one given.
 */
package player;

import com.tencent.thumbplayer.tcmedia.api.TPPostProcessFrameBuffer;

public interface OnVideoProcessListener {
    TPPostProcessFrameBuffer processFrame(TPPostProcessFrameBuffer frame);
}
