/*
 * Declares an empty public class with no fields or behaviour of its own.
 */
package segment;

public class SegmentUri {}
