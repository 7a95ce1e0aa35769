/*
 * Drives ICarOccupantZone through its generated proxy over BinderDriver.remote, against
 * CarOccupantZoneStandIn seeded with two zones, and checks that answers and refusals survive the
 * crossing. JUnit Jupiter builds a new test instance for each test method, so a user assigned in
 * one test is never seen by the other.
 */
package android.car;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.car.CarOccupantZoneManager.OccupantZoneInfo;
import android.os.BinderDriver;
import android.os.UserHandle;
import java.util.List;
import org.junit.jupiter.api.Test;

class ICarOccupantZoneTest {
  /**
   * Zone 0 is built from 0, 0, 1 and zone 2 from 2, 1, 4. The tests read the third value back as
   * seat, and getOccupantZone(1, 4) finds zone 2.
   */
  private final ICarOccupantZone zones = ICarOccupantZone.Stub.asInterface(BinderDriver.remote(
      new CarOccupantZoneStandIn(new OccupantZoneInfo(0, 0, 1), new OccupantZoneInfo(2, 1, 4))));

  @Test
  void zonesAndTheirUsersComeBackThroughTheProxy() throws Exception {
    List<OccupantZoneInfo> all = zones.getAllOccupantZones();
    assertEquals(List.of(0, 2), all.stream().map(z -> z.zoneId).toList());
    assertEquals(4, all.get(1).seat);

    // A successful assignment answers 0. The same call for unknown zone 7 answers 1.
    assertEquals(0, zones.assignVisibleUserToOccupantZone(2, UserHandle.of(11)));
    assertEquals(11, zones.getUserForOccupant(2));
    assertEquals(2, zones.getOccupantZoneForUser(UserHandle.of(11)).zoneId);
    assertEquals(2, zones.getOccupantZone(1, 4).zoneId);
    assertArrayEquals(new int[] {2}, zones.getAllDisplaysForOccupantZone(2));
    assertTrue(zones.hasDriverZone());
    assertTrue(zones.hasPassengerZones());
    zones.registerCallback(new ICarOccupantZoneCallback.Stub() {});
  }

  @Test
  void anUnknownZoneGivesNullAndRefusals() throws Exception {
    // Zone 7 is unknown, so every lookup here gives null, 1, false or an empty array rather than
    // throwing.
    assertNull(zones.getOccupantZoneForDisplayId(7));
    assertEquals(1, zones.assignVisibleUserToOccupantZone(7, UserHandle.of(11)));
    assertFalse(zones.assignProfileUserToOccupantZone(7, 11));
    assertArrayEquals(new int[0], zones.getAllDisplaysForOccupantZone(7));
  }
}
