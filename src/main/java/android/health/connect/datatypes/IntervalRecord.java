/*
 * Base for records with a start and an end instant; both are stored as given, with no check that
 * start comes before end or that either is non-null.
 */
package android.health.connect.datatypes;

import java.time.Instant;

/** A record that covers a span of time. */
public abstract class IntervalRecord extends Record {
  private final Instant mStartTime;
  private final Instant mEndTime;

  protected IntervalRecord(Instant startTime, Instant endTime) {
    mStartTime = startTime;
    mEndTime = endTime;
  }

  public Instant getStartTime() {
    return mStartTime;
  }

  public Instant getEndTime() {
    return mEndTime;
  }
}
