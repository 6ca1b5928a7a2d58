/*
 * Keeps the flag and the offset as mutable statics with no synchronisation of their own, so
 * consistency depends on callers holding lock.
 */
package timesync;

/** The clock offset once synchronised; read under lock. */
public final class TimeSync {
    public static final Object lock = new Object();
    public static boolean ready;
    public static long offset;
}
