/*
 * Round-trips CarVolumeGroupEvent and CarVolumeGroupInfo through a Parcel and checks that groups,
 * their order, event types and null survive. Each test writes, rewinds to position 0 and reads
 * back with the CREATOR, so the read sees exactly what was written, in the same order.
 */
package android.car.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import android.os.Parcel;
import java.util.List;
import org.junit.jupiter.api.Test;

class CarVolumeGroupEventTest {
  @Test
  void anEventIsReadBackWithItsGroupsAndTypes() {
    Parcel parcel = Parcel.obtain();
    // Each group is given as zone, id and gain index, which the strings 0/3/7 and 1/2/5 confirm in
    // the same order.
    new CarVolumeGroupEvent(List.of(new CarVolumeGroupInfo(0, 3, 7), new CarVolumeGroupInfo(1, 2, 5)),
        CarVolumeGroupEvent.EVENT_TYPE_VOLUME_GAIN_INDEX_CHANGED).writeToParcel(parcel, 0);
    // Rewinds so the read starts at the first value written.
    parcel.setDataPosition(0);

    CarVolumeGroupEvent event = CarVolumeGroupEvent.CREATOR.createFromParcel(parcel);

    assertEquals(CarVolumeGroupEvent.EVENT_TYPE_VOLUME_GAIN_INDEX_CHANGED, event.getEventTypes());
    assertEquals(List.of("0/3/7", "1/2/5"), event.getCarVolumeGroupInfos().stream()
        .map(g -> g.getZoneId() + "/" + g.getId() + "/" + g.getVolumeGainIndex()).toList());
    assertEquals(2, CarVolumeGroupEvent.CREATOR.newArray(2).length);
  }

  @Test
  void aGroupIsReadBackAsATypedObjectAndNullStaysNull() {
    Parcel parcel = Parcel.obtain();
    parcel.writeTypedObject(new CarVolumeGroupInfo(4, 1, 9), 0);
    // A null written as a typed object reads back as null rather than failing.
    parcel.writeTypedObject(null, 0);
    parcel.setDataPosition(0);

    CarVolumeGroupInfo group = parcel.readTypedObject(CarVolumeGroupInfo.CREATOR);

    assertEquals(List.of(4, 1, 9), List.of(group.getZoneId(), group.getId(), group.getVolumeGainIndex()));
    assertNull(parcel.readTypedObject(CarVolumeGroupInfo.CREATOR));
    // newArray sizes the array as asked, including zero.
    assertEquals(0, CarVolumeGroupInfo.CREATOR.newArray(0).length);
  }
}
