/*
 * Drives DispatchTask, a Runnable built mostly from a target, an int kind and an argument, whose
 * run performs an action chosen by the kind. Each test builds small targets, often fakes or
 * Robolectric shadows, and checks what each kind did to them. Most observations go into the shared
 * got list, so content and order are checked together. Fake plays two roles at once: an engine
 * messenger that records every send, keeps the last reply handler and answers it synchronously
 * with answer, and a MethodChannel result that records successes.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.graphics.*;
import android.media.ExifInterface;
import android.os.*;
import androidx.camera.core.impl.*;
import androidx.lifecycle.DispatchQueue;
import camera2.*;
import channels.*;
import common.*;
import concurrent.Completer;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugins.camera.*;
import io.flutter.plugins.camera.h_2;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import player.*;
import playback.PlaybackSession;
import work.*;
import workfutures.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    final List<Object> got = new ArrayList<>();

    /**
     * Runs the task directly on the test thread, so its effects can be checked right after the
     * call.
     */
    void run(Object target, int kind, Object argument) {
        new DispatchTask(target, kind, argument).run();
    }

    /**
     * Each call wraps a fresh CompletableFuture, so tests can read the outcome through
     * completer.future.
     */
    Completer completer() {
        return new Completer(new CompletableFuture<>());
    }

    class Fake implements engine.EngineMessenger, io.flutter.plugin.common.MethodChannel.Result {
        Object answer;
        pigeon.ReplyHandler last;
        /**
         * Records the channel and message, then replies immediately when a reply handler is given,
         * so replies are observable synchronously.
         */
        public void send(String channel, Object message, dispatching.Dispatcher reply) {
            got.addAll(List.of(channel, message));
            last = (pigeon.ReplyHandler) reply;
            if (reply != null) reply.reply(answer);
        }
        public void setMessageHandler(String c, io.flutter.plugin.common.MethodChannel.MethodCallHandler h) {}
        public void success(Object value) { got.add(value); }
        public void error(String c, String m, Object d) {}
        public void notImplemented() {}
    }

    @Test public void kinds0And11RunInOrderPastFailures() {
        List<Runnable> inner = new ArrayList<>();
        var serial = new executor.SerialExecutor(inner::add);
        Runnable boom = () -> { throw new IllegalStateException(); };
        serial.execute(() -> got.add("a"));
        serial.execute(boom);
        serial.execute(() -> got.add("c"));
        // Only one task at a time is handed to the inner executor; b and c wait in the serial
        // queue until a finishes.
        assertEquals(1, inner.size());
        inner.remove(0).run();
        // The failing task still passes the queue on, so the next entry, c, runs afterwards.
        assertThrows(IllegalStateException.class, inner.remove(0)::run);
        inner.remove(0).run();
        serial.execute(() -> {});
        serial.execute(() -> got.add("e"));
        // Kind 11 rethrows the runnable's failure but still hands the next queued task to the
        // inner executor, which is why inner.get(1) then runs e.
        assertThrows(IllegalStateException.class, new DispatchTask(serial, boom, 11)::run);
        inner.get(1).run();
        assertEquals(List.of("a", "c", "e"), got);
    }

    @Test public void kind3LogsOrRethrows() {
        var surface = new DeferrableSurface();
        var failed = new DeferrableSurface();
        surface.e.complete(null);
        failed.e.completeExceptionally(new IOException());
        // The successful surface is logged with the current used-surfaces count.
        run(surface, 3, "trace");
        // The failed surface both logs the supplied trace and rethrows as IllegalArgumentException
        // wrapping the ExecutionException.
        var e = assertThrows(IllegalArgumentException.class, () -> run(failed, 3, "trace"));
        var log = ShadowLog.getLogsForTag("DeferrableSurface");
        assertTrue(log.get(0).msg.contains("used_surfaces=" + DeferrableSurface.j.get()) && log.get(1).msg.endsWith("Stack Trace:\ntrace")
                && e.getCause() instanceof ExecutionException);
    }

    @Test public void kind4TimesOutPendingListFuture() {
        var pending = new futures.ListFuture(List.of(new CompletableFuture<>()));
        Completer timedOut = completer();
        // Kind 4 cancels the ListFuture's pending inputs and fails the given completer with a
        // TimeoutException.
        run(pending, 4, timedOut);
        assertTrue(pending.inputs.get(0).isCancelled());
        assertTrue(assertThrows(ExecutionException.class, timedOut.future::get).getCause() instanceof TimeoutException);
    }

    @Test public void kinds7To9UpdateSession() {
        var session = new PlaybackSession();
        var owner = new android.support.v4.media.session.p_2(null, 0, new SessionHolder(session));
        Object period = session.analytics.queueTracker.readingPeriod = new media.SurfaceKey();
        var state = new CaptureRequestState();
        var counters = new DecoderCounters();
        session.listeners.listeners.add((type, event) -> got.add(List.of(type, ((SizeChangedEvent) event).state)));
        session.analytics.listeners.add((time, type, event) -> got.add(List.of(type, time.period == period, session.captureResult != null,
                event instanceof IndexedEvent ? ((IndexedEvent) event).index : ((lambdas.Consumer2) event).counters)));
        // Kind 7 stores the request state on the session and reports it as event 25.
        run(owner, 7, state);
        // The CaptureResult form reports analytics event 1017 with index 25 for the reading
        // period.
        new DispatchTask(owner, new CaptureResult(), null).run();
        // Kind 9 reports event 1020 with the counters. captureResult is set while both analytics
        // events fire and is null afterwards.
        run(owner, 9, counters);
        assertTrue(session.requestState == state && session.captureResult == null);
        assertEquals(List.of(List.of(25, state), List.of(1017, true, true, 25), List.of(1020, true, true, counters)), got);
    }

    SurfaceTexture texture() {
        return new SurfaceTexture(1) {
            // Recording each release lets the test check which textures were freed, and in what
            // order.
            public void release() { got.add(this); }
        };
    }

    @Test public void kinds10And26SwapAndRelease() {
        var holder = new video.SurfaceTextureHolder();
        var session = new PlaybackSession();
        holder.listeners.add(new SessionHolder(session));
        run(holder, 10, texture());
        var oldTexture = holder.surfaceTexture;
        var oldSurface = holder.surface;
        // The second swap releases the old texture, invalidates the old surface and points each
        // listening session at the new surface.
        run(holder, 10, texture());
        assertTrue(session.outputSurface == holder.surface && !oldSurface.isValid() && holder.surface.isValid());
        // Kind 26 releases the texture and the surface it was given.
        run(holder.surface, 26, holder.surfaceTexture);
        assertEquals(List.of(oldTexture, holder.surfaceTexture), got);
        assertFalse(holder.surface.isValid());
    }

    /** Runs kind 12; the reply's [width, height, EXIF orientation, first byte], or null. */
    List<Object> compress(Object... arguments) throws IOException {
        // Fake.success adds the reply to got, so the reply is always at index 0.
        got.clear();
        run(new compress.CompressRequest(new MethodCall("c", List.of(arguments)), new Fake()), 12, RuntimeEnvironment.getApplication());
        byte[] out = (byte[]) got.get(0);
        // A null reply means the compression produced nothing.
        if (out == null) return null;
        Bitmap b = BitmapFactory.decodeByteArray(out, 0, out.length);
        return List.of(b.getWidth(), b.getHeight(), new ExifInterface(new ByteArrayInputStream(out)).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0), out[0]);
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test public void kind12Compresses() throws Exception {
        var file = File.createTempFile("img", ".jpg");
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(file));
        var exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        var image = java.nio.file.Files.readAllBytes(file.toPath());
        // Arguments: bytes, min width/height, quality, rotate, EXIF auto-correct, format, keep EXIF, sample size.
        // EXIF 90 swaps the minimums to 4x8: 40x20 scales to 16x8, then turns.
        assertEquals(List.of(8, 16, 1, (byte) 0xFF), compress(image, 8, 4, 90, 0, true, 0, true, 1));
        // With keep-EXIF false, the output has no orientation tag, so it reads back as the default
        // 0.
        assertEquals(List.of(8, 16, 0, (byte) 0xFF), compress(image, 8, 4, 90, 0, true, 0, false, 1));
        // Never scaled up; sample size 2 halves, rotate 90 turns.
        assertEquals(List.of(10, 20, 0, (byte) 0x89), compress(image, 100, 100, 90, 90, false, 1, false, 2));
        // Format 3 keeps 40x20 because the minimums are never met by scaling up, and no
        // orientation tag survives even with keep-EXIF true.
        assertEquals(List.of(40, 20, 0, (byte) 'R'), compress(image, 100, 100, 90, 0, false, 3, true, 1));
        // Format 2 yields no output here, so the reply is null.
        assertNull(compress(image, 10, 10, 90, 0, false, 2, false, 1));
        // Three bytes that do not decode as an image also give a null reply.
        assertNull(compress(new byte[] {1, 2, 3}, 10, 10, 90, 0, false, 0, false, 1));
    }

    @Test public void kinds1To6And13To28HandOn() {
        var event = new events.CaptureEvent();
        var queue = new DispatchQueue();
        var camera = new androidx.camera.core.impl.h_2();
        var request = new PigeonError(null, "");
        var config = new requests.CaptureRequestConfig();
        run((platform.Receiver) got::add, 1, "x");
        run((media.SurfaceHandler) got::add, 2, event);
        var container = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        var view = new android.view.View(RuntimeEnvironment.getApplication());
        container.addView(view);
        // After startViewTransition, the removed view keeps its parent until the transition ends.
        container.startViewTransition(view);
        container.removeView(view);
        // Kind 5 ends that transition and runs the operation, which leaves the view without a
        // parent.
        run(container, 5, new androidx.fragment.app.g_2(view, () -> got.add("op")));
        assertNull(view.getParent());
        // Kind 6 runs the runnable; the expected 1 then 2 shows that work queued inside it runs
        // only after it returns.
        run((Runnable) () -> { DispatchQueue.a(queue, () -> got.add(2)); got.add(1); }, 6, queue);
        run(camera, 23, request);
        run(camera, 24, config);
        assertTrue(camera.request == request && camera.config == config);
        run(new results.ResultCallback(new Fake()), 13, "ok");
        // Kind 14 puts the reading's value 5 in front of the wrapped list's items.
        run(new replies.WrappedReply(new ArrayList<>(List.of("x")), got::add), 14, new readings.Reading(5));
        run(new u_2(new ArrayList<>(List.of("y")), got::add), 17, "s");
        // Kind 28 reports the exception's simple class name as the code, and a message prefixed
        // with "Caught" and that name.
        run((methodresults.ErrorReporter) (code, message, details) -> got.add(code + ": " + message), 28, new IllegalStateException("boom"));
        assertEquals(List.of("x", event, "op", 1, 2, "ok", List.of(5, "x"), List.of("s", "y"), "IllegalStateException: Caught IllegalStateException: boom"), got);
    }

    @Test public void kind15PostsInitialized() {
        var camera = new h_2(new MessageChannel(new Fake(), "c", w_2.d, new Handler(Looper.getMainLooper())));
        var ae = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Only the exposure characteristics allow one AE region, so exposure points are reported
        // as supported and focus points are not.
        Shadows.shadowOf(ae).set(android.hardware.camera2.CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        camera.a.a.putAll(Map.of("EXPOSURE_LOCK", new exposure.ExposureLockFeature(), "AUTO_FOCUS", new focus.AutoFocusFeature(),
                "EXPOSURE_POINT", new k_2(new j_2(ae)), "FOCUS_POINT", new k_2(new j_2(ShadowCameraCharacteristics.newCameraCharacteristics()))));
        run(new c_2(camera), 15, new resolution.ResolutionInfo(new android.util.Size(640, 480)));
        // The message is posted to the main looper, so idling the looper is what delivers it to
        // Fake.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Fake.send adds the channel name first and the MethodCall second.
        var call = (MethodCall) got.get(1);
        assertEquals(List.of("initialized", Map.of("previewWidth", 640, "previewHeight", 480, "exposureMode", "auto", "focusMode", "auto",
                "exposurePointSupported", true, "focusPointSupported", false)), List.of(call.method, call.arguments));
    }

    @Test public void kinds16And18SendOnPigeon() {
        var host = new Fake();
        var events = new dart.EventMessenger(new orientation.GlobalEventApi(host), new PigeonError(host, ".1"));
        // A one-element list holding null is the reply treated as success.
        host.answer = Collections.singletonList(null);
        run(events, 16, orientation.DeviceOrientation.LANDSCAPE_LEFT);
        assertTrue(host.last.holder.success);
        // A three-element reply is stored as the error's code, message and details.
        host.answer = List.of("bad", "no", "");
        run(events, 18, "failed");
        assertEquals(host.answer, host.last.holder.error);
        // Kind 16 sends the orientation encoded as 2, and kind 18 sends the error text on the
        // error channel ending in .1.
        assertEquals(List.of(List.of(2), "dev.flutter.pigeon.camera_android.CameraEventApi.error.1", List.of("failed")), got.subList(1, 4));
        host.answer = null;
        run(events, 18, "again");
        // A null reply is reported as channel-error rather than as a normal error.
        assertEquals("channel-error", host.last.holder.error.get(0));
    }

    @Test public void kinds19To21StopWork() {
        var processor = new WorkProcessor();
        var id = new WorkId();
        var worker = new WorkerWrapper();
        processor.listeners.add((workId, reschedule) -> got.add(List.of(workId, reschedule)));
        processor.running.put(id, worker);
        // Kind 21 stops the token's work through the processor, so the listener hears (id, false)
        // once.
        run(new launcher.WorkLauncher(processor), 21, new StartStopToken(id));
        assertEquals(List.of(List.of(id, false)), got);
        var inner = new SettableFuture();
        // Kind 20 cancels the given future, which leaves a Cancellation as its value.
        run(worker, 20, inner);
        assertTrue(inner.value instanceof Cancellation);
    }

    @Test public void cameraKinds22To27() throws Exception {
        var control = new CameraControl();
        Completer first = completer(), second = completer();
        run(control, 22, first);
        run(control, 22, second);
        Object result = TotalCaptureResultBuilder.newBuilder().setSequenceId(1).build();
        // A result with sequence id 1 completes only the first completer, which is then removed.
        // The second completer stays pending, leaving one listener.
        run(control.resultListeners, 25, result);
        assertTrue(first.future.get() == result && !second.future.isDone() && control.resultListeners.listeners.size() == 1);
        var camera = new CameraImpl();
        for (String id : List.of("a", "b", "c", "d")) {
            var state = new d0_2();
            state.c = "ac".contains(id);
            state.d = true;
            camera.attachState.useCaseStates.put(id, state);
        }
        run(camera, 27, "a");
        run(camera, 27, "b");
        // After kind 27 for a and b, b's entry is gone from the state map and only c is listed as
        // a session use case.
        assertEquals(List.of(Set.of("a", "c", "d"), List.of("c")), List.of(camera.attachState.useCaseStates.keySet(), camera.sessionUseCases));
    }

    @Test public void otherKindsTellConstraintListenersOfChanges() {
        var tracker = new constraints.ConstraintTracker();
        tracker.listeners.add(got::add);
        tracker.setState("on");
        // Setting the same state again does not notify, so only actual changes reach listeners.
        tracker.setState("on");
        tracker.setState("off");
        assertEquals(List.of("on", "off"), got);
    }
}
