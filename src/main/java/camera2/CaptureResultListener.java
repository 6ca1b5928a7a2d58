/*
 * Called for each capture result; returning false keeps the listener registered for the next one.
 */
package camera2;

import android.hardware.camera2.TotalCaptureResult;

public interface CaptureResultListener {
    /** Returns true when done, to be removed. */
    boolean onCaptureResult(TotalCaptureResult result);
}
