// Stand-in for the event bus's subscriber method finder: its cache and lookup-state pool.
package K9;

import java.util.concurrent.ConcurrentHashMap;

public class n_2 {
    public static final ConcurrentHashMap a = new ConcurrentHashMap();
    public static final m_2[] b = new m_2[4];
}
