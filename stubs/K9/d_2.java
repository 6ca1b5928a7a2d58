// Stand-in for the event bus: delivers each posted event on the posting thread.
package K9;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class d_2 {
    static final d_2 a = new d_2();
    /** Subscriptions (subscriber, method), higher priority first. */
    final List<Object[]> c = new CopyOnWriteArrayList<>();

    public static d_2 b() {
        return a;
    }

    public synchronized void i(Object subscriber, l_2 method) {
        int i = 0;
        while (i < c.size() && ((l_2) c.get(i)[1]).d >= method.d) {
            i++;
        }
        c.add(i, new Object[] {subscriber, method});
    }

    public synchronized void j(Object subscriber) {
        c.removeIf(s -> s[0] == subscriber);
    }

    /** Invokes every subscribed method whose event type accepts the event; failures are logged. */
    public void e(Object event) {
        // Runs every match on the posting thread whatever its ThreadMode, unlike EventBus, which
        // may move delivery to another thread.
        for (Object[] s : c) {
            l_2 method = (l_2) s[1];
            if (method.b.isInstance(event)) {
                try {
                    method.a.invoke(s[0], event);
                } catch (ReflectiveOperationException e) {
                    Log.e("EventBus", "Could not dispatch event to " + s[0], e);
                }
            }
        }
    }
}
