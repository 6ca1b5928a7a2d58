/*
 * Holds one state code; changeState stores any value without checking the transition.
 */
package engine;

/** 3 preparing, 4 prepared, 5 started, 7 complete. */
public class PlayerState {
    public int current;

    public boolean is(int state) {
        return current == state;
    }

    public void changeState(int state) {
        current = state;
    }
}
