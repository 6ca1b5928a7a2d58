/*
 * Single-method consumer of an untyped value.
 */
package platform;

public interface Receiver {
    void accept(Object value);
}
