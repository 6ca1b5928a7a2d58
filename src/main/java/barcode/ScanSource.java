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
    LicenseRecord getMetadata();

    Point[] getPoints();

    String getName();

    int getHeight();

    Rect getBounds();

    int getIndex();

    String getTitle();

    Mail getCoverInfo();

    Coordinates getAudioInfo();

    byte[] getData();

    ScanDetail getMediaInfo();

    p_2 getPlaybackState();

    NetworkCredentials getThumbnailInfo();

    PhoneNumber getVideoInfo();

    UriEntry getUrl();

    ScanDetail getAuthResult();
}
