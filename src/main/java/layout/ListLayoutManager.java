/*
 * Wraps a ViewGroup for list layout, reading its padding and children straight from it and keeping
 * its width.
 */
package layout;

import android.view.View;
import android.view.ViewGroup;

/** Lays out a list over a ViewGroup. */
public class ListLayoutManager {
    public final ViewGroup group;
    public int width;

    public ListLayoutManager(ViewGroup group) {
        this.group = group;
        // getWidth is 0 until the group has been laid out; the listener below keeps width current
        // after that.
        width = group.getWidth();
        // The width follows every layout of the group.
        group.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> width = right - left);
    }

    public int paddingLeft() {
        return group.getPaddingLeft();
    }

    public int paddingRight() {
        return group.getPaddingRight();
    }

    public View childAt(int index) {
        return group.getChildAt(index);
    }
}
