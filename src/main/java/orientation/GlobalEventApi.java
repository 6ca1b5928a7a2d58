/*
 * Holds the EngineMessenger that global events are sent through.
 */
package orientation;

import engine.EngineMessenger;

public class GlobalEventApi {
    public final EngineMessenger messenger;

    public GlobalEventApi(EngineMessenger messenger) {
        this.messenger = messenger;
    }
}
