/*
 * Mutable network entry holding SSID, password and an int encryption type.
 */
package scan;

public class NetworkEntry {
    public String ssid, password;
    public int encryptionType;
}
