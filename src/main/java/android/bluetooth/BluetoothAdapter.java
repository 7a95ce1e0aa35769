/*
 * One shared adapter hands out device objects by address and proxies for profiles. Only the
 * headset profile is supported, and its proxy is bound through BluetoothHeadset.connect.
 */
package android.bluetooth;

import android.content.Context;

/** The device's Bluetooth adapter: the way to remote devices and to profile proxies. */
public final class BluetoothAdapter {
  private static final BluetoothAdapter DEFAULT = new BluetoothAdapter();

  private BluetoothAdapter() {}

  public static BluetoothAdapter getDefaultAdapter() {
    return DEFAULT;
  }

  /** The remote device with the given hardware address, such as "00:11:22:AA:BB:CC". */
  public BluetoothDevice getRemoteDevice(String address) {
    // Returns a new object on each call; two objects for the same address are equal, because
    // BluetoothDevice compares by address.
    return new BluetoothDevice(address);
  }

  /**
   * Creates the proxy of a profile; listener gets it once it is bound. False where the profile is
   * not one that this adapter knows, or its service is not running.
   */
  public boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener listener,
      int profile) {
    // Any profile other than HEADSET is refused at once, and the listener is never called.
    if (profile != BluetoothProfile.HEADSET) {
      return false;
    }
    return new BluetoothHeadset().connect(context, listener);
  }
}
