/*
 * Wraps the WorkId that WorkProcessor.stopWork uses to find the running work.
 */
package work;

import channels.WorkId;

public class StartStopToken {
    public final WorkId id;

    public StartStopToken(WorkId id) {
        this.id = id;
    }
}
