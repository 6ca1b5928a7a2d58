/*
 * ensure throws an IllegalStateException carrying the message when the condition is false, and
 * does nothing otherwise.
 */
package check;

public final class StateChecks {
    public static void ensure(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
