/*
 * Tag type with no fields or behaviour.
 */
package player;

public class ListenerTag {
}
