// Stand-in for the Flutter plugin binding: the application context and the engine's messenger.
package b8;

import android.content.Context;

import engine.EngineMessenger;

public class b_2 {
    public final Context a;
    public final EngineMessenger b;

    public b_2(Context a, EngineMessenger b) {
        this.a = a;
        this.b = b;
    }
}
