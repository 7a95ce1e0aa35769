/*
 * Connects app callbacks to the car property service. The constructor wraps the service binder and
 * makes a handler on the main looper. It also makes a listener stub that hands every batch of
 * events from the service to that handler, so events arrive on binder threads but reach callbacks
 * from the main looper. registerCallback and unregisterCallback keep one controller per property
 * id in a map, all under mLock, which each controller is also given.
 */
package android.car.hardware.property;

import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import com.android.car.internal.CarPropertyEventCallbackController;
import com.android.car.internal.SingleMessageHandler;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The vehicle's properties: an app registers a callback for a property and hears its values, and
 * its errors, on the main looper.
 */
public class CarPropertyManager {
  private static final String TAG = "CarPropertyManager";
  private static final int MSG_GENERIC_EVENT = 0;

  /** Hears a property's new values and errors. */
  public interface CarPropertyEventCallback {
    void onChangeEvent(CarPropertyValue<?> value);

    void onErrorEvent(int propertyId, int areaId);
  }

  /**
   * Guards the controller map; it is passed into each controller so both share one lock.
   */
  final Object mLock = new Object();
  final ICarProperty mService;
  final Map<Integer, CarPropertyEventCallbackController>
      mPropertyIdToCarPropertyEventCallbackController = new HashMap<>();
  final ICarPropertyEventListener mCarPropertyEventToService;
  private final SingleMessageHandler<CarPropertyEvent> mHandler;

  /** A manager that talks to the car property service behind service. */
  public CarPropertyManager(IBinder service) {
    mService = ICarProperty.Stub.asInterface(service);
    mHandler = new CarPropertyManager$2(this, Looper.getMainLooper(), MSG_GENERIC_EVENT);
    mCarPropertyEventToService = new CarPropertyEventListenerToService(mHandler);
  }

  /**
   * Registers callback for propertyId at updateRateHz. False where the car service refused the
   * property; the callback is then not kept.
   */
  public boolean registerCallback(CarPropertyEventCallback callback, int propertyId,
      float updateRateHz) {
    synchronized (mLock) {
      CarPropertyEventCallbackController controller =
          mPropertyIdToCarPropertyEventCallbackController.computeIfAbsent(propertyId, id ->
              new CarPropertyEventCallbackController(id, mLock, new CarPropertyManager$1(this)));
      // A false add means the registration did not take hold. The callback is taken back out, and
      // the controller is dropped from the map when remove reports true.
      if (controller.add(callback, updateRateHz)) {
        return true;
      }
      if (controller.remove(callback)) {
        mPropertyIdToCarPropertyEventCallbackController.remove(propertyId);
      }
      return false;
    }
  }

  /** Stops callback hearing any property; a property that no callback is left for is taken off. */
  public void unregisterCallback(CarPropertyEventCallback callback) {
    synchronized (mLock) {
      // Every controller is asked to remove callback, so it leaves all properties it was
      // registered for; each controller whose remove returns true leaves the map.
      mPropertyIdToCarPropertyEventCallbackController.values()
          .removeIf(controller -> controller.remove(callback));
    }
  }

  /** The car service failed to take a call: the call's result is lost, and the failure logged. */
  void handleRemoteExceptionFromCarService(RemoteException e) {
    // Logs and returns without rethrowing, so callers go on as if the call had no result.
    Log.w(TAG, "Car service call failed", e);
  }

  /** Passes the service's events to the handler, which sends them on on the main looper. */
  private static class CarPropertyEventListenerToService extends ICarPropertyEventListener.Stub {
    private final SingleMessageHandler<CarPropertyEvent> mHandler;

    CarPropertyEventListenerToService(SingleMessageHandler<CarPropertyEvent> handler) {
      mHandler = handler;
    }

    @Override
    public void onEvent(List<CarPropertyEvent> events) {
      mHandler.sendEvents(events);
    }
  }
}
