// Stand-in for the Flutter plugin interface: the engine attaches and detaches the plugin.
package b8;

public interface c_2 {
    void onAttachedToEngine(b_2 binding);

    void onDetachedFromEngine(b_2 binding);
}
