/*
 * Single-method consumer for a value sent back to a caller.
 */
package media;

/** The caller's output. */
public interface Sink {
    void accept(Object value);
}
