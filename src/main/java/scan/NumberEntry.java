/*
 * Mutable phone number string with an int type.
 */
package scan;

public class NumberEntry {
    public String number;
    public int type;
}
