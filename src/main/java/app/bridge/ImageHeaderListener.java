/*
 * Receives the platform's image-header callback and passes the decoder, image info and source,
 * together with the handle fixed at construction, to a static call on FlutterJNI.
 */
package app.bridge;

import android.graphics.ImageDecoder;

import io.flutter.embedding.engine.FlutterJNI;

public final class ImageHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final long nativeHandle;

    public ImageHeaderListener(long handle) {
        this.nativeHandle = handle;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        FlutterJNI.a(nativeHandle, decoder, info, source);
    }
}
