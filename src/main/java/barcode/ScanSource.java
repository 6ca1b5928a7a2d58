/*
 * Read-only view of one decoded barcode: its raw and display text, raw bytes, format and value
 * type, its position as corner points and a bounding box, and typed payload getters such as Wi-Fi,
 * URL, email, phone, SMS, geo point, calendar event, contact and driver's licence.
 */
package barcode;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.media.session.p_2;
import network.NetworkCredentials;
import records.LicenseRecord;
import scanresult.Coordinates;
import scanresult.Mail;
import scanresult.PhoneNumber;
import segment.UriEntry;
import values.ScanDetail;

/** A scanned barcode's values. */
public interface ScanSource {
    LicenseRecord getDriverLicense();

    Point[] getCornerPoints();

    String getDisplayValue();

    int getValueType();

    Rect getBoundingBox();

    int getFormat();

    String getRawValue();

    Mail getEmail();

    Coordinates getGeoPoint();

    byte[] getRawBytes();

    ScanDetail getCalendarEvent();

    p_2 getSms();

    NetworkCredentials getWifi();

    PhoneNumber getPhone();

    UriEntry getUrl();

    ScanDetail getContactInfo();
}
