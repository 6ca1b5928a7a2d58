// Stand-in for androidx.fragment's obfuscated animation info: a the animated view, b the operation to complete.
package androidx.fragment.app;

import android.view.View;

public class g_2 {
    public final View a;
    public final Runnable b;

    public g_2(View a, Runnable b) {
        this.a = a;
        this.b = b;
    }
}
