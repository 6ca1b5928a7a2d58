// Stand-in for the camera plugin's Pigeon message codec (d the instance).
package io.flutter.plugins.camera;

import java.util.ArrayList;
import java.util.List;

public class w_2 {
    public static final w_2 d = new w_2();

    /** Encodes a message: enums as their index, lists element by element. */
    public Object a(Object message) {
        if (message instanceof Enum) {
            return ((Enum<?>) message).ordinal();
        }
        if (message instanceof List) {
            List<Object> encoded = new ArrayList<>();
            for (Object item : (List<?>) message) {
                encoded.add(a(item));
            }
            return encoded;
        }
        return message;
    }
}
