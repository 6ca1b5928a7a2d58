/*
 * Immutable wrapper around a single untyped value.
 */
package readings;

public class Reading {
    public final Object value;

    public Reading(Object value) {
        this.value = value;
    }
}
