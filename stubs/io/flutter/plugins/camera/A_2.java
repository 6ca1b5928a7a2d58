// Stand-in for the camera plugin's Pigeon orientation enum.
package io.flutter.plugins.camera;

public enum A_2 {
    PORTRAIT_UP, PORTRAIT_DOWN, LANDSCAPE_LEFT, LANDSCAPE_RIGHT
}
