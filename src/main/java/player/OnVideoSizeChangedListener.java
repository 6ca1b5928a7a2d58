/*
 * Callback taking a width, a height and a long time value.
 */
package player;

public interface OnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height, long time);
}
