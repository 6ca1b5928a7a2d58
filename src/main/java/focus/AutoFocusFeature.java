/*
 * Holds a focus mode string that starts as auto.
 */
package focus;

public class AutoFocusFeature {
    public String mode = "auto";
}
