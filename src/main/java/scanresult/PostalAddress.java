/*
 * Holds an int type and the array of address lines, kept as the array passed in.
 */
package scanresult;

public class PostalAddress {
    public final int type;
    public final String[] lines;

    public PostalAddress(int type, String[] lines) {
        this.type = type;
        this.lines = lines;
    }
}
