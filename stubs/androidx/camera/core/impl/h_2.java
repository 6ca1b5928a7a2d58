// Stand-in for CameraX's obfuscated camera-side holder of the latest request and capture config.
package androidx.camera.core.impl;

import channels.PigeonError;
import requests.CaptureRequestConfig;

public class h_2 {
    public PigeonError request;
    public CaptureRequestConfig config;

    public void b(PigeonError request) {
        this.request = request;
    }

    public void c(CaptureRequestConfig config) {
        this.config = config;
    }
}
