/*
 * Supplies an executor that has no threads or queue of its own.
 */
package executors;

import java.util.concurrent.Executor;

public class DirectExecutors {
    /** An executor that runs each task on the calling thread. */
    public static Executor direct() {
        return Runnable::run;
    }
}
