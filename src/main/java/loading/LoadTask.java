/*
 * Mutable record of a load's source and of whether it has been released.
 */
package loading;

import records.SourceRecord;

public class LoadTask {
    public boolean released;
    public SourceRecord source;
}
