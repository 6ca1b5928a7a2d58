// Stand-in for the Flutter engine's JNI entry that receives decoded image headers.
package io.flutter.embedding.engine;

import android.graphics.ImageDecoder;
import android.util.Size;

public class FlutterJNI {
    /** The engine's last decoded header: its native handle and image size. */
    public static long lastHandle;
    public static Size lastSize;

    public static void a(long handle, ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // Records only; Flutter sets a software allocator and reports the size natively.
        lastHandle = handle;
        lastSize = info.getSize();
    }
}
