/*
 * Mutable person name, split into formatted, pronunciation and parts.
 */
package scan;

public class NameEntry {
    public String formattedName, pronunciation, prefix, first, middle, last, suffix;
}
