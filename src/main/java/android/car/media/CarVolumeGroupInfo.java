/*
 * Holds a zone id, a group id and a volume gain index, and moves them through a Parcel as three
 * ints.
 */
package android.car.media;

import android.os.Parcel;
import android.os.Parcelable;

/** A volume group of an audio zone, with its volume gain index. */
public final class CarVolumeGroupInfo implements Parcelable {
  public static final Parcelable.Creator<CarVolumeGroupInfo> CREATOR = new CarVolumeGroupInfo$1();

  private final int mZoneId;
  private final int mId;
  private final int mVolumeGainIndex;

  CarVolumeGroupInfo(int zoneId, int id, int volumeGainIndex) {
    mZoneId = zoneId;
    mId = id;
    mVolumeGainIndex = volumeGainIndex;
  }

  CarVolumeGroupInfo(Parcel in) {
    // Java evaluates arguments left to right, so the three reads fill zoneId, id and
    // volumeGainIndex in the order writeToParcel writes them.
    this(in.readInt(), in.readInt(), in.readInt());
  }

  public int getZoneId() {
    return mZoneId;
  }

  public int getId() {
    return mId;
  }

  public int getVolumeGainIndex() {
    return mVolumeGainIndex;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mZoneId);
    dest.writeInt(mId);
    dest.writeInt(mVolumeGainIndex);
  }
}
