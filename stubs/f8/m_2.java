// Stand-in for the Flutter engine's method call (method name and arguments).
package f8;

import java.util.Map;

public class m_2 {
    public final String a;
    public final Object b;

    public m_2(String a, Object b) {
        this.a = a;
        this.b = b;
    }

    /** The argument under key when the arguments are a map, else null. */
    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        return b instanceof Map ? (T) ((Map<?, ?>) b).get(key) : null;
    }
}
