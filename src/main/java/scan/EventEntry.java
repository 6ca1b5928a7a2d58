/*
 * Mutable calendar event with text fields and start and end times.
 */
package scan;

public class EventEntry {
    public String summary, description, location, organizer, status;
    public TimeEntry start, end;
}
