/*
 * Precondition helper that throws IllegalArgumentException with the given message when the
 * condition is false.
 */
package media;

public final class Checks {
    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
