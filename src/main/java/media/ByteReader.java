/*
 * Cursor over a byte array: reset installs the data and limit, setPosition and skipBytes move
 * within 0..limit through Checks, and readInt consumes four bytes.
 */
package media;

/** Reads big-endian values from a byte array up to a limit. */
public class ByteReader {
    public byte[] data = new byte[0];
    public int position, limit;

    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public void setPosition(int position) {
        Checks.require("Position out of range: " + position, position >= 0 && position <= limit);
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Big-endian: bytes 00 00 01 02 give 258, and & 0xFF stops sign extension.
            value = value << 8 | data[position++] & 0xFF;
        }
        return value;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }
}
