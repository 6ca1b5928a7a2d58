/*
 * Runs DispatchTask on two payloads after a SerialExecutor warm-up. Kind 12 compresses an
 * in-memory JPEG through a CompressRequest, whose result decodes and prints the output. Kind 16
 * sends a device orientation through an EventMessenger built on GlobalEventApi; the messenger
 * replies at once and then prints the ReplyHandler's recorded outcome. Native graphics mode lets
 * Robolectric really encode and decode the bitmaps.
 */
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.dispatch.DispatchTask;
import compress.CompressRequest;
import dart.EventMessenger;
import dispatching.Dispatcher;
import engine.EngineMessenger;
import executor.SerialExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.io.ByteArrayOutputStream;
import java.util.List;
import orientation.DeviceOrientation;
import orientation.GlobalEventApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import pigeon.ReplyHandler;

/** One short use of DispatchTask: the serial executor, image compression (kind 12), an orientation event (kind 16). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DispatchExample {
    @Test
    public void run() {
        // The backing executor runs each task inline on the calling thread, so both lines print in
        // submission order before the next step starts.
        SerialExecutor serial = new SerialExecutor(Runnable::run);
        serial.execute(() -> System.out.println("serial task 1"));
        serial.execute(() -> System.out.println("serial task 2"));

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        // bytes, min width, min height, quality, rotate, EXIF auto-correct, format (0 JPEG), keep EXIF, sample size
        MethodCall call = new MethodCall("compressWithList", List.of(jpeg.toByteArray(), 200, 100, 80, 90, false, 0, false, 1));
        // error and notImplemented are left empty, so a failed compression prints nothing.
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object value) {
                byte[] out = (byte[]) value;
                Bitmap b = BitmapFactory.decodeByteArray(out, 0, out.length);
                System.out.println("compressed " + jpeg.size() + " -> " + out.length + " bytes, " + b.getWidth() + "x" + b.getHeight());
            }
            public void error(String code, String message, Object details) {}
            public void notImplemented() {}
        };
        new DispatchTask(new CompressRequest(call, result), 12, RuntimeEnvironment.getApplication()).run();

        EngineMessenger messenger = new EngineMessenger() {
            public void send(String channel, Object message, Dispatcher reply) {
                System.out.println("sent on " + channel + ": " + message);
                // The reply comes synchronously inside send, so the holder is already set when the
                // next line reads it; the cast needs the reply to be a ReplyHandler.
                reply.reply(List.of("ok"));
                System.out.println("reply success: " + ((ReplyHandler) reply).holder.success);
            }
            public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {}
        };
        new DispatchTask(new EventMessenger(new GlobalEventApi(messenger), null), 16, DeviceOrientation.LANDSCAPE_LEFT).run();
    }
}
