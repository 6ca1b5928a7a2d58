/*
 * Holds an immutable mail entry: an int type plus address, subject and body strings.
 */
package scanresult;

public class Mail {
    public final int type;
    public final String address, subject, body;

    public Mail(int type, String address, String subject, String body) {
        this.type = type;
        this.address = address;
        this.subject = subject;
        this.body = body;
    }
}
