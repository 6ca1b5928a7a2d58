/*
 * No-argument callback whose single method is named run.
 */
package player;

public interface OnPreparedListener {
    void run();
}
