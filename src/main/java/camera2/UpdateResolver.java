/*
 * Ties a future to a camera update. setFuture registers a listener that skips null results and
 * results whose sequence id is below the update's id, then completes the future with the first
 * result at or past it and asks to be removed. With id 5, results 3 and 4 are ignored, and 5 or
 * later completes it.
 */
package camera2;

import concurrent.Completer;
import concurrent.CompleterAttacher;

/** Completes with the first capture result of its update (its sequence id or a later one). */
public class UpdateResolver implements CompleterAttacher {
    public final CameraControl camera;
    public final long id;

    public UpdateResolver(CameraControl camera, long id) {
        this.camera = camera;
        this.id = id;
    }

    @Override
    public String setFuture(Completer completer) {
        camera.resultListeners.listeners.add(result -> {
            if (result == null || result.getSequenceId() < id) {
                return false;
            }
            completer.set(result);
            return true;
        });
        return "UpdateResolver[" + id + "]";
    }
}
