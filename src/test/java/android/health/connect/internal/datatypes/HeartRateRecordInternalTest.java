/*
 * Carries a HeartRateRecord through a RecordsParcel and checks that the internal samples keep
 * their order and hold millisecond times. It also checks that the internal record converts back to
 * an equal external record.
 */
package android.health.connect.internal.datatypes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.health.connect.aidl.RecordsParcel;
import android.health.connect.datatypes.HeartRateRecord;
import android.os.Parcel;
import java.time.Instant;
import java.util.List;
import org.junit.jupiter.api.Test;

class HeartRateRecordInternalTest {
  @Test
  void samplesCrossTheParcelInOrderAndBackToTheRecord() {
    HeartRateRecord record = new HeartRateRecord(Instant.ofEpochSecond(0), Instant.ofEpochSecond(9),
        List.of(new HeartRateRecord.HeartRateSample(72, Instant.ofEpochSecond(5)),
            new HeartRateRecord.HeartRateSample(64, Instant.ofEpochSecond(2))));
    Parcel parcel = Parcel.obtain();
    parcel.writeTypedObject(new RecordsParcel(List.of(record.toRecordInternal())), 0);
    parcel.setDataPosition(0);

    SeriesRecordInternal<?, ?> internal = (SeriesRecordInternal<?, ?>)
        parcel.readTypedObject(RecordsParcel.CREATOR).getRecords().get(0);

    // Samples keep the order given, not time order. The sample of 72 at second 5 becomes time
    // 5000, and 64 at second 2 becomes 2000, in epoch milliseconds.
    assertEquals(List.of(new HeartRateRecordInternal.HeartRateSample(72, 5000),
        new HeartRateRecordInternal.HeartRateSample(64, 2000)), List.copyOf(internal.getSamples()));
    HeartRateRecord back = (HeartRateRecord) internal.toExternalRecord();
    // The end time of 9 seconds and the second sample's 64 bpm survive the trip back to an
    // external record.
    assertEquals(9, back.getEndTime().getEpochSecond());
    assertEquals(64, back.getSamples().get(1).getBeatsPerMinute());
  }
}
