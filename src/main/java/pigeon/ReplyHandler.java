/*
 * Interprets a channel reply by its list size and records the outcome on the holder, naming the
 * channel given at construction in any channel error.
 */
package pigeon;

import callbacks.CallbackHolder;
import dispatching.Dispatcher;
import java.util.Arrays;
import java.util.List;

/** Reads a Pigeon reply into the holder: [code, message, details] an error, [value] success, else no channel. */
public class ReplyHandler implements Dispatcher {
    public final CallbackHolder holder;
    public final String channel;
    public final int kind;

    public ReplyHandler(CallbackHolder holder, String channel, int kind) {
        this.holder = holder;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        // Anything that is not a List, including null, counts as size 0 and so becomes a channel
        // error that names the channel.
        int size = reply instanceof List ? ((List<?>) reply).size() : 0;
        if (size > 1) {
            holder.error = (List<?>) reply;
        } else if (size == 1) {
            // The single value itself is not kept.
            holder.success = true;
        } else {
            holder.error = Arrays.asList("channel-error", "Unable to establish connection on channel: '" + channel + "'.", "");
        }
    }
}
