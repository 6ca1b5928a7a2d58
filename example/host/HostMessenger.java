/*
 * Stands in for the engine's messenger in the examples. Plugins register handlers by channel name,
 * messages they send are recorded in events and printed, and call invokes a registered handler
 * directly with a method call. The handler's answer fills a one-slot holder: a one-element list on
 * success, [code, message, details] on error, and null when not implemented.
 */
package host;

import dispatching.Dispatcher;

import engine.EngineMessenger;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.*;

/** Host messenger: keeps the handlers, answers in the reply envelope, prints what reaches the app. */
public class HostMessenger implements EngineMessenger {
    public final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final List<String> events = new ArrayList<>();

    @Override
    public void send(String channel, Object message, Dispatcher reply) {
        events.add(channel + " " + message);
        System.out.println(channel + " <- " + message);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** The holder gets the reply envelope ("none" until it comes). */
    public Object[] call(String channel, String method, Object arguments) {
        Object[] reply = {"none"};
        // An unregistered channel gives a null handler and a NullPointerException here; a handler
        // that answers later leaves "none" in the holder until it does.
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = Arrays.asList(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                reply[0] = Arrays.asList(code, message, details);
            }

            @Override
            public void notImplemented() {
                reply[0] = null;
            }
        });
        return reply;
    }
}
