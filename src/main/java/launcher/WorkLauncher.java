/*
 * Holds the WorkProcessor it was built with in a final field.
 */
package launcher;

import work.WorkProcessor;

public class WorkLauncher {
    public final WorkProcessor processor;

    public WorkLauncher(WorkProcessor processor) {
        this.processor = processor;
    }
}
