/*
 * Contract that turns a model object into loaded data; ResourceLoader implements it.
 */
package loader;

/** Loads the data of a model. */
public interface DataLoader {
    Object load(Object model);
}
