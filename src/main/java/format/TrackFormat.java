/*
 * Holds a track's MIME type string, fixed at construction.
 */
package format;

public class TrackFormat {
    public final String mimeType;

    public TrackFormat(String mimeType) {
        this.mimeType = mimeType;
    }
}
