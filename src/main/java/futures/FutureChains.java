/*
 * Forwards a CompletableFuture's value or exception into a Completer on the given executor, and
 * can optionally link cancellation back the other way.
 */
package futures;

import concurrent.Completer;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class FutureChains {
    /** Passes the future's outcome to the completer; with propagateCancel, cancelling the completer's future cancels the future. */
    public static void propagate(boolean propagateCancel, CompletableFuture<?> future, Completer completer, Executor executor) {
        future.whenCompleteAsync((value, error) -> {
            if (error != null) {
                completer.setException(error);
            } else {
                completer.set(value);
            }
        }, executor);
        if (propagateCancel) {
            completer.future.whenComplete((value, error) -> {
                // This runs on any completion of the completer's future, but only a cancellation
                // reaches the source, which is cancelled with interrupt requested.
                if (completer.future.isCancelled()) {
                    future.cancel(true);
                }
            });
        }
    }
}
