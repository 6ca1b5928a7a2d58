/*
 * Wraps work with a future: run completes it after the work, and fail completes it with an
 * IllegalStateException. Whichever comes first decides the outcome. If the work throws, done stays
 * pending and the exception reaches run's caller.
 */
package capture;

import java.util.concurrent.CompletableFuture;

/** A request waiting to be run; done completes when it has run or failed. */
public class PendingRequest implements Runnable {
    public final Runnable work;
    public final CompletableFuture<Void> done = new CompletableFuture<>();

    public PendingRequest(Runnable work) {
        this.work = work;
    }

    @Override
    public void run() {
        work.run();
        done.complete(null);
    }

    public void fail() {
        done.completeExceptionally(new IllegalStateException("Request not submitted"));
    }
}
