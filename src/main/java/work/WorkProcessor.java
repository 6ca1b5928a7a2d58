/*
 * Guards the running map with lock, while listeners is a plain ArrayList read outside that lock.
 * stopWork removes the entry under the lock, then cancels the work and notifies listeners only
 * after releasing it.
 */
package work;

import app.dispatch.DispatchTask;
import channels.WorkId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Keeps the running work and tells its listeners when one ends. */
public class WorkProcessor {
    public final Object lock = new Object();
    public final ArrayList<ExecutionListener> listeners = new ArrayList<>();
    public final Map<WorkId, WorkerWrapper> running = new HashMap<>();

    /** Cancels the token's work, if running, and tells the listeners. */
    public boolean stopWork(StartStopToken token, int reason) {
        WorkerWrapper worker;
        synchronized (lock) {
            // Removing the entry, rather than just reading it, means a second stop with the same
            // token finds null and returns false, so each stop is reported once.
            worker = running.remove(token.id);
        }
        if (worker == null) {
            return false;
        }
        worker.workFuture.cancel(true);
        // The dispatch task's run is called directly, so listeners are notified on this thread
        // before stopWork returns true.
        new DispatchTask(this, 19, token.id).run();
        return true;
    }
}
