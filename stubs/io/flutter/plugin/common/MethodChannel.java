// Stand-in for the Flutter engine's method channel: routes calls on its name to a handler.
package io.flutter.plugin.common;

import engine.EngineMessenger;

import methodresults.ErrorReporter;

public class MethodChannel {
    public final EngineMessenger messenger;
    public final String name;

    public MethodChannel(EngineMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    /** Handles each call on a channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** Answers one call. */
    public interface Result extends ErrorReporter {
        void success(Object result);

        void notImplemented();
    }
}
