/*
 * Stores the constraint's state. Only when a new state differs from the current one by equals does
 * it dispatch kind 29, with a copy of the listener list and this tracker, so listeners that change
 * the list during notification do not disturb this round.
 */
package constraints;

import app.dispatch.DispatchTask;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import listeners.ConstraintListener;

/** Keeps a constraint's state and tells the listeners each change. */
public class ConstraintTracker {
    public final List<ConstraintListener> listeners = new ArrayList<>();
    public Object currentState;

    public void setState(Object state) {
        if (Objects.equals(currentState, state)) {
            return;
        }
        currentState = state;
        new DispatchTask(new ArrayList<>(listeners), 29, this).run();
    }
}
