// Stand-in for CameraX's obfuscated use case state: c attached, d active.
package androidx.camera.core.impl;

public class d0_2 {
    public boolean c;
    public boolean d;
}
