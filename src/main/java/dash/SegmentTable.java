/*
 * Lookup contract for segmented media: a frame per segment index, an offset, seekability, and
 * position and time conversions.
 */
package dash;

import segment.SegmentUri;

public interface SegmentTable {
    SegmentUri getFrame(long segment);

    long getOffset();

    boolean isSeekable();

    long getSeekPosition(long duration, long position);

    long getTimeUs(long segment, long duration);

    long clampPosition(long duration, long position);
}
