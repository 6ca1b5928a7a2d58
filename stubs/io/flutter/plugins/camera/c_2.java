// Stand-in for the camera plugin's obfuscated camera wrapper: c the camera.
package io.flutter.plugins.camera;

public class c_2 {
    public final h_2 c;

    public c_2(h_2 c) {
        this.c = c;
    }
}
