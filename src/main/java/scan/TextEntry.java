/*
 * Two mutable strings, null until filled.
 */
package scan;

/** An SMS: message and phone number. */
public class TextEntry {
    public String message, phoneNumber;
}
