/*
 * Immutable event carrying one CaptureRequestState.
 */
package player;

import common.CaptureRequestState;

public class SizeChangedEvent {
    public final CaptureRequestState state;

    public SizeChangedEvent(CaptureRequestState state) {
        this.state = state;
    }
}
