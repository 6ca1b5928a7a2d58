/*
 * Single close hook with no return value; RequestProcessor implements it to mark itself closed.
 */
package core;

public interface ClosableResource {
    void close();
}
