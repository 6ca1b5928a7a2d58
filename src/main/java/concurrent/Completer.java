/*
 * Completes its future only once: set and setException return true only for the first completion,
 * and later calls change nothing and return false.
 */
package concurrent;

import java.util.concurrent.CompletableFuture;

/** Completes the future it was made for. */
public class Completer {
    public final CompletableFuture<Object> future;

    public Completer(CompletableFuture<Object> future) {
        this.future = future;
    }

    public boolean set(Object value) {
        return future.complete(value);
    }

    public boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }
}
