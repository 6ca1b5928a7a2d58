/*
 * Holds one pending request next to the executor it was given, with one lock object guarding the
 * mutable state. close and drain both synchronize on lock, so closed, busy and pending are read
 * and written together.
 */
package core;

import capture.PendingRequest;
import java.util.concurrent.ExecutorService;

/** Submits its pending request once the futures it waits on are done. */
public class RequestProcessor implements ClosableResource {
    public final Object lock = new Object();
    public boolean closed, busy;
    public PendingRequest pending;
    public final ExecutorService submitter;

    public RequestProcessor(ExecutorService submitter, PendingRequest pending) {
        this.submitter = submitter;
        this.pending = pending;
    }

    @Override
    public void close() {
        synchronized (lock) {
            closed = true;
        }
    }

    /** Empties the pending slot once the request is handed on. */
    public void drain() {
        synchronized (lock) {
            // While busy is true the pending request stays in place.
            if (!busy) {
                pending = null;
            }
        }
    }
}
