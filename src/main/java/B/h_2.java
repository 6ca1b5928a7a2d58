package B;

/** String helper of the event bus lookup. */
public class h_2 {
    public static String B(String a, String b) {
        return a + b;
    }
}
