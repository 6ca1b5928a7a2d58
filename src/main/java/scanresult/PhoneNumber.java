/*
 * Holds an immutable phone number string together with an int type.
 */
package scanresult;

public class PhoneNumber {
    public final String number;
    public final int type;

    public PhoneNumber(String number, int type) {
        this.number = number;
        this.type = type;
    }
}
