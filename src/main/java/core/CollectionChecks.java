/*
 * Null-tolerant emptiness test: a null collection counts as empty, as does one of size zero.
 */
package core;

import java.util.Collection;

public final class CollectionChecks {
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
