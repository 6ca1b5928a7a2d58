// Stand-in for the event bus's subscriber method.
package K9;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Lacks equals and hashCode, so instances compare by identity, unlike EventBus's SubscriberMethod,
 * which compares by method.
 */
public class l_2 {
    public final Method a;
    public final Class<?> b;
    public final ThreadMode c;
    public final int d;
    public final boolean e;

    public l_2(Method a, Class<?> b, ThreadMode c, int d, boolean e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
