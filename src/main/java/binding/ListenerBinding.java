/*
 * Sets and clears the sink a stream handler feeds.
 */
package binding;

import callbacks.Callback;

/** A stream handler: keeps the sink while listened to. */
public interface ListenerBinding {
    void setListener(Object context, Callback callback);

    void clear();
}
