/*
 * Holds one fixed int capacity, set at construction, and nothing else.
 */
package support;

public class IdStore {
    public final int capacity;

    public IdStore(int capacity) {
        this.capacity = capacity;
    }
}
