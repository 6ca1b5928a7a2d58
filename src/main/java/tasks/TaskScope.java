/*
 * Hands the attacher a Completer wrapped around a fresh CompletableFuture, then returns that same
 * future. What the attacher does with the Completer therefore decides when and how the caller's
 * future completes.
 */
package tasks;

import concurrent.Completer;
import concurrent.CompleterAttacher;
import java.util.concurrent.CompletableFuture;

/** Makes futures whose completer is handed to an attacher. */
public final class TaskScope {
    public static CompletableFuture<Object> future(CompleterAttacher attacher) {
        CompletableFuture<Object> future = new CompletableFuture<>();
        attacher.setFuture(new Completer(future));
        return future;
    }
}
