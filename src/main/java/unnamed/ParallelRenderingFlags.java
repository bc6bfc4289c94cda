/*
 * Declares a ConfigFlag for the maximum renderer count with a default of 0.
 */
package unnamed;

public abstract class ParallelRenderingFlags{
	public static final ConfigFlag maxRenderers =ConfigFlag.define("gads:parallel_rendering:max_renderers",0L );
}
