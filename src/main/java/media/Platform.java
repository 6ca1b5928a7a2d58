/*
 * Caches the device SDK level in a mutable static at class load.
 */
package media;

import android.os.Build;

public final class Platform {
    public static int sdkInt = Build.VERSION.SDK_INT;
}
