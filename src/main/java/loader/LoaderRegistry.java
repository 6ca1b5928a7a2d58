/*
 * Looks up a DataLoader for a pair of model and data classes.
 */
package loader;

public interface LoaderRegistry {
    DataLoader build(Class model, Class data);
}
