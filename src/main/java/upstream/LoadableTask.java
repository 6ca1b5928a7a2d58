/*
 * Declares an empty type that LoadCallback methods take as the task being loaded.
 */
package upstream;

public interface LoadableTask {}
