/*
 * Holds an immutable latitude and longitude pair as two public doubles.
 */
package scanresult;

public class Coordinates {
    public final double lat, lng;

    public Coordinates(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
