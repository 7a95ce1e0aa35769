/*
 * Keeps each callback for one property with its requested rate, in insertion order, and keeps the
 * car service's registration at the fastest of those rates. add and remove change the map under
 * the shared lock, call the RegistrationUpdateCallback outside it, and record the registered rate
 * so that a change which leaves the fastest rate as it was makes no call. Events are forwarded to
 * a copy of the callbacks taken under the lock.
 */
package com.android.car.internal;

import android.car.hardware.property.CarPropertyEvent;
import android.car.hardware.property.CarPropertyManager.CarPropertyEventCallback;
import android.car.hardware.property.CarPropertyValue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The callbacks of one property, each with the rate that it asked for. The property stays
 * registered with the car service at the fastest of those rates while any callback is left.
 */
public class CarPropertyEventCallbackController {
  /** Registers the property with the car service, or takes it off; false where that failed. */
  public interface RegistrationUpdateCallback {
    boolean register(int propertyId, float rate);

    boolean unregister(int propertyId);
  }

  private final int mPropertyId;
  private final Object mLock;
  private final RegistrationUpdateCallback mRegistrationUpdateCallback;
  private final Map<CarPropertyEventCallback, Float> mRates = new LinkedHashMap<>();
  /**
   * -1 means not registered; remove sets it back to -1 when the last callback goes.
   */
  private float mRegisteredRate = -1;

  public CarPropertyEventCallbackController(int propertyId, Object lock,
      RegistrationUpdateCallback registrationUpdateCallback) {
    mPropertyId = propertyId;
    mLock = lock;
    mRegistrationUpdateCallback = registrationUpdateCallback;
  }

  /**
   * Adds callback, or changes its rate, and registers the property again where the fastest rate
   * is no longer the registered one. Where that registration fails or throws, a new callback is not
   * kept, and one that was kept goes back to its earlier rate, so that remove finds it; where it
   * fails, false is returned.
   */
  public boolean add(CarPropertyEventCallback callback, float rate) {
    Float previousRate;
    float fastestRate;
    synchronized (mLock) {
      previousRate = mRates.put(callback, rate);
      // Never empty here, since put has just added callback, so max does not throw.
      fastestRate = Collections.max(mRates.values());
      // Example: with A at 5 registered at 5, adding B at 10 gives 10, so the property is
      // registered again at 10; adding C at 1 then still gives 10 and returns true with no call.
      if (fastestRate == mRegisteredRate) {
        return true;
      }
    }
    boolean registered = false;
    try {
      registered = mRegistrationUpdateCallback.register(mPropertyId, fastestRate);
      return registered;
    } finally {
      synchronized (mLock) {
        if (registered) {
          mRegisteredRate = fastestRate;
        } else if (previousRate == null) {
          mRates.remove(callback);
        } else {
          mRates.put(callback, previousRate);
        }
      }
    }
  }

  /**
   * Removes callback; where none is left, the property is taken off, and where the fastest left is
   * slower than the registered rate, it is registered again at that rate. True where none is left.
   */
  public boolean remove(CarPropertyEventCallback callback) {
    float fastestRate;
    synchronized (mLock) {
      // An unknown callback changes nothing; the result only reports whether no callbacks are
      // left.
      if (mRates.remove(callback) == null) {
        return mRates.isEmpty();
      }
      // Example: with A at 5 and B at 10 registered at 10, removing B gives 5, which is below 10,
      // so the property is registered again at 5; removing A then leaves none, gives -1, and the
      // property is unregistered.
      fastestRate = mRates.isEmpty() ? -1 : Collections.max(mRates.values());
      if (!mRates.isEmpty() && fastestRate >= mRegisteredRate) {
        return false;
      }
      mRegisteredRate = fastestRate;
    }
    if (fastestRate >= 0) {
      mRegistrationUpdateCallback.register(mPropertyId, fastestRate);
      return false;
    }
    mRegistrationUpdateCallback.unregister(mPropertyId);
    return true;
  }

  public void forwardPropertyChanged(CarPropertyEvent event) {
    for (CarPropertyEventCallback callback : callbacks()) {
      callback.onChangeEvent(event.getCarPropertyValue());
    }
  }

  public void forwardErrorEvent(CarPropertyEvent event) {
    CarPropertyValue<?> value = event.getCarPropertyValue();
    for (CarPropertyEventCallback callback : callbacks()) {
      callback.onErrorEvent(value.getPropertyId(), value.getAreaId());
    }
  }

  private List<CarPropertyEventCallback> callbacks() {
    synchronized (mLock) {
      // A copy, so callbacks run without the lock held and may add or remove callbacks while
      // events are being forwarded.
      return new ArrayList<>(mRates.keySet());
    }
  }
}
