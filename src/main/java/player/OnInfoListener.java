/*
 * Callback taking an int code, two long arguments and an extra object.
 */
package player;

public interface OnInfoListener {
    void onDecoderOutput(int what, long arg1, long arg2, Object extra);
}
