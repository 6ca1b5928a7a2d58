/*
 * Hands out update ids 1, 2, 3 and so on; the lock keeps them distinct across threads, and
 * UpdateResolver waits for a result at or past one of them.
 */
package camera2;

/** Numbers the camera's session updates; its capture results go to resultListeners. */
public class CameraControl {
    public final CaptureResultListeners resultListeners = new CaptureResultListeners();
    private long updateId;

    public synchronized long submitUpdate() {
        return ++updateId;
    }
}
