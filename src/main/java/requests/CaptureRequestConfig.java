/*
 * Configuration type with no fields or behaviour.
 */
package requests;

public class CaptureRequestConfig {
}
