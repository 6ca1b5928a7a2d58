/*
 * Calls each listener in registration order; the copy-on-write list means changes made during
 * sendEvent take effect from the next call.
 */
package playback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/** The listeners of a session, each handed (event type, event). */
public class ListenerSet {
    public final List<BiConsumer<Integer, Object>> listeners = new CopyOnWriteArrayList<>();

    public void sendEvent(int type, Object event) {
        for (BiConsumer<Integer, Object> listener : listeners) {
            listener.accept(type, event);
        }
    }
}
