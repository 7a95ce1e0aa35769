/*
 * Forwards lock and unlock requests to the device lock service, wrapping each caller's executor
 * and receiver in a callback object. If the call to the service itself fails, the receiver still
 * gets an error on the caller's executor. getException turns the service's error codes into
 * exceptions.
 */
package android.devicelock;

import android.os.OutcomeReceiver;
import android.os.RemoteException;
import java.util.concurrent.Executor;

/**
 * The app's side of the device lock service. A request hands the service a callback, which
 * reports the outcome to the caller's receiver.
 */
public final class DeviceLockManager {
  private final IDeviceLockService mService;

  public DeviceLockManager(IDeviceLockService service) {
    mService = service;
  }

  /** Locks the device. */
  public void lockDevice(Executor executor, OutcomeReceiver<Void, Exception> callback) {
    try {
      mService.lockDevice(new DeviceLockManager$1(this, executor, callback));
    } catch (RemoteException e) {
      // The binder failure is wrapped in a RuntimeException and handed to the receiver on the
      // caller's executor, not on the calling thread.
      executor.execute(() -> callback.onError(new RuntimeException(e)));
    }
  }

  /** Unlocks the device. */
  public void unlockDevice(Executor executor, OutcomeReceiver<Void, Exception> callback) {
    try {
      mService.unlockDevice(new DeviceLockManager$2(this, executor, callback));
    } catch (RemoteException e) {
      executor.execute(() -> callback.onError(new RuntimeException(e)));
    }
  }

  /** The exception that an error code of the given callback interface stands for. */
  static Exception getException(Class<?> callbackClass, int errorCode) {
    if (errorCode == ILockUnlockDeviceCallback.ERROR_SECURITY) {
      return new SecurityException("Caller does not have the permission");
    }
    // Any other code, including ERROR_UNKNOWN, gives a RuntimeException that names the interface:
    // code 0 from ILockUnlockDeviceCallback reads "Unknown error from ILockUnlockDeviceCallback:
    // 0".
    return new RuntimeException(
        "Unknown error from " + callbackClass.getSimpleName() + ": " + errorCode);
  }
}
