/*
 * Wraps ExifInterface over an input stream and turns its orientation tag into 0, 90, 180 or 270
 * degrees.
 */
package exif;

import android.media.ExifInterface;
import java.io.IOException;
import java.io.InputStream;

/** Reads an image's EXIF orientation. */
public class ExifReader {
    private final ExifInterface exif;

    /**
     * The stream is read here, so an unreadable header throws IOException at construction.
     */
    public ExifReader(InputStream in) throws IOException {
        exif = new ExifInterface(in);
    }

    public int getRotationDegrees() {
        // A missing tag reads as normal and returns 0, as do undefined and any other unlisted
        // values.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 270;
            default:
                return 0;
        }
    }
}
