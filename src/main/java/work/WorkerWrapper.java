/*
 * Pairs each running work item with its own SettableFuture, which stopWork cancels.
 */
package work;

import workfutures.SettableFuture;

/** A running work item and the future of its outcome. */
public class WorkerWrapper {
    public final SettableFuture workFuture = new SettableFuture();
}
