/*
 * Bridges scan results to the Flutter scan stream. For every device found, it reads the plugin's
 * current scan sink and, when one is set, sends a JSON string with the device's address, name and
 * RSSI. Results found while nobody listens are dropped, not buffered.
 */
package callbacks;

import com.galsano.bibotingblelib.BibotingblelibPlugin;
import com.google.gson.JsonObject;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import io.flutter.plugin.common.EventChannel;

/** The manager's scan listener: each device found goes as JSON to the plugin's scan stream. */
public class ScanCallback implements SearchResponse {
    public final Object target;
    public final int kind;

    public ScanCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDeviceFounded(SearchResult device) {
        // The target must be the plugin; the sink is read again for each device, so listening or
        // cancelling between results takes effect at once.
        Object sink = ((BibotingblelibPlugin) target).scanStreamHandler.target;
        if (sink != null) {
            JsonObject json = new JsonObject();
            json.addProperty("id", device.address);
            json.addProperty("name", device.name);
            json.addProperty("rssi", device.rssi);
            ((EventChannel.EventSink) sink).success(json.toString());
        }
    }
}
