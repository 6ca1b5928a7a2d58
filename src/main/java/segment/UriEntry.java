/*
 * Holds an immutable link entry: title and url strings plus an int type.
 */
package segment;

public class UriEntry {
    public final String title, url;
    public final int type;

    public UriEntry(String title, String url, int type) {
        this.title = title;
        this.url = url;
        this.type = type;
    }
}
