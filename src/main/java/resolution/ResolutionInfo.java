/*
 * Immutable holder of a preview Size.
 */
package resolution;

import android.util.Size;

public class ResolutionInfo {
    public final Size previewSize;

    public ResolutionInfo(Size previewSize) {
        this.previewSize = previewSize;
    }
}
