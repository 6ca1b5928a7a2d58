/*
 * Stores its seven constructor arguments, in order, in a fixed-size list from Arrays.asList. As a
 * result, set works on that list but add or remove throws UnsupportedOperationException.
 */
package values;

import java.util.Arrays;
import java.util.List;

/** Seven values: an event (summary, description, location, organizer, status, start, end), a name or a contact. */
public class ScanDetail {
    public final List<Object> values;

    public ScanDetail(Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        values = Arrays.asList(a, b, c, d, e, f, g);
    }
}
