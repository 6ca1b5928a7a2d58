/*
 * Declares the three outcomes of loading a LoadableTask: cancelled, completed, or failed with an
 * IOException. For a failure, the callback gets the running error count and returns a
 * RetryDecision.
 */
package upstream;

import java.io.IOException;
import retry.RetryDecision;

public interface LoadCallback {
    void onLoadCanceled(LoadableTask task, long elapsedMs, long durationMs, boolean released);

    void onLoadCompleted(LoadableTask task, long elapsedMs, long durationMs);

    RetryDecision shouldRetry(LoadableTask task, long elapsedMs, long durationMs, IOException error, int errorCount);
}
