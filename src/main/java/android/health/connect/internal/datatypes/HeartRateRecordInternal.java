/*
 * The internal form of a heart rate record: its samples are (bpm, epoch millis) pairs in a set,
 * written to a parcel after the fields its parent classes write, and rebuilt into a
 * HeartRateRecord for the app.
 */
package android.health.connect.internal.datatypes;

import android.health.connect.datatypes.HeartRateRecord;
import android.os.Parcel;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A heart rate record in the form that crosses to the service. */
public final class HeartRateRecordInternal
    extends SeriesRecordInternal<HeartRateRecord, HeartRateRecordInternal.HeartRateSample> {
  /**
   * Stays empty until setSamples or populateIntervalRecordFrom replaces it, so a record with no
   * samples writes a count of zero.
   */
  private Set<HeartRateSample> mSamples = Set.of();

  /** One reading: beats per minute at a time in epoch milliseconds. */
  public record HeartRateSample(int beatsPerMinute, long epochMillis)
      implements SeriesRecordInternal.Sample {}

  @Override
  @SuppressWarnings("unchecked")
  public HeartRateRecordInternal setSamples(Set<? extends Sample> samples) {
    // The cast is unchecked, so callers must pass only HeartRateSample elements; any other kind
    // fails only when the loops below iterate over them.
    mSamples = (Set<HeartRateSample>) samples;
    return this;
  }

  @Override
  public Set<HeartRateSample> getSamples() {
    return mSamples;
  }

  @Override
  public HeartRateRecord toExternalRecord() {
    List<HeartRateRecord.HeartRateSample> samples = new ArrayList<>();
    for (HeartRateSample sample : mSamples) {
      samples.add(new HeartRateRecord.HeartRateSample(
          sample.beatsPerMinute(), Instant.ofEpochMilli(sample.epochMillis())));
    }
    HeartRateRecord record = new HeartRateRecord(Instant.ofEpochMilli(getStartTimeInMillis()),
        Instant.ofEpochMilli(getEndTimeInMillis()), samples);
    // The uuid becomes the app record's id, so a round trip through toRecordInternal keeps it.
    record.setId(getUuid());
    return record;
  }

  @Override
  void writeIntervalRecordTo(Parcel parcel) {
    parcel.writeInt(mSamples.size());
    for (HeartRateSample sample : mSamples) {
      parcel.writeInt(sample.beatsPerMinute());
      parcel.writeLong(sample.epochMillis());
    }
  }

  @Override
  void populateIntervalRecordFrom(Parcel parcel) {
    // Reads in the order writeIntervalRecordTo wrote: the count, then an int and a long for each
    // sample.
    int size = parcel.readInt();
    Set<HeartRateSample> samples = new LinkedHashSet<>();
    for (int i = 0; i < size; i++) {
      samples.add(new HeartRateSample(parcel.readInt(), parcel.readLong()));
    }
    mSamples = samples;
  }
}
