/*
 * Holds heart rate samples for a span of time and converts them to the internal form sent to the
 * service, with times as epoch milliseconds and the samples in a set.
 */
package android.health.connect.datatypes;

import android.health.connect.internal.datatypes.HeartRateRecordInternal;
import java.time.Instant;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Heart rate samples taken over a span of time. */
public final class HeartRateRecord extends IntervalRecord {
  private final List<HeartRateSample> mSamples;

  public HeartRateRecord(Instant startTime, Instant endTime, List<HeartRateSample> samples) {
    super(startTime, endTime);
    // List.copyOf gives an unmodifiable copy and throws NullPointerException for a null list or a
    // null sample, so getSamples never exposes a list the caller can change.
    mSamples = List.copyOf(samples);
  }

  public List<HeartRateSample> getSamples() {
    return mSamples;
  }

  @Override
  public HeartRateRecordInternal toRecordInternal() {
    HeartRateRecordInternal internal = new HeartRateRecordInternal();
    internal.setUuid(getId());
    internal.setStartTime(getStartTime().toEpochMilli());
    internal.setEndTime(getEndTime().toEpochMilli());
    // A LinkedHashSet keeps the sample order but merges equal samples, so two readings of 72 bpm
    // at the same millisecond become one.
    Set<HeartRateRecordInternal.HeartRateSample> samples = new LinkedHashSet<>();
    for (HeartRateSample sample : mSamples) {
      samples.add(new HeartRateRecordInternal.HeartRateSample(
          (int) sample.getBeatsPerMinute(), sample.getTime().toEpochMilli()));
    }
    internal.setSamples(samples);
    return internal;
  }

  /** One heart rate reading. */
  public static final class HeartRateSample {
    private final long mBeatsPerMinute;
    private final Instant mTime;

    public HeartRateSample(long beatsPerMinute, Instant time) {
      mBeatsPerMinute = beatsPerMinute;
      mTime = time;
    }

    public long getBeatsPerMinute() {
      return mBeatsPerMinute;
    }

    public Instant getTime() {
      return mTime;
    }
  }
}
