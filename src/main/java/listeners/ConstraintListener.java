/*
 * Callback invoked with the new state when a constraint changes.
 */
package listeners;

public interface ConstraintListener {
    void onConstraintChanged(Object state);
}
