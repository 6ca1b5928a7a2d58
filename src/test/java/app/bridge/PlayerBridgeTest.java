/*
 * Exercises PlayerBridge, an adapter whose behaviour is chosen by the object and int passed to its
 * constructor. The tests cover scanned-code getters, WebVTT box parsing, player callbacks, JSON
 * properties, byte reading, pooled stream writing and schema migrations. Each test builds a bridge
 * around one target and checks the outcome through a single joined string or the shared got list.
 * The listener installed on engine appends a marker for every callback it receives, so tests can
 * assert the exact order in which the bridge forwarded events. Robolectric supplies the Android
 * classes.
 */
package app.bridge;

import static org.junit.Assert.*;

import android.graphics.*;
import android.view.*;
import com.tencent.thumbplayer.tcmedia.api.*;
import concurrent.Completer;
import engine.PlayerEngine;
import format.TrackFormat;
import imageheader.EndOfStreamException;
import io.flutter.embedding.engine.FlutterJNI;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import layout.*;
import listener.PlayerListener;
import loading.*;
import media.Platform;
import migration.SchemaMigration;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scan.*;
import subtitle.TimedCues;
import text.TextCue;
import timesync.TimeSync;
import upstream.*;
import values.ScanDetail;

@RunWith(RobolectricTestRunner.class)
public class PlayerBridgeTest {
    /**
     * JUnit creates a new test instance per test method, so engine, its listener and got all start
     * fresh each time.
     */
    final PlayerEngine engine = new PlayerEngine();
    final List<Object> got = new ArrayList<>();

    {
        // Each callback appends a marker to got, so a test can compare the full sequence of
        // forwarded events against one expected list.
        engine.listener = new PlayerListener() {
            public void run() { got.add("ready"); }
            public void onCompleted() { got.add("done"); }
            public void onEnd() { got.add("end"); }
            public void onVideoSizeChanged(int w, int h, long t) { got.add(w); }
            // Recording the engine's stored position next to the forwarded one shows whether the
            // bridge updated progress before calling the listener, as in "300/300".
            public void onPositionChanged(long d, long p) { got.add(p + "/" + engine.progress.position); }
            public void onDecoderOutput(int w, long a, long b, Object o) { got.add(w + ":" + a); }
            public void onVideoFrame(TPVideoFrameBuffer f) { got.add("video"); }
            public void onAudioFrame(TPAudioFrameBuffer f) { got.add("audio"); }
            public void onSubtitle(TPSubtitleData d) { got.add("sub"); }
        };
    }

    @Test
    public void barcodeGetters() {
        var r = new ScanRecord();
        var b = new PlayerBridge(r, 0);
        // With an empty record, every getter returns null, including the bounding box when no
        // corners are set.
        assertEquals(Collections.nCopies(10, null), Arrays.asList(b.getDriverLicense(), b.getEmail(), b.getGeoPoint(), b.getCalendarEvent(), b.getSms(), b.getWifi(), b.getPhone(), b.getUrl(), b.getContactInfo(), b.getBoundingBox()));
        // The corners (2,5), (8,1) and (4,9) give min x 2, min y 1, max x 8 and max y 9, which is
        // the expected Rect(2, 1 - 8, 9).
        r.corners = new Point[] {new Point(2, 5), new Point(8, 1), new Point(4, 9)};
        (r.mail = new MailEntry()).address = "a@b";
        (r.number = new NumberEntry()).number = "12";
        (r.text = new TextEntry()).message = "sms";
        (r.network = new NetworkEntry()).ssid = "net";
        (r.link = new LinkEntry()).url = "url";
        (r.geo = new GeoEntry()).lat = 1.5;
        (r.license = new LicenseEntry()).country = "US";
        (r.event = new EventEntry()).summary = "party";
        (r.event.start = new TimeEntry()).rawValue = "2026";
        var c = r.contact = new ContactEntry();
        (c.name = new NameEntry()).first = "Jo";
        // The phone array mixes the shared number entry with a null slot.
        c.phones = new NumberEntry[] {r.number, null};
        c.emails = new MailEntry[] {r.mail};
        c.addresses = new LocationEntry[] {new LocationEntry()};
        c.organization = "Org";
        assertEquals("[Rect(2, 1 - 8, 9), a@b, 12, sms, net, url, 1.5, US]", List.of(b.getBoundingBox(), b.getEmail().address, b.getPhone().number, b.getSms().a, b.getWifi().ssid, b.getUrl().url, b.getGeoPoint().lat, b.getDriverLicense().country).toString());
        List e = b.getCalendarEvent().values, d = b.getContactInfo().values;
        // Index 5 of the event detail wraps the start time in a PlayerBridge whose target prints
        // as the raw value 2026.
        assertEquals("party 2026", e.get(0) + " " + ((PlayerBridge) e.get(5)).target);
        // The contact detail holds a nested ScanDetail for the name at index 0, with the first
        // name at its index 3, and the organization at index 1. Indices 3, 4 and 6 are one-element
        // lists, and index 5 prints as an empty list.
        assertEquals("Jo Org 1 1 [] 1", ((ScanDetail) d.get(0)).values.get(3) + " " + d.get(1) + " " + ((List) d.get(3)).size() + " " + ((List) d.get(4)).size() + " " + d.get(5) + " " + ((List) d.get(6)).size());
    }

