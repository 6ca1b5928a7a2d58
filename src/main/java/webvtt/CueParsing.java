package webvtt;

import java.util.List;

/** Parses WebVTT cue settings and cue text. */
public final class CueParsing {
    /** Reads "name:value" pairs; an unknown name or a bad number is skipped. */
    public static void parseSettings(String settings, CueInfo info) {
        // Trimming first stops leading blanks from producing an empty first token. An empty string
        // still yields one empty token, which has no colon and is skipped.
        for (String pair : settings.trim().split("\\s+")) {
            int colon = pair.indexOf(':');
            if (colon < 0) {
                continue;
            }
            // The value keeps everything after the first colon, so any further colon stays inside
            // it.
            String value = pair.substring(colon + 1);
            try {
                switch (pair.substring(0, colon)) {
                    case "align": info.align = value; break;
                    case "line": info.line = number(value); break;
                    case "position": info.position = number(value); break;
                    case "size": info.size = number(value); break;
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /** "50%" and "50%,start" give 50. */
    private static float number(String value) {
        // For "10%" the split gives ["10"], so the result is 10.0. For "x" parseFloat throws
        // NumberFormatException, and parseSettings catches that for the one pair.
        return Float.parseFloat(value.split("[%,]")[0]);
    }

    /** The markup's text, tags dropped and entities decoded. */
    public static CharSequence parseText(String id, String markup, List styles) {
        // Tags are stripped before entities are decoded, so a decoded "&lt;" can never start a
        // tag. "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<". A
        // non-breaking space entity becomes an ordinary space.
        return markup.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&nbsp;", " ").replace("&amp;", "&");
    }
}
