/*
 * Declares the callback that WorkProcessor listeners implement. In the test, a listener receives
 * (id, false) after its work is stopped.
 */
package work;

import channels.WorkId;

public interface ExecutionListener {
    void onExecuted(WorkId id, boolean needsReschedule);
}
