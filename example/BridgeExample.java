/*
 * Exercises PlayerBridge three ways and ImageHeaderListener once under Robolectric, printing each
 * result: as a barcode wrapper over a ScanRecord with Wi-Fi values and corners, as a WebVTT sample
 * parser that hands its cues to a callback, and as a property holder that takes extra ints. Last,
 * the listener is given to an ImageDecoder decode, and the handle and header size the engine
 * received are read back from FlutterJNI.
 */
import android.graphics.*;
import app.bridge.ImageHeaderListener;
import app.bridge.PlayerBridge;
import io.flutter.embedding.engine.FlutterJNI;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Properties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import scan.*;
import subtitle.TimedCues;
import text.TextCue;

/** One short use of PlayerBridge and ImageHeaderListener; prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
    /**
     * A box is a four-byte big-endian size that counts the eight header bytes, then the
     * four-character type, then the body; "sttg" with the 22-byte settings string gives 30 bytes.
     */
    static byte[] box(String type, byte[] body) {
        return ByteBuffer.allocate(8 + body.length).putInt(8 + body.length).put(type.getBytes()).put(body).array();
    }

    @Test
    public void run() throws Exception {
        ScanRecord record = new ScanRecord();
        record.rawValue = "WIFI:S:home;P:secret;T:WPA;;";
        record.network = new NetworkEntry();
        record.network.ssid = "home";
        record.network.password = "secret";
        record.network.encryptionType = 2;
        record.corners = new Point[] {new Point(10, 10), new Point(90, 12), new Point(88, 70)};
        PlayerBridge barcode = new PlayerBridge(record, 0);
        System.out.println("barcode: " + barcode.getRawValue() + " -> Wi-Fi " + barcode.getWifi().ssid + "/"
                + barcode.getWifi().password + ", bounds " + barcode.getBoundingBox() + ", URL " + barcode.getUrl());

        byte[] settings = box("sttg", "align:end position:80%".getBytes());
        byte[] payload = box("payl", "<i>Hello</i> &amp; welcome".getBytes());
        ByteBuffer cue = ByteBuffer.allocate(settings.length + payload.length).put(settings).put(payload);
        // The vttc box nests the settings and payload boxes: 30 + 34 = 64 body bytes, 72 bytes in
        // all.
        byte[] sample = box("vttc", cue.array());
        // Parses the whole sample from offset 0 to its full length; the callback casts the output
        // and reads its first cue.
        new PlayerBridge(10).parseWebvtt(sample, 0, sample.length, null, out -> {
            TextCue c = (TextCue) ((TimedCues) out).cues.get(0);
            System.out.println("webvtt cue: \"" + c.text + "\" align " + c.align + ", position " + c.position);
        });

        Properties properties = new Properties();
        properties.put("player", "demo");
        properties.put("data", "{\"bitrate\":800}");
        PlayerBridge json = new PlayerBridge(properties);
        json.putInt("width", 1280);
        System.out.println("properties: " + json);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap decoded = ImageDecoder.decodeBitmap(ImageDecoder.createSource(png.toByteArray()), new ImageHeaderListener(4242));
        System.out.println("image " + decoded.getWidth() + "x" + decoded.getHeight() + ": engine got handle "
                + FlutterJNI.lastHandle + ", header size " + FlutterJNI.lastSize);
    }
}
