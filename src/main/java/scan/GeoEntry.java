/*
 * Mutable latitude and longitude pair, both doubles.
 */
package scan;

public class GeoEntry {
    public double lat, lng;
}
