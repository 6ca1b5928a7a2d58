/*
 * Record type with no fields or behaviour.
 */
package records;

public class SourceRecord {}
