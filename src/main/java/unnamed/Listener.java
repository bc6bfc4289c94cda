/*
 * Declares a pair of start and stop callbacks that take no arguments.
 */
package unnamed;

public interface Listener {
  void onStart();

  void onStop();
}
