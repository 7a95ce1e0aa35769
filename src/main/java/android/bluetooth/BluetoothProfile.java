/*
 * The contract for a profile proxy, with shared profile ids and connection states; a listener
 * hears when a proxy binds and when it unbinds.
 */
package android.bluetooth;

/** A Bluetooth profile's proxy in the app. */
public interface BluetoothProfile {
  /**
   * The only profile id that BluetoothAdapter accepts.
   */
  int HEADSET = 1;

  int STATE_DISCONNECTED = 0;
  int STATE_CONNECTED = 2;

  int getConnectionState(BluetoothDevice device);

  /** Told when the proxy of a profile is bound to its service, and when it is no longer. */
  interface ServiceListener {
    void onServiceConnected(int profile, BluetoothProfile proxy);

    void onServiceDisconnected(int profile);
  }
}
