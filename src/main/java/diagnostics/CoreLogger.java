/*
 * Static error logging straight to android.util.Log, under the caller's tag.
 */
package diagnostics;

import android.util.Log;

public class CoreLogger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
