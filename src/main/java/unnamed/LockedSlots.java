/*
 * Holds two separate locks, two same-length arrays of long values and presence flags whose size is
 * fixed at construction, and a volatile closed flag.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedSlots {
  public final ReentrantLock lock = new ReentrantLock();

  public final ReentrantLock valuesLock;

  public final long[] values;

  /**
   * Has the same length as values, so one index addresses one slot in both arrays.
   */
  public final boolean[] present;

  public volatile boolean closed;

  public LockedSlots(int size) {
    this.values = new long[size];
    this.present = new boolean[size];
    this.valuesLock = new ReentrantLock();
  }
}
