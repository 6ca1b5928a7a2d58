/*
 * Re-encodes image bytes in one CompressFormat: compress decodes with a sample size, scales and
 * rotates through one matrix, encodes at the given quality and writes the result. For JPEG output
 * with keepExif, exifSegment locates the source's APP1 segment, normalOrientation rewrites a copy
 * of it, and the copy is spliced in after the new file's start marker.
 */
package formats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/** Compresses an image to one format: decode, scale down, rotate, encode. */
public class FormatHandler {
    public final Bitmap.CompressFormat format;

    public FormatHandler(Bitmap.CompressFormat format) {
        this.format = format;
    }

    public void compress(Context context, byte[] data, OutputStream out, int minWidth, int minHeight, int quality, int rotation, boolean keepExif, int inSampleSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Subsampling happens first, so the scale is computed on the already reduced width and
        // height.
        options.inSampleSize = inSampleSize;
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (source == null) {
            throw new IOException("Cannot decode the image");
        }
        // The smallest size that still covers both minimums, never larger than the source.
        float scale = Math.min(1f, Math.max((float) minWidth / source.getWidth(), (float) minHeight / source.getHeight()));
        Matrix matrix = new Matrix();
        // Example: a 4000x3000 source with minimums 1000x1000 gives max(0.25, 0.333) = 0.333, so
        // 1333x1000; larger minimums clamp to 1.
        matrix.setScale(scale, scale);
        matrix.postRotate(rotation);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        bitmap.compress(format, quality, encoded);
        byte[] bytes = encoded.toByteArray();
        // Any other format, or a source without APP1, gets the encoded bytes written unchanged.
        int[] exif = keepExif && format == Bitmap.CompressFormat.JPEG ? exifSegment(data) : null;
        if (exif == null) {
            out.write(bytes);
            return;
        }
        // SOI, then the source's APP1 (EXIF) segment with a normal orientation, then the rest of the new JPEG.
        byte[] segment = Arrays.copyOfRange(data, exif[0], exif[0] + exif[1]);
        normalOrientation(segment);
        out.write(bytes, 0, 2);
        out.write(segment);
        out.write(bytes, 2, bytes.length - 2);
    }

    /** Sets the Orientation entry (0x0112) of an APP1 segment's first IFD to 1: the pixels are already turned. */
    static void normalOrientation(byte[] app1) {
        // The TIFF header follows the marker, the length and "Exif\0\0".
        ByteBuffer tiff = ByteBuffer.wrap(app1, 10, app1.length - 10).slice();
        // Byte order comes from the TIFF header: 'I' reads little-endian, anything else
        // big-endian.
        tiff.order(tiff.get(0) == 'I' ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        int ifd = tiff.getInt(4);
        int count = tiff.getShort(ifd) & 0xFFFF;
        // Entries are 12 bytes each; with IFD0 at 8 and 3 entries they sit at 10, 22 and 34, with
        // the short value 8 bytes into each entry.
        for (int entry = ifd + 2; entry < ifd + 2 + 12 * count; entry += 12) {
            if (tiff.getShort(entry) == 0x0112) {
                tiff.putShort(entry + 8, (short) 1);
            }
        }
    }

    /** Offset and length of the JPEG's APP1 segment, or null. */
    static int[] exifSegment(byte[] jpeg) {
        int at = 2;
        while (at + 4 <= jpeg.length && (jpeg[at] & 0xFF) == 0xFF) {
            int marker = jpeg[at + 1] & 0xFF;
            // The length field excludes the marker, so 2 is added: FF E0 00 10 gives 18, and the
            // next marker is at 20.
            int length = 2 + ((jpeg[at + 2] & 0xFF) << 8 | jpeg[at + 3] & 0xFF);
            if (marker == 0xE1) {
                return new int[] {at, length};
            }
            if (marker == 0xDA) {
                return null;
            }
            at += length;
        }
        return null;
    }
}
