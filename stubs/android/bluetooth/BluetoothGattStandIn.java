// Stand-in for the Bluetooth stack's GATT service and the controller under it, which are not
// rebuilt here. Each registered client hears the reports for its device; a subrate request is
// granted when its range is valid, and the parameters granted are those that the request asked.
package android.bluetooth;

import android.os.IInterface;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothGattStandIn extends IBluetoothGatt.Stub {
  private final List<String> mAddresses = new ArrayList<>();
  private final List<IBluetoothGattCallback> mClients = new ArrayList<>();
  /** Each device's subrate factor, latency, continuation number and timeout, as last granted. */
  private final Map<String, int[]> mSubrates = new HashMap<>();

  @Override
  public synchronized void registerClient(String address, IBluetoothGattCallback callback) {
    mAddresses.add(address);
    mClients.add(callback);
  }

  @Override
  public synchronized void unregisterClient(IBluetoothGattCallback callback) {
    int i = mClients.stream().map(IInterface::asBinder).toList().indexOf(callback.asBinder());
    if (i >= 0) {
      mAddresses.remove(i);
      mClients.remove(i);
    }
  }

  @Override
  public synchronized void subrateModeRequest(String address, int subrateMin, int subrateMax,
      int maxLatency, int contNumber, int supervisionTimeout) throws RemoteException {
    int status = BluetoothGatt.GATT_FAILURE;
    if (subrateMin >= 1 && subrateMin <= subrateMax) {
      // A real controller picks a factor within the asked range, but this stub always grants
      // subrateMax along with the asked latency, continuation and timeout.
      mSubrates.put(address, new int[] {subrateMax, maxLatency, contNumber, supervisionTimeout});
      status = BluetoothGatt.GATT_SUCCESS;
    }
    int[] subrate = mSubrates.getOrDefault(address, new int[] {1, 0, 0, 0});
    for (int i = 0; i < mClients.size(); i++) {
      if (mAddresses.get(i).equals(address)) {
        mClients.get(i).onSubrateChange(address, subrate[0], subrate[1], subrate[2], subrate[3],
            status);
      }
    }
  }
}
