/*
 * checkNotNull throws a NullPointerException naming the argument, for example "callback must not
 * be null".
 */
package checks;

public final class Params {
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
