/*
 * Hands out wake locks that count holds. Each acquire adds one, each release takes one away, and
 * the lock counts as held while the count is above zero. All three methods synchronize on the
 * lock, so the count stays consistent across threads.
 */
package android.os;

/** Keeps the device awake while any of its wake locks is held. */
public final class PowerManager {
  /** The CPU keeps running; the screen may go off. */
  public static final int PARTIAL_WAKE_LOCK = 1;

  public PowerManager() {}

  public WakeLock newWakeLock(int levelAndFlags, String tag) {
    return new WakeLock(levelAndFlags, tag);
  }

  /** A count of holds on the device being awake: held from the first acquire until as many releases. */
  public static final class WakeLock {
    /**
     * Kept only for toString, and nothing here acts on the level or flags.
     */
    private final int mFlags;
    private final String mTag;
    private int mCount;

    WakeLock(int flags, String tag) {
      mFlags = flags;
      mTag = tag;
    }

    public synchronized void acquire() {
      mCount++;
    }

    public synchronized void release() {
      // Releasing more often than acquiring throws instead of letting the count go below zero.
      if (mCount == 0) {
        throw new RuntimeException("WakeLock under-locked " + mTag);
      }
      mCount--;
    }

    public synchronized boolean isHeld() {
      return mCount > 0;
    }

    @Override
    public String toString() {
      return "WakeLock{" + mTag + " flags=" + mFlags + " held=" + isHeld() + "}";
    }
  }
}
