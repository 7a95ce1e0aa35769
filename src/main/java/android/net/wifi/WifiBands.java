/*
 * Holds one parcelable int array: writeToParcel writes bands, and CREATOR reads the same array
 * back into a new instance.
 */
package android.net.wifi;

import android.os.Parcel;
import android.os.Parcelable;

/** One combination of bands that the device can use at the same time. */
public final class WifiBands implements Parcelable {
  /**
   * Public and mutable, and written as it stands when writeToParcel runs; a null array is written
   * as null and read back as null.
   */
  public int[] bands;

  public static final Parcelable.Creator<WifiBands> CREATOR = new Parcelable.Creator<WifiBands>() {
    @Override
    public WifiBands createFromParcel(Parcel in) {
      WifiBands wifiBands = new WifiBands();
      wifiBands.bands = in.createIntArray();
      return wifiBands;
    }

    @Override
    public WifiBands[] newArray(int size) {
      return new WifiBands[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeIntArray(bands);
  }
}
