/*
 * Contract that reports a replacement mode as an int code.
 */
package hooks;

public interface LifecycleHook {
    int getReplacementMode();
}
