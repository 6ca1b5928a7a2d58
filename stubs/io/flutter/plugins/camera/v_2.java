// Stand-in for the camera plugin's obfuscated Pigeon reply.
package io.flutter.plugins.camera;

public interface v_2 {
    void g(Object reply);
}
