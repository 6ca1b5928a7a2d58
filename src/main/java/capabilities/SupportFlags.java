/*
 * Combines four flag values into one int by bitwise OR, so bits set in more than one simply merge.
 */
package capabilities;

public final class SupportFlags {
    public static int create(int format, int adaptive, int tunneling, int hardware) {
        return format | adaptive | tunneling | hardware;
    }
}
