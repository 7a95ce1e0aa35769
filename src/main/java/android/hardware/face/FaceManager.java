/*
 * Wraps the face service for app code. The constructor immediately registers a FaceManager$2 with
 * the service; until the shared sensor list is replaced, it holds the empty list set here. Lockout
 * callbacks are registered through FaceManager$3 together with the PowerManager, and resetLockout
 * forwards to the service. Every RemoteException is rethrown through rethrowFromSystemServer.
 */
package android.hardware.face;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;
import android.os.RemoteException;
import java.util.List;

/** The app's side of the face authentication service. */
public class FaceManager {
  private final Context mContext;
  private final IFaceService mService;
  final Handler mHandler;
  /**
   * Volatile, so a list set on another thread is seen by the next read. The field starts as an
   * empty immutable list, never null.
   */
  volatile List<FaceSensorPropertiesInternal> mProps = List.of();

  public FaceManager(Context context, IFaceService service) {
    mContext = context;
    mService = service;
    // The handler is bound to the main looper, whichever thread builds the manager.
    mHandler = new Handler(context.getMainLooper());
    try {
      // Registration happens while the manager is still being built; a failure makes the
      // constructor throw rather than leave a manager without it.
      service.addAuthenticatorsRegisteredCallback(new FaceManager$2(this));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** The face sensors, once the service has registered them; none before. */
  public List<FaceSensorPropertiesInternal> getSensorPropertiesInternal() {
    return mProps;
  }

  /** callback hears, on the main thread, each time a sensor's lockout ends. */
  public void addLockoutResetCallback(LockoutResetCallback callback) {
    // The PowerManager is looked up once per registration and handed to FaceManager$3 together
    // with the app's callback.
    PowerManager powerManager = mContext.getSystemService(PowerManager.class);
    try {
      mService.addLockoutResetCallback(new FaceManager$3(this, powerManager, callback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  public void resetLockout(int sensorId, int userId) {
    try {
      mService.resetLockout(sensorId, userId);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** Hears that a sensor's lockout has ended. */
  public abstract static class LockoutResetCallback {
    /**
     * A no-op by default, so a subclass overrides only what it needs.
     */
    public void onLockoutReset(int sensorId) {}
  }
}
