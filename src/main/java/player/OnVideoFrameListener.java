/*
 * Callback handed a video frame buffer.
 */
package player;

import com.tencent.thumbplayer.tcmedia.api.TPVideoFrameBuffer;

public interface OnVideoFrameListener {
    void onVideoFrame(TPVideoFrameBuffer frame);
}
