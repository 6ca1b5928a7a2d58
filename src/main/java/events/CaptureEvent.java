/*
 * Event type passed to SurfaceHandler.handle; it carries no data.
 */
package events;

public class CaptureEvent {
}
