// Stand-in for CameraX's DeferrableSurface (obfuscated members): a surface with a termination future and global counts.
package androidx.camera.core.impl;

import android.util.Log;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

public class DeferrableSurface {
    /** Surfaces made (i) and in use (j). */
    public static final AtomicInteger i = new AtomicInteger(), j = new AtomicInteger();
    public final Object a = new Object();
    public int b;
    public boolean c;
    public final CompletableFuture<Void> e = new CompletableFuture<>();

    public DeferrableSurface() {
        // Both counts rise here; CameraX raises only the total at construction.
        i.incrementAndGet();
        j.incrementAndGet();
    }

    public void e(int used, int total, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + ")");
    }
}
