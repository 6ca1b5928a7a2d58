/*
 * Bundles the two event APIs handed to the constructor into final fields, so one object carries
 * both.
 */
package dart;

import channels.PigeonError;
import orientation.GlobalEventApi;

/** The camera's two Pigeon event APIs. */
public class EventMessenger {
    public final GlobalEventApi globalApi;
    public final PigeonError eventApi;

    public EventMessenger(GlobalEventApi globalApi, PigeonError eventApi) {
        this.globalApi = globalApi;
        this.eventApi = eventApi;
    }
}
