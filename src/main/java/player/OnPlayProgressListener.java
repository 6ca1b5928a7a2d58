/*
 * Progress callback taking a duration and a position, in that order.
 */
package player;

public interface OnPlayProgressListener {
    void onPositionChanged(long duration, long position);
}
