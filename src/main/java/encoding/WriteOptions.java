/*
 * Options type passed to DataWriter.writeStreamToFile; it carries no fields.
 */
package encoding;

public class WriteOptions {}
