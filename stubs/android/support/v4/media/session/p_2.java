// Stand-in for an obfuscated support-library value holder of three values.
package android.support.v4.media.session;

public class p_2 {
    public final Object a;
    public final int b;
    public final Object c;

    public p_2(Object a, int b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
