/*
 * Describes an occupant zone as three ints and carries them across processes. writeToParcel writes
 * zoneId, occupantType and seat in that order. CREATOR reads them back in the same order into the
 * constructor's arguments, which Java evaluates left to right.
 */
package android.car;

import android.os.Parcel;
import android.os.Parcelable;

/** The car's occupant zones: who sits where, with which displays and audio. */
public class CarOccupantZoneManager {
  /** One occupant zone: its id, the kind of occupant, and the seat. */
  public static final class OccupantZoneInfo implements Parcelable {
    public static final Parcelable.Creator<OccupantZoneInfo> CREATOR =
        new Parcelable.Creator<OccupantZoneInfo>() {
          @Override
          public OccupantZoneInfo createFromParcel(Parcel in) {
            // Swapping any two reads here would silently put, say, the seat into zoneId, as all
            // three are plain ints.
            return new OccupantZoneInfo(in.readInt(), in.readInt(), in.readInt());
          }

          @Override
          public OccupantZoneInfo[] newArray(int size) {
            return new OccupantZoneInfo[size];
          }
        };

    public final int zoneId;
    public final int occupantType;
    public final int seat;

    public OccupantZoneInfo(int zoneId, int occupantType, int seat) {
      this.zoneId = zoneId;
      this.occupantType = occupantType;
      this.seat = seat;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(zoneId);
      dest.writeInt(occupantType);
      dest.writeInt(seat);
    }
  }
}
