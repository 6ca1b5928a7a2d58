/*
 * Messaging contract held by GlobalEventApi: send takes a channel name, a message and a Dispatcher
 * for the reply, and handlers register per channel.
 */
package engine;

import dispatching.Dispatcher;

import io.flutter.plugin.common.MethodChannel;

/** The host engine's messenger: sends messages on a channel and routes incoming ones to a handler. */
public interface EngineMessenger {
    void send(String channel, Object message, Dispatcher reply);

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
