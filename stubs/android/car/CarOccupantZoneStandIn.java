// Stand-in for the car service's occupant zone service, which is not rebuilt here. It knows the
// zones that it is made with; each zone has one main display and one audio zone, numbered as the
// zone is, and the users that its callers assign to the zones.
package android.car;

import android.car.CarOccupantZoneManager.OccupantZoneInfo;
import android.os.Binder;
import android.os.UserHandle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarOccupantZoneStandIn extends ICarOccupantZone.Stub {
  static final int OCCUPANT_TYPE_DRIVER = 0;
  static final int DISPLAY_TYPE_UNKNOWN = 0;
  static final int DISPLAY_TYPE_MAIN = 1;
  static final int INVALID = -1;
  static final int NO_USER = -10000;
  static final int ASSIGNED = 0;
  static final int NOT_ASSIGNED = 1;
  private static final int PER_USER_RANGE = 100000;

  private final List<OccupantZoneInfo> mZones;
  private final Map<Integer, Integer> mUserOfZone = new HashMap<>();

  public CarOccupantZoneStandIn(OccupantZoneInfo... zones) {
    mZones = List.of(zones);
  }

  private synchronized OccupantZoneInfo zone(int zoneId) {
    for (OccupantZoneInfo zone : mZones) {
      if (zone.zoneId == zoneId) {
        return zone;
      }
    }
    return null;
  }

  @Override
  public List<OccupantZoneInfo> getAllOccupantZones() {
    return mZones;
  }

  @Override
  public int getAudioZoneIdForOccupant(int occupantZoneId) {
    // Here every zone's audio zone and main display share its zone id, where the car service maps
    // them from its configuration.
    return zone(occupantZoneId) != null ? occupantZoneId : INVALID;
  }

  @Override
  public int[] getAllDisplaysForOccupantZone(int occupantZoneId) {
    return zone(occupantZoneId) != null ? new int[] {occupantZoneId} : new int[0];
  }

  @Override
  public int getDisplayForOccupant(int occupantZoneId, int displayType) {
    // Only the main display type resolves here, while the car service also has cluster and other
    // display types per zone.
    return displayType == DISPLAY_TYPE_MAIN ? getAudioZoneIdForOccupant(occupantZoneId) : INVALID;
  }

  @Override
  public OccupantZoneInfo getOccupantForAudioZoneId(int audioZoneId) {
    return zone(audioZoneId);
  }

  @Override
  public int getDisplayType(int displayId) {
    return zone(displayId) != null ? DISPLAY_TYPE_MAIN : DISPLAY_TYPE_UNKNOWN;
  }

  @Override
  public synchronized int getUserForOccupant(int occupantZoneId) {
    return mUserOfZone.getOrDefault(occupantZoneId, NO_USER);
  }

  @Override
  public synchronized int getOccupantZoneIdForUserId(int userId) {
    for (Map.Entry<Integer, Integer> e : mUserOfZone.entrySet()) {
      if (e.getValue() == userId) {
        return e.getKey();
      }
    }
    return INVALID;
  }

  /** No zone's displays change here, so a callback has nothing to hear. */
  @Override
  public void registerCallback(ICarOccupantZoneCallback callback) {}

  @Override
  public void unregisterCallback(ICarOccupantZoneCallback callback) {}

  @Override
  public synchronized boolean assignProfileUserToOccupantZone(int occupantZoneId, int userId) {
    if (zone(occupantZoneId) == null) {
      return false;
    }
    mUserOfZone.put(occupantZoneId, userId);
    return true;
  }

  @Override
  public int getDisplayIdForDriver(int displayType) {
    OccupantZoneInfo driver = driver();
    return driver == null ? INVALID : getDisplayForOccupant(driver.zoneId, displayType);
  }

  private OccupantZoneInfo driver() {
    for (OccupantZoneInfo zone : mZones) {
      if (zone.occupantType == OCCUPANT_TYPE_DRIVER) {
        return zone;
      }
    }
    return null;
  }

  @Override
  public int assignVisibleUserToOccupantZone(int occupantZoneId, UserHandle userHandle) {
    return assignProfileUserToOccupantZone(occupantZoneId, userHandle.getIdentifier())
        ? ASSIGNED : NOT_ASSIGNED;
  }

  @Override
  public synchronized int unassignOccupantZone(int occupantZoneId) {
    return mUserOfZone.remove(occupantZoneId) != null ? ASSIGNED : NOT_ASSIGNED;
  }

  @Override
  public OccupantZoneInfo getOccupantZoneForUser(UserHandle userHandle) {
    return zone(getOccupantZoneIdForUserId(userHandle.getIdentifier()));
  }

  /** The zone of the user that the calling process runs as. */
  @Override
  public OccupantZoneInfo getMyOccupantZone() {
    return getOccupantZoneForUser(UserHandle.of(Binder.getCallingUid() / PER_USER_RANGE));
  }

  @Override
  public OccupantZoneInfo getOccupantZone(int occupantType, int seat) {
    for (OccupantZoneInfo zone : mZones) {
      if (zone.occupantType == occupantType && zone.seat == seat) {
        return zone;
      }
    }
    return null;
  }

  @Override
  public boolean hasDriverZone() {
    return driver() != null;
  }

  @Override
  public boolean hasPassengerZones() {
    return mZones.size() > (hasDriverZone() ? 1 : 0);
  }

  @Override
  public int getUserForDisplayId(int displayId) {
    return getUserForOccupant(displayId);
  }

  /** No input device is attached to a display here. */
  @Override
  public int[] getSupportedInputTypes(int occupantZoneId, int targetDisplayId) {
    return new int[0];
  }

  @Override
  public OccupantZoneInfo getOccupantZoneForDisplayId(int displayId) {
    return zone(displayId);
  }
}
