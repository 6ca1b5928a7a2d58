/*
 * Immutable event carrying a single int index.
 */
package player;

public class IndexedEvent {
    public final int index;

    public IndexedEvent(int index) {
        this.index = index;
    }
}
