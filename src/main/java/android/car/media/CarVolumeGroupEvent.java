/*
 * Carries one volume-group change across a binder: a list of CarVolumeGroupInfo plus an int of
 * event-type bits. writeToParcel writes the list and then the int. The Parcel constructor reads
 * them back in that same order, so the two must always change together.
 */
package android.car.media;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** A change to volume groups: the groups as they now are, and the kinds of change, as flags. */
public final class CarVolumeGroupEvent implements Parcelable {
  /**
   * Bit 0 of the event-type mask. Test it with (getEventTypes() &
   * EVENT_TYPE_VOLUME_GAIN_INDEX_CHANGED) != 0, so a mask of 1 matches and a mask of 0 does not.
   */
  public static final int EVENT_TYPE_VOLUME_GAIN_INDEX_CHANGED = 1 << 0;

  public static final Parcelable.Creator<CarVolumeGroupEvent> CREATOR = new CarVolumeGroupEvent$1();

  private final List<CarVolumeGroupInfo> mCarVolumeGroupInfos;
  private final int mEventTypes;

  CarVolumeGroupEvent(List<CarVolumeGroupInfo> carVolumeGroupInfos, int eventTypes) {
    mCarVolumeGroupInfos = carVolumeGroupInfos;
    mEventTypes = eventTypes;
  }

  CarVolumeGroupEvent(Parcel in) {
    this(in.createTypedArrayList(CarVolumeGroupInfo.CREATOR), in.readInt());
  }

  public List<CarVolumeGroupInfo> getCarVolumeGroupInfos() {
    return mCarVolumeGroupInfos;
  }

  public int getEventTypes() {
    return mEventTypes;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(mCarVolumeGroupInfos, flags);
    dest.writeInt(mEventTypes);
  }
}
