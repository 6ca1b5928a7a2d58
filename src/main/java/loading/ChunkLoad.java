/*
 * LoadableTask implementation that adds no fields or behaviour.
 */
package loading;

import upstream.LoadableTask;

public class ChunkLoad implements LoadableTask {}
