/*
 * Per-child bounds lookup: count, view by index, left and right edges, and available space.
 */
package layout;

import android.view.View;

/** The bounds of a laid-out list's children. */
public interface BoundsCallback {
    int getChildCount();

    View getView(int index);

    int getViewLeft(View view);

    int getViewRight(View view);

    int available();
}
