/*
 * Adds start and end times in epoch milliseconds to the internal record and chains the parcel I/O:
 * it writes both times, then hands off to the subclass's writeIntervalRecordTo, and reads back in
 * the same order.
 */
package android.health.connect.internal.datatypes;

import android.health.connect.datatypes.IntervalRecord;
import android.os.Parcel;

/** An interval record in the form that crosses to the service: times in epoch milliseconds. */
public abstract class IntervalRecordInternal<T extends IntervalRecord> extends RecordInternal<T> {
  private long mStartTime;
  private long mEndTime;

  public long getStartTimeInMillis() {
    return mStartTime;
  }

  public void setStartTime(long startTime) {
    mStartTime = startTime;
  }

  public long getEndTimeInMillis() {
    return mEndTime;
  }

  public void setEndTime(long endTime) {
    mEndTime = endTime;
  }

  @Override
  void writeRecordTo(Parcel parcel) {
    parcel.writeLong(mStartTime);
    parcel.writeLong(mEndTime);
    writeIntervalRecordTo(parcel);
  }

  @Override
  void populateRecordFrom(Parcel parcel) {
    // Must read start, then end, to mirror writeRecordTo, before the subclass reads its own fields
    // from the same parcel position.
    mStartTime = parcel.readLong();
    mEndTime = parcel.readLong();
    populateIntervalRecordFrom(parcel);
  }

  abstract void writeIntervalRecordTo(Parcel parcel);

  abstract void populateIntervalRecordFrom(Parcel parcel);
}
