/*
 * Mutable email holding an int type, address, subject and body.
 */
package scan;

public class MailEntry {
    public int type;
    public String address, subject, body;
}
