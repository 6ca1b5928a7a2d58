/*
 * Serializes tasks over another executor. execute wraps each runnable in a DispatchTask and queues
 * it, and scheduleNext polls the queue and hands one task to the wrapped executor. Both methods
 * lock this object, so the queue and active stay consistent across threads.
 */
package executor;

import app.dispatch.DispatchTask;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks one at a time, in order, on the given executor. */
public class SerialExecutor implements Executor {
    public final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable runnable) {
        tasks.add(new DispatchTask(this, runnable, 0));
        // Work starts here only when nothing is active; otherwise the task waits until
        // scheduleNext is called again.
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
