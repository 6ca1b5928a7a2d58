/*
 * Key type with no fields or behaviour.
 */
package media;

public class SurfaceKey {
}
