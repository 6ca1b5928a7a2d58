/*
 * Margin layout params that also carry a per-item Rect of insets, all zero until something writes
 * them.
 */
package layout;

import android.graphics.Rect;
import android.view.ViewGroup;

/** Margins plus the decoration insets around an item. */
public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect insets = new Rect();

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
