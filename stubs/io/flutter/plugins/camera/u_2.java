// Stand-in for the camera plugin's obfuscated Pigeon reply wrapper: b the message list, c the reply.
package io.flutter.plugins.camera;

import java.util.List;

public class u_2 {
    public final List<Object> b;
    public final v_2 c;

    public u_2(List<Object> b, v_2 c) {
        this.b = b;
        this.c = c;
    }
}
