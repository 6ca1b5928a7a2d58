/*
 * Holds the messenger and the channel suffix that a Pigeon API is built with.
 */
package channels;

import engine.EngineMessenger;

/** A Pigeon API's messenger and channel suffix. */
public class PigeonError {
    public final EngineMessenger messenger;
    public final String channelSuffix;

    public PigeonError(EngineMessenger messenger, String channelSuffix) {
        this.messenger = messenger;
        this.channelSuffix = channelSuffix;
    }
}
