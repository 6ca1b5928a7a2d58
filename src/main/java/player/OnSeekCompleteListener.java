/*
 * No-argument callback whose single method is onEnd.
 */
package player;

public interface OnSeekCompleteListener {
    void onEnd();
}