    /**
     * Builds a box as four size bytes followed by the type and body, where the size counts the
     * 8-byte header. Example: box("free", "junk") has size 12. Writing three NUL chars and one
     * size char only works while the size fits in one byte.
     */
    static String box(String type, String body) {
        return "\0\0\0" + (char) (body.length() + 8) + type + body;
    }

    @Test
    public void webvttCues() {
        // The root box is parsed from offset 8, past its own header. Inside it are a vttc with
        // settings and payload, a free box the parser must pass over, and an empty vttc.
        byte[] d = box("root", box("vttc", box("sttg", "align:start line:10% size:x") + box("payl", " <b>a &lt;&amp;&gt;</b>&nbsp;b ")) + box("free", "junk") + box("vttc", "")).getBytes();
        // The method reference makes got the Sink, so the parsed TimedCues ends up at index 0.
        new PlayerBridge(10).parseWebvtt(d, 8, d.length - 8, null, got::add);
        List cues = ((TimedCues) got.get(0)).cues;
        TextCue c = (TextCue) cues.get(0);
        // Tags are dropped, entities decoded and the outer spaces trimmed, leaving "a <&> b".
        // size:x is rejected, so size stays 100. The empty vttc still produces a second cue, with
        // empty text.
        assertEquals("a <&> b start 10.0 100.0 2 ", c.text + " " + c.align + " " + c.line + " " + c.size + " " + cues.size() + " " + ((TextCue) cues.get(1)).text);
        // A 4-byte range cannot hold even one box header, and the parser must reject it with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new PlayerBridge(10).parseWebvtt(d, 8, 4, null, got::add));
    }

    @Test
    public void playerEventsFiltered() {
        var b = new PlayerBridge(engine, 0);
        var f = new TPPostProcessFrameBuffer();
        // Identity processors make processFrame and processFrameExt return the same buffer when
        // frame events are allowed.
        engine.listener.videoProcessor = x -> x;
        engine.listener.audioProcessor = x -> x;
        engine.state.changeState(7);
        // The first pass enables every event bit except bit 7, and the second enables only bit 7.
        // In the expected list, the frame and subtitle callbacks appear only in the second pass,
        // and the size, position, decoder and end callbacks only in the first.
        for (int on : new int[] {~(1 << 7), 1 << 7}) {
            engine.eventFilter.enabled = on;
            got.add(b.processFrame(f) == f && b.processFrameExt(f) == f);
            b.onVideoFrame(null);
            b.onAudioFrame(null);
            b.onSubtitle(null);
            b.onVideoSizeChanged(640, 480, 0);
            b.onPositionChanged(900, 300);
            b.onDecoderOutput(9, 1, 0, null);
            b.onEnd();
        }
        // The state set to 7 before the passes has moved to 3 by the end.
        assertTrue(engine.state.is(3));
        assertEquals("[false, 640, 300/300, 9:1, end, true, video, audio, sub]", got.toString());
    }

    @Test
    public void playlist() {
        var b = new PlayerBridge(engine, 0);
        engine.playlist.addAll(List.of("a", "b"));
        b.onCompleted();
        // With a second playlist item available, completion moves to index 1 and sets state 3.
        assertTrue(engine.currentIndex == 1 && engine.state.is(3));
        b.onCompleted();
        // Looping with a pending seek: run takes the queued 42 and clears seekPending.
        engine.looping = engine.seekPending = true;
        engine.seekQueue.add(42L);
        b.run();
        assertFalse(engine.seekPending);
        engine.looping = false;
        // Without looping, run leaves the engine in state 5.
        b.run();
        assertTrue(engine.state.is(5));
        // The 3:42 entry shows the queued seek position reaching the decoder output callback, and
        // ready is the last event.
        assertEquals("[done, 152:1, 3:42, 152:1, ready]", got.toString());
    }

