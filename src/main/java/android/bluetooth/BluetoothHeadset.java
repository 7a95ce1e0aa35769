/*
 * A headset proxy whose binding is handled by its profile connector. connect binds and notifies
 * the listener, getConnectionState asks the bound service, and close unbinds.
 */
package android.bluetooth;

import android.content.Context;
import android.os.RemoteException;

/** The app's proxy of the headset profile, bound to the headset service of the Bluetooth stack. */
public final class BluetoothHeadset implements BluetoothProfile {
  /** The name under which the headset service is registered. */
  public static final String SERVICE_NAME = "bluetooth_headset";

  private final BluetoothProfileConnector<IBluetoothHeadset> mProfileConnector =
      new BluetoothHeadset$1(this, this, HEADSET, "BluetoothHeadset", SERVICE_NAME);

  BluetoothHeadset() {}

  /** Binds the proxy; false where the headset service is not running. */
  boolean connect(Context context, ServiceListener listener) {
    return mProfileConnector.connect(context, listener);
  }

  /** Whether the headset is connected; a proxy that is not bound knows of no connection. */
  @Override
  public int getConnectionState(BluetoothDevice device) {
    IBluetoothHeadset service = mProfileConnector.getService();
    if (service == null) {
      // An unbound proxy reports disconnected without making a binder call.
      return STATE_DISCONNECTED;
    }
    try {
      return service.getConnectionState(device);
    } catch (RemoteException e) {
      // A failed binder call is thrown instead of being reported as a state.
      throw e.rethrowFromSystemServer();
    }
  }

  /** Unbinds the proxy from the service. */
  public void close() {
    mProfileConnector.disconnect();
  }
}
