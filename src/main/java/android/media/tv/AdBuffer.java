/*
 * Pairs an integer id with a SharedMemory region; both are fixed at construction and returned as
 * given.
 */
package android.media.tv;

import android.os.SharedMemory;

/** A buffer of ad content in shared memory. */
public final class AdBuffer {
  private final int mId;
  private final SharedMemory mBuffer;

  public AdBuffer(int id, SharedMemory buffer) {
    mId = id;
    mBuffer = buffer;
  }

  public int getId() {
    return mId;
  }

  public SharedMemory getSharedMemory() {
    return mBuffer;
  }
}
