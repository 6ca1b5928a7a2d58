/*
 * Mutable address holding an int type and its lines as an array.
 */
package scan;

public class LocationEntry {
    public int type;
    public String[] lines;
}
