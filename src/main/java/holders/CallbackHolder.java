/*
 * Mutable holder for one Callback reference, null until assigned.
 */
package holders;

import callbacks.Callback;

public class CallbackHolder {
    public Callback callback;
}
