// Stand-in for androidx.fragment's obfuscated animation info: b the operation to complete.
package androidx.fragment.app;

public class g_2 {
    public final Runnable b;

    public g_2(Runnable b) {
        this.b = b;
    }
}
