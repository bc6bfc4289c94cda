/*
 * An incomplete state that never holds a result and reports only whether it is active.
 */
package unnamed;

public final class EmptyState implements IncompleteState {
  public final boolean active;

  /**
   * @param active whether this empty state counts as active
   */
  public EmptyState(boolean active) {
    this.active = active;
  }

  @Override
  public final boolean isActive() {
    return active;
  }

  @Override
  public final HandlerList getResult() {
    // There is never a result, so callers must handle null here.
    return null;
  }

  @Override
  public final String toString() {
    return new StringBuilder().append("Empty{")
            .append(active ? "Active" : "New")
            .append('}')
            .toString();
  }
}
