/*
 * Shares reusable arrays under one lock; get takes a pooled array or allocates a new one, and put
 * returns an array to the pool.
 */
package app.bridge;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/** Keeps returned arrays for reuse. */
public final class BufferPool {
    public final List<Object> free = new ArrayList<>();

    /** A pooled array of the class with at least size elements, else a new one. */
    public synchronized Object get(Class<?> type, int size) {
        for (Object array : free) {
            // The first match wins, so the array may be longer than asked: with a free int[16],
            // get(int[].class, 10) returns it; with only an int[8] free, it makes a new int[10].
            if (array.getClass() == type && Array.getLength(array) >= size) {
                free.remove(array);
                return array;
            }
        }
        return Array.newInstance(type.getComponentType(), size);
    }

    public synchronized void put(Object array) {
        free.add(array);
    }
}
