/*
 * Immutable pair of a message list and the Dispatcher meant to receive it.
 */
package replies;

import dispatching.Dispatcher;
import java.util.ArrayList;

/** A message list and where it goes once complete. */
public class WrappedReply {
    public final ArrayList<Object> wrapped;
    public final Dispatcher reply;

    public WrappedReply(ArrayList<Object> wrapped, Dispatcher reply) {
        this.wrapped = wrapped;
        this.reply = reply;
    }
}
