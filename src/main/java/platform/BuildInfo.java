package platform;

import android.os.Build;

public class BuildInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
