/*
 * Wraps one int: writeToParcel writes it, and CREATOR reads it back into a new instance through
 * the package-private constructor. Code outside this package can therefore get instances only from
 * a Parcel.
 */
package android.net.wifi;

import android.os.Parcel;
import android.os.Parcelable;

/** How the framework picks the network to connect to. */
public final class WifiNetworkSelectionConfig implements Parcelable {
  private final int mAssociatedNetworkSelectionOverride;

  public static final Parcelable.Creator<WifiNetworkSelectionConfig> CREATOR =
      new Parcelable.Creator<WifiNetworkSelectionConfig>() {
        @Override
        public WifiNetworkSelectionConfig createFromParcel(Parcel in) {
          // Reads exactly the one int that writeToParcel writes; any added field must be written
          // and read in the same order.
          return new WifiNetworkSelectionConfig(in.readInt());
        }

        @Override
        public WifiNetworkSelectionConfig[] newArray(int size) {
          return new WifiNetworkSelectionConfig[size];
        }
      };

  /**
   * The value is stored without a range check.
   */
  WifiNetworkSelectionConfig(int associatedNetworkSelectionOverride) {
    mAssociatedNetworkSelectionOverride = associatedNetworkSelectionOverride;
  }

  /** Whether the network that the device is associated with may be left for a better one. */
  public int getAssociatedNetworkSelectionOverride() {
    return mAssociatedNetworkSelectionOverride;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mAssociatedNetworkSelectionOverride);
  }
}
