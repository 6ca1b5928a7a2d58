/*
 * Tagged logger: error writes at error level under the instance's tag, while the static log writes
 * at info level under the tag Logger.
 */
package logging;

import android.util.Log;

/** Writes log lines through android.util.Log. */
public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public static void log(String message) {
        Log.i("Logger", message);
    }
}
