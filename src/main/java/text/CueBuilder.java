/*
 * Collects cue fields, with line and position starting at NaN and size at 100, and build copies
 * all five into a new TextCue.
 */
package text;

public class CueBuilder {
    public CharSequence text;
    public String align;
    public float line = Float.NaN, position = Float.NaN, size = 100;

    public TextCue build() {
        return new TextCue(text, align, line, position, size);
    }
}
