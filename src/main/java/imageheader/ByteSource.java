/*
 * Reader contract for image headers: bulk reads and skips return counts, and every method may
 * throw IOException.
 */
package imageheader;

import java.io.IOException;

/** Reads an image header's bytes. */
public interface ByteSource {
    int read(byte[] buffer, int count) throws IOException;

    long skip(long count) throws IOException;

    short readByte() throws IOException;

    int readUnsignedShort() throws IOException;
}
