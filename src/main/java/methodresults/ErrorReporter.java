/*
 * Single-method contract; details is an untyped object alongside the string code and message.
 */
package methodresults;

/** Reports a failed call as an error code, message and details. */
public interface ErrorReporter {
    void error(String code, String message, Object details);
}
