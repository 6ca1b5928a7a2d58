/*
 * Combines a list of futures. allOf waits for every input, then the callback fills completer with
 * the joined results in input order, or with allOf's error. cancel cancels the combined future and
 * every input, returning what the combined cancel returned.
 */
package futures;

import app.bridge.PlayerBridge;
import concurrent.Completer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import tasks.TaskScope;

/** A future of the results of all its input futures, completed when they all are. */
public class ListFuture {
    public final List<CompletableFuture<?>> inputs;
    public Completer completer;
    public final CompletableFuture<Object> combined;

    public ListFuture(List<CompletableFuture<?>> inputs) {
        this.inputs = inputs;
        combined = TaskScope.future(new PlayerBridge(this, 0));
        // With an empty list allOf is already complete, so the callback runs during construction
        // and sets an empty list.
        CompletableFuture.allOf(inputs.toArray(new CompletableFuture[0])).whenComplete((done, error) -> {
            if (error != null) {
                completer.setException(error);
                return;
            }
            List<Object> results = new ArrayList<>();
            for (CompletableFuture<?> input : inputs) {
                // join cannot block here, because every input has already completed.
                results.add(input.join());
            }
            completer.set(results);
        });
    }

    public boolean cancel(boolean interrupt) {
        boolean cancelled = combined.cancel(interrupt);
        for (CompletableFuture<?> input : inputs) {
            input.cancel(interrupt);
        }
        return cancelled;
    }
}
