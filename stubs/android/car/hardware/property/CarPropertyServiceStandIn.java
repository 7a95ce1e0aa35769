// Stand-in for the car service's property service and the vehicle behind it, which are not
// rebuilt here. The vehicle has the properties that it is made with, and reports their values and
// errors through report and reportError; a listener that registers for one of them hears its
// current value at once, and then what the vehicle reports. A property that it lacks is refused.
package android.car.hardware.property;

import android.car.VehiclePropertyIds;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarPropertyServiceStandIn extends ICarProperty.Stub {
  private final Map<Integer, CarPropertyValue<?>> mValues = new HashMap<>();
  private final Map<Integer, Map<IBinder, ICarPropertyEventListener>> mListeners = new HashMap<>();

  public CarPropertyServiceStandIn(CarPropertyValue<?>... values) {
    for (CarPropertyValue<?> value : values) {
      mValues.put(value.getPropertyId(), value);
      mListeners.put(value.getPropertyId(), new LinkedHashMap<>());
    }
  }

  /**
   * rate is ignored here: events come only when report is called, where the car service also sends
   * a continuous property's value at that rate.
   */
  @Override
  public void registerListener(int propertyId, float rate, ICarPropertyEventListener listener)
      throws RemoteException {
    CarPropertyValue<?> current;
    synchronized (this) {
      if (!mValues.containsKey(propertyId)) {
        throw new IllegalArgumentException(
            "Property " + VehiclePropertyIds.toString(propertyId) + " is not supported");
      }
      mListeners.get(propertyId).put(listener.asBinder(), listener);
      current = mValues.get(propertyId);
    }
    listener.onEvent(
        List.of(new CarPropertyEvent(CarPropertyEvent.PROPERTY_EVENT_PROPERTY_CHANGE, current)));
  }

  @Override
  public synchronized void unregisterListener(int propertyId, ICarPropertyEventListener listener) {
    Map<IBinder, ICarPropertyEventListener> listeners = mListeners.get(propertyId);
    if (listeners != null) {
      listeners.remove(listener.asBinder());
    }
  }

  /** The vehicle has a new value: it is kept, and each listener of its property hears it. */
  public void report(CarPropertyValue<?> value) throws RemoteException {
    synchronized (this) {
      mValues.put(value.getPropertyId(), value);
      mListeners.putIfAbsent(value.getPropertyId(), new LinkedHashMap<>());
    }
    send(new CarPropertyEvent(CarPropertyEvent.PROPERTY_EVENT_PROPERTY_CHANGE, value));
  }

  /** The vehicle failed at a property in areaId: each listener of the property hears it. */
  public void reportError(int propertyId, int areaId) throws RemoteException {
    send(new CarPropertyEvent(CarPropertyEvent.PROPERTY_EVENT_ERROR,
        new CarPropertyValue<>(propertyId, areaId, null)));
  }

  private void send(CarPropertyEvent event) throws RemoteException {
    List<ICarPropertyEventListener> listeners;
    synchronized (this) {
      listeners = new ArrayList<>(
          mListeners.getOrDefault(event.getCarPropertyValue().getPropertyId(), Map.of()).values());
    }
    for (ICarPropertyEventListener listener : listeners) {
      listener.onEvent(List.of(event));
    }
  }
}
