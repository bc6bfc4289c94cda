/*
 * Declares a settable integer level and a reset, both left to implementers.
 */
package unnamed;

public interface LevelControl {
  void setLevel(int level);

  void reset();
}
