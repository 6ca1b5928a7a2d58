// Stand-in for the player SDK's log utility.
package com.tencent.thumbplayer.tcmedia.utils;

import android.util.Log;

public class TPLogUtil {
    public static void e(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }
}
