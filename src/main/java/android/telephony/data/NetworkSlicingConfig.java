/*
 * Carries an int array of slice service types across a binder: writeToParcel writes the array, and
 * CREATOR reads it back into a new config.
 */
package android.telephony.data;

import android.os.Parcel;
import android.os.Parcelable;

/** The network slices that the radio has been given: the service type of each. */
public final class NetworkSlicingConfig implements Parcelable {
  public static final Parcelable.Creator<NetworkSlicingConfig> CREATOR = new Parcelable.Creator<NetworkSlicingConfig>() {
    @Override
    public NetworkSlicingConfig createFromParcel(Parcel in) {
      // createIntArray reads what writeIntArray wrote, length first, so a null array that was
      // written comes back null.
      return new NetworkSlicingConfig(in.createIntArray());
    }

    @Override
    public NetworkSlicingConfig[] newArray(int size) {
      return new NetworkSlicingConfig[size];
    }
  };

  private final int[] mSliceServiceTypes;

  public NetworkSlicingConfig(int[] sliceServiceTypes) {
    mSliceServiceTypes = sliceServiceTypes;
  }

  public int[] getSliceServiceTypes() {
    return mSliceServiceTypes;
  }

  @Override
  public int describeContents() {
    // 0, because the config holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeIntArray(mSliceServiceTypes);
  }
}
