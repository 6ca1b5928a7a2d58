/*
 * Mutable contact: name, organization, title, and arrays of phones, emails, URLs and addresses.
 */
package scan;

public class ContactEntry {
    public NameEntry name;
    public String organization, title;
    public NumberEntry[] phones;
    public MailEntry[] emails;
    public String[] urls;
    public LocationEntry[] addresses;
}
