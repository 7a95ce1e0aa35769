// Stand-in for the device lock system service, which is not rebuilt here. It keeps the device's
// lock state, kiosk role holders and exemptions from the calls it gets, and answers from them.
package android.devicelock;

import android.os.Bundle;
import android.os.RemoteCallback;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DeviceLockServiceStandIn extends IDeviceLockService.Stub {
  private final int mDeviceIdType;
  private final String mDeviceId;
  private final Set<String> mKioskRoleHolders = new HashSet<>();
  private final Set<String> mExemptFromHibernation = new HashSet<>();
  private boolean mLocked;
  private boolean mExemptFromBackgroundStartRestriction;

  /** A device whose id, of the given type, is deviceId; a null id cannot be read. */
  public DeviceLockServiceStandIn(int deviceIdType, String deviceId) {
    mDeviceIdType = deviceIdType;
    mDeviceId = deviceId;
  }

  /**
   * No caller permission is checked here or in the calls below; the device lock service refuses a
   * caller without its permission.
   */
  @Override
  public synchronized void lockDevice(ILockUnlockDeviceCallback callback) throws RemoteException {
    mLocked = true;
    callback.onDeviceLockedUnlocked();
  }

  @Override
  public synchronized void unlockDevice(ILockUnlockDeviceCallback callback) throws RemoteException {
    mLocked = false;
    callback.onDeviceLockedUnlocked();
  }

  @Override
  public synchronized void isDeviceLocked(IIsDeviceLockedCallback callback) throws RemoteException {
    callback.onIsDeviceLocked(mLocked);
  }

  @Override
  public void getDeviceId(IGetDeviceIdCallback callback) throws RemoteException {
    if (mDeviceId == null) {
      callback.onError(IGetDeviceIdCallback.ERROR_CANNOT_GET_DEVICE_ID);
    } else {
      callback.onDeviceIdReceived(mDeviceIdType, mDeviceId);
    }
  }

  @Override
  public synchronized void getKioskApps(IGetKioskAppsCallback callback) throws RemoteException {
    callback.onKioskAppsReceived(new ArrayList<>(mKioskRoleHolders));
  }

  @Override
  public synchronized void addFinancedDeviceKioskRole(String packageName, RemoteCallback callback) {
    answer(callback, mKioskRoleHolders.add(packageName));
  }

  @Override
  public synchronized void removeFinancedDeviceKioskRole(String packageName,
      RemoteCallback callback) {
    answer(callback, mKioskRoleHolders.remove(packageName));
  }

  @Override
  public synchronized void setExemptFromActivityBackgroundStartRestriction(boolean exempt,
      RemoteCallback callback) {
    boolean changed = mExemptFromBackgroundStartRestriction != exempt;
    mExemptFromBackgroundStartRestriction = exempt;
    answer(callback, changed);
  }

  @Override
  public synchronized void setExemptFromHibernation(String packageName, boolean exempt,
      RemoteCallback callback) {
    answer(callback, exempt ? mExemptFromHibernation.add(packageName)
        : mExemptFromHibernation.remove(packageName));
  }

  private static void answer(RemoteCallback callback, boolean changed) {
    Bundle result = new Bundle();
    result.putBoolean(KEY_REMOTE_CALLBACK_RESULT, changed);
    callback.sendResult(result);
  }
}
