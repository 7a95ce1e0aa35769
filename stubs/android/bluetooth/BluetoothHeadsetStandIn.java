// Stand-in for the headset profile's service in the Bluetooth stack, which is not rebuilt here. It
// answers from the headsets that the radio is connected to, which it is given.
package android.bluetooth;

import java.util.Set;

public class BluetoothHeadsetStandIn extends IBluetoothHeadset.Stub {
  private final Set<String> mConnectedAddresses;

  public BluetoothHeadsetStandIn(String... connectedAddresses) {
    mConnectedAddresses = Set.of(connectedAddresses);
  }

  @Override
  public int getConnectionState(BluetoothDevice device) {
    // Never reports connecting or disconnecting, which the real headset service can.
    return mConnectedAddresses.contains(device.getAddress())
        ? BluetoothProfile.STATE_CONNECTED
        : BluetoothProfile.STATE_DISCONNECTED;
  }
}
