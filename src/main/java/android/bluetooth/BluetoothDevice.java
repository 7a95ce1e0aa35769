package android.bluetooth;

import android.os.Parcel;
import android.os.Parcelable;

/** A remote Bluetooth device, known by its hardware address. */
public final class BluetoothDevice implements Parcelable {
  private final String mAddress;

  public static final Parcelable.Creator<BluetoothDevice> CREATOR =
      new Parcelable.Creator<BluetoothDevice>() {
        @Override
        public BluetoothDevice createFromParcel(Parcel in) {
          return new BluetoothDevice(in.readString());
        }

        @Override
        public BluetoothDevice[] newArray(int size) {
          return new BluetoothDevice[size];
        }
      };

  BluetoothDevice(String address) {
    mAddress = address;
  }

  public String getAddress() {
    return mAddress;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BluetoothDevice device && mAddress.equals(device.mAddress);
  }

  @Override
  public int hashCode() {
    return mAddress.hashCode();
  }

  @Override
  public String toString() {
    return mAddress;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mAddress);
  }
}
