/*
 * Two-way outcome callback: a value on success, a Throwable on failure.
 */
package futures;

/** Told the outcome of a future. */
public interface ResultCallback {
    void onSuccess(Object value);

    void onFailure(Throwable error);
}
