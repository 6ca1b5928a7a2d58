// Stand-in for the event bus's exception.
package A4;

public class a_2 extends RuntimeException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }

    public a_2(String message, int unused) {
        super(message);
    }
}
