/*
 * Holds a fixed start id, end id and enabled flag, which the constructor sets once and the getters
 * only read back.
 */
package android.telephony;

/** A range of cell broadcast message ids, from startId to endId, that the device takes or not. */
public final class CellBroadcastIdRange {
  private final int mStartId;
  private final int mEndId;
  private final boolean mIsEnabled;

  public CellBroadcastIdRange(int startId, int endId, boolean isEnabled) {
    mStartId = startId;
    mEndId = endId;
    mIsEnabled = isEnabled;
  }

  public int getStartId() {
    return mStartId;
  }

  public int getEndId() {
    return mEndId;
  }

  public boolean isEnabled() {
    return mIsEnabled;
  }
}
