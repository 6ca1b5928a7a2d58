// Stand-in for the camera plugin's obfuscated feature set: a by name, b() exposure point, c() focus point.
package io.flutter.plugins.camera;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    public final Map<String, Object> a = new HashMap<>();

    public k_2 b() {
        return (k_2) a.get("EXPOSURE_POINT");
    }

    public k_2 c() {
        return (k_2) a.get("FOCUS_POINT");
    }
}