    @Test
    public void propertiesJson() throws Exception {
        var p = new Properties();
        p.put("data", "{\"x\":1}");
        var b = new PlayerBridge(p);
        b.putInt("i", 7);
        b.putLong("l", 8);
        // A null value is stored as an empty string, and the entry with a null key does not
        // appear. This leaves four keys: data, i, l and s.
        b.putString("s", null);
        b.putString(null, "x");
        // A data value that parses as JSON is nested as an object, so data.x reads as 1.
        var j = new JSONObject(b.toString());
        assertEquals("1 7 8  4", j.getJSONObject("data").get("x") + " " + j.get("i") + " " + j.get("l") + " " + j.get("s") + " " + j.length());
        b.putString("data", "{bad");
        // Data that does not parse is kept as a plain string.
        assertEquals("{bad", new JSONObject(b.toString()).get("data"));
    }

    @Test
    public void byteSource() throws Exception {
        var b = new PlayerBridge(new ByteArrayInputStream(new byte[] {0x12, 0x34, (byte) 0xF0, 6, 7, 8, 9}), 0);
        // Trace: 0x12, 0x34 gives 4660; 0xF0 reads unsigned as 240; skip(-1) skips 0; skip(1)
        // passes over 6; a 4-byte read finds only 7, 8 and 9 and returns 3; a zero-length read
        // returns 0; skip(9) at the end returns 0.
        assertEquals("4660 240 0 1 3 0 0", b.readUnsignedShort() + " " + b.readByte() + " " + b.skip(-1) + " " + b.skip(1) + " " + b.read(new byte[4], 4) + " " + b.read(null, 0) + " " + b.skip(9));
        // Once the input is exhausted, read and readByte throw EndOfStreamException instead of
        // returning a short count.
        assertThrows(EndOfStreamException.class, () -> b.read(new byte[4], 4));
        assertThrows(EndOfStreamException.class, b::readByte);
    }

    @Test
    public void writeStream() throws Exception {
        var pool = new BufferPool();
        var b = new PlayerBridge(pool, 0);
        // 70000 bytes exceed one 65536-byte pooled buffer, so the copy has to loop.
        byte[] data = new byte[70000];
        var f = File.createTempFile("out", null);
        assertTrue(b.writeStreamToFile(new ByteArrayInputStream(data), f, null));
        assertEquals(70000, f.length());
        // After a successful write, the buffer the bridge used is back in the pool's free list.
        byte[] buffer = (byte[]) pool.free.get(0);
        // A path below a regular file cannot be opened, so the write returns false instead of
        // throwing.
        assertFalse(b.writeStreamToFile(new ByteArrayInputStream(data), new File(f, "x"), null));
        // Even after that failure, the same single buffer is returned to the pool, exactly once.
        assertTrue(pool.free.equals(List.of(buffer)) && buffer.length == 65536);
    }

    @Test
    public void migrations() {
        var b = new PlayerBridge(25);
        var m = new SchemaMigration(1, 3);
        // Two migrations share start 1 and end 3. The later one, m, replaces the earlier in the
        // map keyed by start and then end.
        b.addMigrations(new SchemaMigration(1, 3), new SchemaMigration(1, 2), m);
        Map from1 = ((Map<Integer, Map>) b.target).get(1);
        assertEquals("[2, 3] true", from1.keySet() + " " + (from1.get(3) == m));
        // A null array is not treated as empty and fails with NullPointerException.
        assertThrows(NullPointerException.class, () -> b.addMigrations((SchemaMigration[]) null));
    }

    @Test
    public void imageFormat() {
        String s = "";
        // Each SDK level runs six mime types, giving "004111" at 25 and "004144" at 35. Null and
        // video give 0, PNG gives 4 and GIF gives 1, while AVIF and HEIC go from 1 to 4 at the
        // higher level.
        for (int sdk : new int[] {25, 35}) {
            Platform.sdkInt = sdk;
            for (String m : new String[] {null, "video/mp4", "image/png", "image/gif", "image/avif", "image/heic"}) {
                s += new PlayerBridge(null, 0).getImageFormat(new TrackFormat(m));
            }
        }
        assertEquals("004111004144", s);
    }

    @Test
    public void listFuture() {
        CompletableFuture<Object> a = new CompletableFuture<>(), c = new CompletableFuture<>();
        var lf = new futures.ListFuture(List.of(a, c));
        a.complete(1);
        // combined completes only after every input has completed, and its list keeps the input
        // order.
        assertFalse(lf.combined.isDone());
        c.complete(2);
        assertEquals(List.of(1, 2), lf.combined.join());
        // Attaching a Completer to a ListFuture through the bridge must throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new PlayerBridge(lf, 0).setFuture(new Completer(a)));
    }

