/*
 * Wrapper around a MethodChannel.Result that forwards success values unchanged and exposes no
 * error path.
 */
package results;

import io.flutter.plugin.common.MethodChannel;

/** Completes a wrapped method-call result. */
public class ResultCallback {
    public final MethodChannel.Result result;

    public ResultCallback(MethodChannel.Result result) {
        this.result = result;
    }

    public void success(Object value) {
        result.success(value);
    }
}
