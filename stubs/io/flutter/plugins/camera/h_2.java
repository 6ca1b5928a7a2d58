// Stand-in for the camera plugin's obfuscated camera: h its method channel, a its features.
package io.flutter.plugins.camera;

import channels.MessageChannel;

public class h_2 {
    public final MessageChannel h;
    public final f_2 a = new f_2();

    public h_2(MessageChannel h) {
        this.h = h;
    }
}
