/*
 * Contract for writing a data object to a file, reporting success as a boolean.
 */
package encoding;

import java.io.File;

public interface DataWriter {
    boolean writeStreamToFile(Object data, File file, WriteOptions options);
}
