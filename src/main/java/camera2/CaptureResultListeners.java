/*
 * The registered capture listeners, in no order; adding the same listener twice keeps only one.
 */
package camera2;

import java.util.HashSet;

public class CaptureResultListeners {
    public final HashSet<CaptureResultListener> listeners = new HashSet<>();
}
