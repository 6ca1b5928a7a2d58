/*
 * Pairs a compression call with its Flutter result; reply passes the output to result.success.
 */
package compress;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** A compression call and its result. */
public class CompressRequest {
    public final MethodCall call;
    public final MethodChannel.Result result;

    public CompressRequest(MethodCall call, MethodChannel.Result result) {
        this.call = call;
        this.result = result;
    }

    public void reply(Object value) {
        result.success(value);
    }
}
