/*
 * Static map from an int type to a shared FormatHandler, filled once at class load; key 2 is
 * absent, so get(2) returns null.
 */
package registry;

import android.graphics.Bitmap.CompressFormat;
import formats.FormatHandler;
import java.util.HashMap;
import java.util.Map;

/** The supported output formats by type: 0 JPEG, 1 PNG, 3 WEBP. */
public class FormatRegistry {
    public static final Map<Integer, FormatHandler> formats = new HashMap<>();

    static {
        formats.put(0, new FormatHandler(CompressFormat.JPEG));
        formats.put(1, new FormatHandler(CompressFormat.PNG));
        formats.put(3, new FormatHandler(CompressFormat.WEBP));
    }
}
