/*
 * Mutable holder of a time as its raw string.
 */
package scan;

public class TimeEntry {
    public String rawValue;
}
