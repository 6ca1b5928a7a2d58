// Stand-in for the Flutter event channel: "listen" and "cancel" go to the stream handler.
package c3;

import binding.ListenerBinding;

import engine.EngineMessenger;

public class d_2 {
    public final EngineMessenger a;
    public final String b;

    public d_2(EngineMessenger a, String b) {
        this.a = a;
        this.b = b;
    }

    /** Registers the handler; the sink it gets sends each event on this channel. */
    public void J(ListenerBinding handler) {
        a.setMessageHandler(b, (call, result) -> {
            if (call.a.equals("listen")) {
                handler.setListener(call.b, (O9.l_2) event -> a.send(b, event, null));
            } else if (call.a.equals("cancel")) {
                handler.clear();
            } else {
                result.notImplemented();
                return;
            }
            result.success(null);
        });
    }
}
