/*
 * Builds a DataLoader, given a registry for looking up other loaders.
 */
package loader;

public interface LoaderFactory {
    DataLoader createDataSource(LoaderRegistry registry);
}
