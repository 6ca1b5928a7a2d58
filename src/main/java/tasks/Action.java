/*
 * Declares a single callback that takes no argument and returns no result.
 */
package tasks;

public interface Action {
    void run();
}
