// Stand-in for the system's face authentication service and its sensors, which are not rebuilt
// here. Its sensors are the ones it is made with; a lockout reset goes to every lockout callback.
package android.hardware.face;

import android.hardware.biometrics.IBiometricServiceLockoutResetCallback;
import android.os.Bundle;
import android.os.IRemoteCallback;
import android.os.RemoteException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FaceServiceStandIn extends IFaceService.Stub {
  private final List<FaceSensorPropertiesInternal> mSensors;
  private final List<IBiometricServiceLockoutResetCallback> mLockoutResetCallbacks = new CopyOnWriteArrayList<>();

  public FaceServiceStandIn(List<FaceSensorPropertiesInternal> sensors) {
    mSensors = sensors;
  }

  @Override
  public void addAuthenticatorsRegisteredCallback(IFaceAuthenticatorsRegisteredCallback callback)
      throws RemoteException {
    callback.onAllAuthenticatorsRegistered(mSensors);
  }

  @Override
  public void addLockoutResetCallback(IBiometricServiceLockoutResetCallback callback) {
    mLockoutResetCallbacks.add(callback);
  }

  @Override
  public void resetLockout(int sensorId, int userId) throws RemoteException {
    for (IBiometricServiceLockoutResetCallback callback : mLockoutResetCallbacks) {
      // No wake lock of the service's own waits on the answer here.
      callback.onLockoutReset(sensorId, new IRemoteCallback.Stub() {
        @Override
        public void sendResult(Bundle data) {}
      });
    }
  }
}
