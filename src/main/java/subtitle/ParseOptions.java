/*
 * Declares an empty options class that CueParser.parseWebvtt takes as a parameter.
 */
package subtitle;

public class ParseOptions {}
