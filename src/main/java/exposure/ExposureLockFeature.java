/*
 * Holds an exposure mode string that starts as auto.
 */
package exposure;

public class ExposureLockFeature {
    public String mode = "auto";
}
