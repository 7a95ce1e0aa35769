/*
 * Holds one device's connection to the GATT service. connect stores the app's callback and
 * registers the internal binder callback; subrateRequest forwards the parameters; close clears the
 * callback and unregisters. Reports arrive through the internal binder callback, which posts them
 * to mHandler.
 */
package android.bluetooth;

import android.os.Handler;
import android.os.RemoteException;

/** An app's GATT connection to one remote device; events reach its callback on its handler. */
public final class BluetoothGatt {
  public static final int GATT_SUCCESS = 0;
  public static final int GATT_FAILURE = 0x101;

  private final IBluetoothGatt mService;
  private final BluetoothDevice mDevice;
  private final Handler mHandler;
  /**
   * One binder callback object per connection, passed to both registerClient and unregisterClient,
   * so the service sees the same binder both times.
   */
  private final IBluetoothGattCallback mBluetoothGattCallback = new BluetoothGatt$1(this);
  volatile BluetoothGattCallback mCallback;

  BluetoothGatt(IBluetoothGatt service, BluetoothDevice device, Handler handler) {
    mService = service;
    mDevice = device;
    mHandler = handler;
  }

  /** Registers with the service so that its reports for this device come to callback. */
  boolean connect(BluetoothGattCallback callback) {
    // Set before registering, so a report that arrives during registration already finds a
    // callback.
    mCallback = callback;
    try {
      mService.registerClient(mDevice.getAddress(), mBluetoothGattCallback);
    } catch (RemoteException e) {
      // Undone on failure, so a failed connect leaves no callback set.
      mCallback = null;
      return false;
    }
    return true;
  }

  public BluetoothDevice getDevice() {
    return mDevice;
  }

  /**
   * Asks for new subrate parameters for the connection; onSubrateChange reports what the
   * controller set, or the failure.
   */
  public boolean subrateRequest(int subrateMin, int subrateMax, int maxLatency, int contNumber,
      int supervisionTimeout) {
    try {
      mService.subrateModeRequest(mDevice.getAddress(), subrateMin, subrateMax, maxLatency,
          contNumber, supervisionTimeout);
    } catch (RemoteException e) {
      // Returns false only when the binder call itself fails; the actual result comes later
      // through onSubrateChange.
      return false;
    }
    return true;
  }

  /** Ends the connection; events still queued for the callback are dropped. */
  public void close() {
    mCallback = null;
    try {
      mService.unregisterClient(mBluetoothGattCallback);
    } catch (RemoteException e) {
      // Unlike connect and subrateRequest, a failure here is thrown, through
      // rethrowFromSystemServer.
      throw e.rethrowFromSystemServer();
    }
  }

  void runOrQueueCallback(Runnable callback) {
    // With no handler, the callback runs on the calling binder thread; connectGatt always supplies
    // a handler.
    if (mHandler == null) {
      callback.run();
    } else {
      mHandler.post(callback);
    }
  }
}
