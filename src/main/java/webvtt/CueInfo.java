/*
 * Mutable WebVTT cue state that CueParsing.parseSettings fills in, using the same defaults as
 * CueBuilder, so toBuilder carries all five values across unchanged, defaults included.
 */
package webvtt;

import text.CueBuilder;

/** A WebVTT cue's text and settings. */
public class CueInfo {
    public CharSequence text;
    public String align;
    public float line = Float.NaN, position = Float.NaN, size = 100;

    public CueBuilder toBuilder() {
        CueBuilder builder = new CueBuilder();
        builder.text = text;
        builder.align = align;
        builder.line = line;
        builder.position = position;
        builder.size = size;
        return builder;
    }
}
