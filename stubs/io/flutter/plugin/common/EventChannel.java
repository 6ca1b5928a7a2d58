// Stand-in for the Flutter event channel: "listen" and "cancel" go to the stream handler.
package io.flutter.plugin.common;

import binding.ListenerBinding;

import callbacks.Callback;

import engine.EngineMessenger;

public class EventChannel {
    public final EngineMessenger messenger;
    public final String name;

    public EventChannel(EngineMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Registers the handler; the sink it gets sends each event on this channel. */
    public void setStreamHandler(ListenerBinding handler) {
        messenger.setMessageHandler(name, (call, result) -> {
            if (call.method.equals("listen")) {
                handler.setListener(call.arguments, (EventSink) event -> messenger.send(name, event, null));
            } else if (call.method.equals("cancel")) {
                // Here cancel always clears and succeeds, even with no listener; Flutter's
                // EventChannel then replies with an error.
                handler.clear();
            } else {
                result.notImplemented();
                return;
            }
            result.success(null);
        });
    }

    /** Sends events to the listening side. */
    public interface EventSink extends Callback {
        void success(Object event);
    }
}
