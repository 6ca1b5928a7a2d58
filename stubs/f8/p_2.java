// Stand-in for the Flutter engine's method channel: routes calls on its name to a handler.
package f8;

import engine.EngineMessenger;

public class p_2 {
    public final EngineMessenger a;
    public final String b;

    public p_2(EngineMessenger a, String b) {
        this.a = a;
        this.b = b;
    }

    public void b(n_2 handler) {
        a.setMessageHandler(b, handler);
    }
}
