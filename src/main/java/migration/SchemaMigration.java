/*
 * Immutable pair of start and end schema versions, fixed at construction.
 */
package migration;

/** Moves a database from one schema version to another. */
public class SchemaMigration {
    public final int startVersion, endVersion;

    public SchemaMigration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
