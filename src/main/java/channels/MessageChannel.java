/*
 * A named channel over an EngineMessenger: send encodes the message with the channel's codec and
 * passes it, with the reply dispatcher, to the messenger under the channel's name.
 */
package channels;

import android.os.Handler;
import dispatching.Dispatcher;
import engine.EngineMessenger;
import io.flutter.plugins.camera.w_2;

/** A named channel on the messenger; messages are encoded with its codec. */
public class MessageChannel {
    public final EngineMessenger messenger;
    public final String name;
    public final w_2 codec;
    public final Handler handler;

    public MessageChannel(EngineMessenger messenger, String name, w_2 codec, Handler handler) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.handler = handler;
    }

    public void send(Object message, Dispatcher reply) {
        messenger.send(name, codec.a(message), reply);
    }
}
