/*
 * Single-method reply sink; ReplyHandler implements it to interpret channel replies.
 */
package dispatching;

/** Receives the reply to a message. */
public interface Dispatcher {
    void reply(Object reply);
}
