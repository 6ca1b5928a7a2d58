/*
 * A global static flag, false until it is set.
 */
package plugin;

public class PluginSettings {
    /** Whether failures are printed. */
    public static boolean showLog;
}
