/*
 * Single-method handler contract that takes a CaptureEvent.
 */
package media;

import events.CaptureEvent;

public interface SurfaceHandler {
    void handle(CaptureEvent event);
}
