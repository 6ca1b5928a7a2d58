/*
 * Binding that stores the latest callback in target and nulls it on clear; the context argument is
 * ignored, and kind is fixed at construction.
 */
package scanning;

import binding.ListenerBinding;

import callbacks.Callback;

/** The scan stream's handler: keeps the sink in target while listened to. */
public class ScanStreamHandler implements ListenerBinding {
    public final int kind;
    public Object target;

    public ScanStreamHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void setListener(Object context, Callback callback) {
        target = callback;
    }

    @Override
    public void clear() {
        target = null;
    }
}
