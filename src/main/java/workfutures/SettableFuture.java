/*
 * Because cancel is synchronized, only the first of several racing calls sees null and returns
 * true. Later calls, and any call made after a value exists, return false.
 */
package workfutures;

/** A future set once; cancelling makes its value a Cancellation. */
public class SettableFuture {
    public volatile Object value;

    public synchronized boolean cancel(boolean mayInterrupt) {
        if (value != null) {
            return false;
        }
        value = new Cancellation();
        return true;
    }
}
