/*
 * Empty marker that SettableFuture stores as its value once it is cancelled.
 */
package workfutures;

public class Cancellation {
}
