/*
 * UpdateResolver registers its capture listener here and returns its tag.
 */
package concurrent;

/** Takes the completer of a new future; returns a tag for it. */
public interface CompleterAttacher {
    String setFuture(Completer completer);
}
