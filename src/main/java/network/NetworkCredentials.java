/*
 * Immutable network login details: SSID, password, and two int codes, one for the encryption type
 * and one for the entry type.
 */
package network;

public class NetworkCredentials {
    public final String ssid, password;
    public final int encryptionType, type;

    public NetworkCredentials(String ssid, String password, int encryptionType, int type) {
        this.ssid = ssid;
        this.password = password;
        this.encryptionType = encryptionType;
        this.type = type;
    }
}
