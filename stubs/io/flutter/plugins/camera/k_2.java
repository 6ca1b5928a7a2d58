// Stand-in for the camera plugin's obfuscated point feature: a its camera properties.
package io.flutter.plugins.camera;

public class k_2 {
    public final j_2 a;

    public k_2(j_2 a) {
        this.a = a;
    }
}
