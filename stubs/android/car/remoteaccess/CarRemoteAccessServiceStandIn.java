// Stand-in for the car service's remote access service and the remote task server behind it,
// which are not rebuilt here. It registers each client that is added under an id of its own and
// tells the client that id; the remote server that would send tasks is not there.
package android.car.remoteaccess;

import android.os.IBinder;
import android.os.RemoteException;
import java.util.HashMap;
import java.util.Map;

public class CarRemoteAccessServiceStandIn extends ICarRemoteAccessService.Stub {
  private final Map<IBinder, String> mClientIds = new HashMap<>();
  private int mNextClient = 1;

  @Override
  public void addCarRemoteTaskClient(ICarRemoteAccessCallback callback) throws RemoteException {
    String clientId;
    synchronized (this) {
      clientId = mClientIds.computeIfAbsent(callback.asBinder(), b -> "client" + mNextClient++);
    }
    callback.onClientRegistrationUpdated(new RemoteTaskClientRegistrationInfo(clientId));
  }

  @Override
  public synchronized void removeCarRemoteTaskClient(ICarRemoteAccessCallback callback) {
    mClientIds.remove(callback.asBinder());
  }

  @Override
  public void reportRemoteTaskDone(String clientId, String taskId) {
    checkClient(clientId);
  }

  @Override
  public void setPowerStatePostTaskExecution(int nextPowerState, boolean runGarageMode) {}

  @Override
  public void confirmReadyForShutdown(String clientId) {
    checkClient(clientId);
  }

  private synchronized void checkClient(String clientId) {
    if (!mClientIds.containsValue(clientId)) {
      throw new IllegalArgumentException("Client ID(" + clientId + ") is not registered");
    }
  }
}
