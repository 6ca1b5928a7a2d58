/*
 * Holds a session's mutable state, a listener set and an analytics collector; refresh can
 * broadcast pcrTime to the listeners as event type 0.
 */
package playback;

import analytics.AnalyticsCollector;
import android.view.Surface;
import common.CaptureRequestState;
import common.CaptureResult;

/** A playback session: its request state, last capture result, output surface, listeners and analytics. */
public class PlaybackSession {
    public CaptureRequestState requestState;
    public CaptureResult captureResult;
    public final ListenerSet listeners = new ListenerSet();
    public final AnalyticsCollector analytics = new AnalyticsCollector();
    public Surface outputSurface;
    public long pcrTime;

    public void setOutputSurface(Surface surface) {
        outputSurface = surface;
    }

    /** With notify, tells the listeners the session's PCR time (event 0). */
    public void refresh(boolean notify) {
        if (notify) {
            // pcrTime is boxed to a Long, and with notify false nothing is sent.
            listeners.sendEvent(0, pcrTime);
        }
    }
}
