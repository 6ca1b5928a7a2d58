// Stand-in for the camera plugin's obfuscated camera properties: b the characteristics.
package io.flutter.plugins.camera;

import android.hardware.camera2.CameraCharacteristics;

public class j_2 {
    public final CameraCharacteristics b;

    public j_2(CameraCharacteristics b) {
        this.b = b;
    }
}
