// Stand-in for androidx.lifecycle's DispatchQueue (obfuscated entry point): runs queued runnables in order.
package androidx.lifecycle;

import java.util.ArrayDeque;

public class DispatchQueue {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean running;

    /** Queues the runnable and, unless already draining, runs the queue in order. */
    public static void a(DispatchQueue q, Runnable runnable) {
        // Runs on the calling thread with no pausing, unlike lifecycle's DispatchQueue.
        q.queue.add(runnable);
        if (q.running) {
            return;
        }
        q.running = true;
        try {
            for (Runnable next; (next = q.queue.poll()) != null; ) {
                next.run();
            }
        } finally {
            q.running = false;
        }
    }
}
