// Stand-in for the event bus's subscriber lookup state.
package K9;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class m_2 {
    public boolean a;
    public ArrayList b;
    public HashMap c;
    public HashMap<String, Class<?>> d;
    public StringBuilder e;
    public Class<?> f;

    /** Whether the method may be added: not when one of that name and event type was found in a subclass. */
    public boolean c(Method method, Class<?> eventType) {
        // d and e start null, unlike EventBus's FindState, so set both before calling c.
        e.setLength(0);
        String key = e.append(method.getName()).append('>').append(eventType.getName()).toString();
        Class<?> owner = method.getDeclaringClass();
        Class<?> found = d.put(key, owner);
        if (found == null || found.isAssignableFrom(owner)) {
            return true;
        }
        d.put(key, found);
        return false;
    }
}