    @Test
    public void requestProcessor() {
        var r = new capture.PendingRequest(() -> {});
        var p = new core.RequestProcessor(Executors.newSingleThreadExecutor(), r);
        // With a running executor, success runs the pending request and clears pending.
        new PlayerBridge(p, 0).onSuccess(null);
        r.done.join();
        assertNull(p.pending);
        // Once the executor is shut down, the next success leaves the pending request completed
        // exceptionally instead of run.
        p.submitter.shutdown();
        r = p.pending = new capture.PendingRequest(r);
        new PlayerBridge(p, 0).onSuccess(null);
        assertTrue(r.done.isCompletedExceptionally());
        new PlayerBridge(p, 2).onFailure(null);
        r = p.pending = new capture.PendingRequest(r);
        new PlayerBridge(p, 0).onSuccess(null);
        // After the failure callback, a later success leaves the new request pending and not done,
        // with the processor not busy.
        assertTrue(p.pending == r && !p.busy && !r.done.isDone());
    }

    @Test
    public void layoutBounds() {
        ViewGroup g = new ViewGroup(RuntimeEnvironment.getApplication()) {
            protected void onLayout(boolean c, int l, int t, int r, int b) {}
        };
        g.setPadding(5, 0, 7, 0);
        var v = new View(g.getContext());
        var lp = new ItemLayoutParams(50, 20);
        lp.setMargins(8, 0, 2, 0);
        lp.insets.set(4, 0, 3, 0);
        // Padding of 5 and 7, margins of 8 and 2, and insets of 4 and 3 all feed the bounds
        // asserted below.
        g.addView(v, lp);
        var b = new PlayerBridge(new ListLayoutManager(g), 0);
        g.layout(0, 0, 200, 100);
        v.layout(13, 0, 63, 20);
        assertSame(v, b.getView(0));
        // Left edge 13 minus margin 8 and inset 4 gives 1. Right edge 63 plus margin 2 and inset 3
        // gives 68. Width 200 minus right padding 7 gives 193.
        assertEquals("5 1 68 193", b.getChildCount() + " " + b.getViewLeft(v) + " " + b.getViewRight(v) + " " + b.available());
    }

    @Test
    public void resourceLoader() {
        var b = new PlayerBridge(RuntimeEnvironment.getApplication().getResources(), 0);
        // The loader turns a resource id into an android.resource URI made of package, type and
        // entry name. The lambda data source simply returns that URI as text.
        assertEquals("android.resource://android/string/ok", b.createDataSource((model, data) -> uri -> uri.toString()).load(android.R.string.ok));
    }

    @Test
    public void listenerBinding() {
        var h = new holders.CallbackHolder();
        PlayerBridge b4 = new PlayerBridge(4), b = new PlayerBridge(h, 0);
        b4.setListener(null, h.callback = new callbacks.Callback() {});
        b.setListener(null, h.callback);
        // With int 4, setListener stores the callback itself as the bridge's target.
        assertSame(b4.target, h.callback);
        b4.clear();
        b.clear();
        // Clearing leaves the kind 4 bridge's target still equal to the callback.
        assertEquals(b4.target, h.callback);
    }

    @Test
    public void refreshPcr() {
        var s = new playback.PlaybackSession();
        s.listeners.listeners.add((type, e) -> got.add(e));
        TimeSync.ready = true;
        TimeSync.offset = 99;
        // While synchronised, the session event carries the offset 99.
        new PlayerBridge(s, 0).refreshPcr();
        TimeSync.ready = false;
        new PlayerBridge(s, 0).refreshPcr();
        // When not synchronised, the event carries Long.MIN_VALUE + 1 instead of an offset.
        assertEquals(List.of(99L, Long.MIN_VALUE + 1), got);
    }

    @Test
    public void loadCallbacks() {
        var b = new PlayerBridge(new LoadTask(), 0);
        var c = new ChunkLoad();
        // On the first error, shouldRetry returns the shared noRetry instance.
        assertSame(LoadRunner.noRetry, b.shouldRetry(c, 0, 0, null, 1));
        b.onLoadCompleted(c, 0, 0);
        b.onLoadCanceled(c, 0, 0, false);
        // The callbacks need the task to be a ChunkLoad, so any other LoadableTask fails with
        // ClassCastException.
        assertThrows(ClassCastException.class, () -> b.onLoadCompleted(new LoadableTask() {}, 0, 0));
    }

    @Test
    public void signInRefused() {
        var t = new com.alipay.sdk.app.AuthTask();
        // With int 7, running the bridge sets a fixed refusal text as the auth task's result.
        new PlayerBridge(t, 7).run();
        assertEquals("sign-in not available", t.result);
    }

    @Test
    public void imageHeader() throws Exception {
        var png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Decoding a 3x2 PNG with a listener built for handle 77 must report that handle and the
        // decoded size through FlutterJNI.
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(png.toByteArray()), new ImageHeaderListener(77));
        assertTrue(FlutterJNI.lastHandle == 77 && FlutterJNI.lastSize.toString().equals("3x2"));
    }
}
