/*
 * Mutable scan result: format and value-type codes, raw and display values, raw bytes, corner
 * points, and one field per typed payload; any field left unset stays null.
 */
package scan;

import android.graphics.Point;

/** A scanned barcode, as the scanner fills it. */
public class ScanRecord {
    public int format, valueType;
    public String rawValue, displayValue;
    public byte[] rawBytes;
    public Point[] corners;
    public MailEntry mail;
    public NumberEntry number;
    public TextEntry text;
    public NetworkEntry network;
    public LinkEntry link;
    public GeoEntry geo;
    public EventEntry event;
    public ContactEntry contact;
    public LicenseEntry license;
}
