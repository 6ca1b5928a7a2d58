package callbacks;

/** Marker for a sink that a listener binding keeps. */
public interface Callback {
}
