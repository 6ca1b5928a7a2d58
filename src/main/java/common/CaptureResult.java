/*
 * An empty class with no fields or methods.
 */
package common;

public class CaptureResult {
}
