/*
 * Holds a camera's use-case states, keyed by name, and the list of use cases in its capture
 * session.
 */
package camera2;

import android.util.Log;
import androidx.camera.core.impl.d0_2;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A camera: the states of its use cases and the session's use cases built from the attached and active ones. */
public class CameraImpl {
    public final UseCaseAttachState attachState = new UseCaseAttachState();
    public final List<String> sessionUseCases = new ArrayList<>();

    public void debugLog(String message, Throwable error) {
        Log.d("Camera2CameraImpl", message, error);
    }

    /**
     * Rebuilds the list from scratch in the map's insertion order, keeping only the use cases
     * whose state has both c and d true, so a second call after a state change leaves no stale
     * entries.
     */
    public void updateCaptureSessionConfig() {
        sessionUseCases.clear();
        for (Map.Entry<String, d0_2> entry : attachState.useCaseStates.entrySet()) {
            if (entry.getValue().c && entry.getValue().d) {
                sessionUseCases.add(entry.getKey());
            }
        }
    }
}
