/*
 * Builds the initialized message's arguments once in the constructor and sends them on the channel
 * each time run is called.
 */
package lambdas;

import channels.MessageChannel;
import io.flutter.plugin.common.MethodCall;
import java.util.HashMap;
import java.util.Map;

/** Sends the camera's "initialized" message: preview size, modes and metering support. */
public class MeteringRunnable implements Runnable {
    private final MessageChannel channel;
    private final Map<String, Object> values = new HashMap<>();

    /**
     * The ints and booleans are boxed into the map, and the same map instance goes out on every
     * run.
     */
    public MeteringRunnable(MessageChannel channel, int width, int height, boolean supportsAE, boolean supportsAF, String exposureMode, String focusMode) {
        this.channel = channel;
        values.put("previewWidth", width);
        values.put("previewHeight", height);
        values.put("exposurePointSupported", supportsAE);
        values.put("focusPointSupported", supportsAF);
        values.put("exposureMode", exposureMode);
        values.put("focusMode", focusMode);
    }

    @Override
    public void run() {
        // No reply callback is passed.
        channel.send(new MethodCall("initialized", values), null);
    }
}
