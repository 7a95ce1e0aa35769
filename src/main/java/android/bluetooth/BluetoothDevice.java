/*
 * A remote device known only by its address string, which is also its parcel form, its equality
 * key and its string form. connectGatt looks up the GATT service by name and wraps it in a
 * BluetoothGatt whose callbacks post to the context's main looper, then registers the callback. It
 * returns null both when the service is absent and when registration fails.
 */
package android.bluetooth;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ServiceManager;

/** A remote Bluetooth device, known by its hardware address. */
public final class BluetoothDevice implements Parcelable {
  /** The name under which the GATT service is registered. */
  public static final String BLUETOOTH_GATT_SERVICE = "bluetooth_gatt";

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

  /**
   * Connects to the device's GATT server; callback gets its events on the app's main thread. Null
   * where the GATT service is not running.
   */
  public BluetoothGatt connectGatt(Context context, boolean autoConnect,
      BluetoothGattCallback callback) {
    IBluetoothGatt service =
        IBluetoothGatt.Stub.asInterface(ServiceManager.getService(BLUETOOTH_GATT_SERVICE));
    if (service == null) {
      return null;
    }
    BluetoothGatt gatt = new BluetoothGatt(service, this, new Handler(context.getMainLooper()));
    // If registration fails, the result is null and the new BluetoothGatt is dropped.
    return gatt.connect(callback) ? gatt : null;
  }

  @Override
  public boolean equals(Object o) {
    // Devices read from different parcels or from different adapter calls are equal when their
    // addresses match.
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
    // The address is the whole parcel form; createFromParcel reads it back with readString.
    dest.writeString(mAddress);
  }
}
