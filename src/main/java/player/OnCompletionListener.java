/*
 * No-argument callback whose single method is onCompleted.
 */
package player;

public interface OnCompletionListener {
    void onCompleted();
}
