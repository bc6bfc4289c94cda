/*
 * Defines an empty final class whose only trait is that it implements EmptyMarker.
 */
package unnamed;

public final class NoOpListener implements EmptyMarker {}
