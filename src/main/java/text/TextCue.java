/*
 * Immutable value that CueBuilder.build creates from the builder's fields. Because of the
 * builder's defaults, an unset line or position arrives as NaN while an unset size arrives as 100,
 * and the text is held as the given CharSequence.
 */
package text;

/** A subtitle cue: text, alignment, and line, position and size (NaN when unset). */
public class TextCue {
    public final CharSequence text;
    public final String align;
    public final float line, position, size;

    public TextCue(CharSequence text, String align, float line, float position, float size) {
        this.text = text;
        this.align = align;
        this.line = line;
        this.position = position;
        this.size = size;
    }
}
