/*
 * Declares one method that takes a byte range of WebVTT data and parse options, and writes what it
 * produces to a Sink.
 */
package subtitle;

import media.Sink;

public interface CueParser {
    void parseWebvtt(byte[] data, int offset, int length, ParseOptions options, Sink output);
}
