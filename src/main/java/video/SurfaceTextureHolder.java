/*
 * Keeps the texture and surface as plain mutable fields. The CopyOnWriteArrayList lets the session
 * list be iterated while other code changes it. The test's kind 10 task replaces both fields.
 */
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.concurrent.CopyOnWriteArrayList;
import player.SessionHolder;

/** The current surface texture and its surface, and the sessions drawing to it. */
public class SurfaceTextureHolder {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final CopyOnWriteArrayList<SessionHolder> listeners = new CopyOnWriteArrayList<>();
}
