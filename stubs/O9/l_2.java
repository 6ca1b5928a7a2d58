// Stand-in for the Flutter event sink.
package O9;

import callbacks.Callback;

public interface l_2 extends Callback {
    void d(Object event);
}
