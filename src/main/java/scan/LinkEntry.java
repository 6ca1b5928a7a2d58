/*
 * Mutable bookmark holding a title and a URL string.
 */
package scan;

public class LinkEntry {
    public String title, url;
}
