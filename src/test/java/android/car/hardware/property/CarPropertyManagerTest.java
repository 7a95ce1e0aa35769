/*
 * Tests CarPropertyManager against CarPropertyServiceStandIn, published under car_property in
 * ServiceManager. It covers delivery of values and errors, refusal of unknown properties, and how
 * the manager registers a property again with the service as callbacks at different rates come and
 * go. The anonymous service subclass records every accepted rate and every unregistered property.
 * It can throw refusal or reject rates above fastestRate, and it runs a hook inside
 * unregisterListener so a test can race a registration against it. Events arrive on another
 * thread, so Heard waits for each one.
 */
package android.car.hardware.property;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.os.RemoteException;
import android.os.ServiceManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class CarPropertyManagerTest {
  /**
   * The two property ids the vehicle knows. SPEED starts with value 12.5f and GEAR with 4.
   */
  private static final int SPEED = 0x11600207;
  private static final int GEAR = 0x11400400;

  /**
   * Every rate the service accepted, in order. A refused or over-limit registration never reaches
   * the add.
   */
  private final List<Float> registeredRates = new ArrayList<>();
  /**
   * Property ids passed to unregisterListener, in call order.
   */
  private final List<Integer> unregisteredProperties = new ArrayList<>();
  /**
   * Cap on accepted rates. Float.MAX_VALUE lets every rate through until a test lowers it.
   */
  private float fastestRate = Float.MAX_VALUE;
  /**
   * When set, registerListener throws it before recording anything.
   */
  private RuntimeException refusal;
  /**
   * Runs at the start of unregisterListener, before the service forgets the listener, while the
   * manager's unregisterCallback is still in progress.
   */
  private Runnable whileUnregistering = () -> {};
  private final CarPropertyServiceStandIn vehicle = new CarPropertyServiceStandIn(
      new CarPropertyValue<>(SPEED, 0, 12.5f), new CarPropertyValue<>(GEAR, 0, 4)) {
    @Override
    public void registerListener(int propertyId, float rate, ICarPropertyEventListener listener)
        throws RemoteException {
      if (refusal != null) {
        throw refusal;
      }
      // Example: with fastestRate at 50, a rate of 100 throws here and is not added to
      // registeredRates.
      if (rate > fastestRate) {
        throw new IllegalArgumentException("Rate " + rate + " is above " + fastestRate);
      }
      registeredRates.add(rate);
      super.registerListener(propertyId, rate, listener);
    }

    @Override
    public void unregisterListener(int propertyId, ICarPropertyEventListener listener) {
      whileUnregistering.run();
      unregisteredProperties.add(propertyId);
      super.unregisterListener(propertyId, listener);
    }
  };
  private final CarPropertyManager manager;

  CarPropertyManagerTest() {
    // The service must be published before the manager is built, because the manager receives the
    // binder that ServiceManager hands back.
    ServiceManager.addService("car_property", vehicle);
    manager = new CarPropertyManager(ServiceManager.getService("car_property"));
  }

  /** Writes down what it hears, as "propertyId=value" or "error propertyId/areaId". */
  private static class Heard extends LinkedBlockingQueue<String>
      implements CarPropertyManager.CarPropertyEventCallback {
    @Override
    public void onChangeEvent(CarPropertyValue<?> value) {
      // Property ids print in hex, so SPEED appears as 11600207, and a float value prints like
      // 20.0.
      add(Integer.toHexString(value.getPropertyId()) + "=" + value.getValue());
    }

    @Override
    public void onErrorEvent(int propertyId, int areaId) {
      add("error " + Integer.toHexString(propertyId) + "/" + areaId);
    }

    String next() throws InterruptedException {
      // Gives null after five seconds without an event, which fails the next assertEquals instead
      // of hanging the test.
      return poll(5, TimeUnit.SECONDS);
    }
  }

  @Test
  void aRegisteredCallbackHearsTheValueThenEachChange() throws Exception {
    Heard heard = new Heard();

    // Registering delivers the current value, 12.5, before any change is reported.
    assertTrue(manager.registerCallback(heard, SPEED, 10f));
    assertEquals("11600207=12.5", heard.next());
    vehicle.report(new CarPropertyValue<>(SPEED, 0, 20f));
    assertEquals("11600207=20.0", heard.next());
  }

  @Test
  void errorsReachTheCallbackWithTheirArea() throws Exception {
    Heard heard = new Heard();
    manager.registerCallback(heard, GEAR, 1f);
    heard.next();

    vehicle.reportError(GEAR, 4);

    assertEquals("error 11400400/4", heard.next());
  }

  @Test
  void aPropertyThatTheVehicleLacksIsRefused() throws Exception {
    Heard heard = new Heard();

    // An id the vehicle lacks is refused with false, and the same callback can still register for
    // GEAR afterwards.
    assertFalse(manager.registerCallback(heard, 0x1234, 1f));
    assertTrue(manager.registerCallback(heard, GEAR, 1f));
    assertEquals("11400400=4", heard.next());
  }

  @Test
  void anUnregisteredCallbackHearsNoMoreWhileAnotherStillDoes() throws Exception {
    Heard gone = new Heard();
    Heard stays = new Heard();
    manager.registerCallback(gone, SPEED, 1f);
    assertEquals("11600207=12.5", gone.next());
    manager.registerCallback(stays, SPEED, 1f);

    // After gone leaves, 30 reaches only stays. Once stays also leaves, 40 reaches neither.
    // Registering both again for GEAR gives each the current value 4 as its next event, with no
    // SPEED value queued before it.
    manager.unregisterCallback(gone);
    vehicle.report(new CarPropertyValue<>(SPEED, 0, 30f));
    assertEquals("11600207=30.0", stays.next());
    manager.unregisterCallback(stays);
    vehicle.report(new CarPropertyValue<>(SPEED, 0, 40f));
    manager.registerCallback(gone, GEAR, 1f);
    manager.registerCallback(stays, GEAR, 2f);

    assertEquals("11400400=4", gone.next());
    assertEquals("11400400=4", stays.next());
  }

  @Test
  void whenTheFastestCallbackLeavesThePropertyIsRegisteredAtTheFastestRateLeft() {
    Heard fast = new Heard();
    // Trace: rates 1 and 10 are registered. When the 10 callback leaves, the manager registers the
    // property again at 1, giving 1, 10, 1.
    manager.registerCallback(new Heard(), SPEED, 1f);
    manager.registerCallback(fast, SPEED, 10f);

    manager.unregisterCallback(fast);

    assertEquals(List.of(1f, 10f, 1f), registeredRates);
  }

  @Test
  void aCallbackRegisteredAgainAtASlowerRateLeavesThePropertyAtTheFastestRateLeft() {
    Heard fast = new Heard();
    manager.registerCallback(fast, SPEED, 10f);
    manager.registerCallback(new Heard(), SPEED, 5f);

    // The callbacks now ask for 1 and 5, and the service was last given 5, so no further
    // registration is recorded.
    assertTrue(manager.registerCallback(fast, SPEED, 1f));

    assertEquals(List.of(10f, 5f), registeredRates);
  }

  @Test
  void aCallbackRefusedAFasterRateLeavesThePropertyAtTheRateLeftOrTakesItOff() {
    fastestRate = 50f;
    Heard fast = new Heard();
    Heard only = new Heard();
    manager.registerCallback(fast, SPEED, 10f);
    manager.registerCallback(new Heard(), SPEED, 1f);
    manager.registerCallback(only, GEAR, 10f);

    // Both faster rates are refused. For SPEED, the earlier 10 and 1 stay with no new
    // registration. For GEAR, the refused callback was its only one, so the property is
    // unregistered.
    assertFalse(manager.registerCallback(fast, SPEED, 100f));
    assertFalse(manager.registerCallback(only, GEAR, 100f));

    assertEquals(List.of(10f, 10f, 1f), registeredRates);
    assertEquals(List.of(GEAR), unregisteredProperties);
  }

  @Test
  void aCallbackWhoseRegistrationThrowsIsNotKept() throws Exception {
    Heard refused = new Heard();
    Heard other = new Heard();
    refusal = new SecurityException("requires android.car.permission.CAR_SPEED");
    // The service's exception reaches the caller unchanged. refusal is cleared before the test
    // goes on.
    assertThrows(SecurityException.class, () -> manager.registerCallback(refused, SPEED, 1f));
    refusal = null;

    assertTrue(manager.registerCallback(other, SPEED, 1f));
    vehicle.report(new CarPropertyValue<>(SPEED, 0, 30f));
    // other hears the current value and then 30, while refused heard nothing, so the registration
    // that threw left no callback behind.
    assertEquals("11600207=12.5", other.next());
    assertEquals("11600207=30.0", other.next());
    assertTrue(refused.isEmpty());
  }

  @Test
  void aCallbackRegisteredWhileTheLastOneIsUnregisteredHearsWhatFollows() throws Exception {
    Heard first = new Heard();
    Heard second = new Heard();
    manager.registerCallback(first, SPEED, 1f);
    assertEquals("11600207=12.5", first.next());
    // This registration is started from inside unregisterListener, so it races the unregistering
    // of first. join(200) gives it time to finish or to block on whatever unregisterCallback
    // holds.
    Thread registering = new Thread(() -> manager.registerCallback(second, SPEED, 1f));
    whileUnregistering = () -> {
      registering.start();
      try {
        registering.join(200);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    };

    manager.unregisterCallback(first);
    registering.join();
    vehicle.report(new CarPropertyValue<>(SPEED, 0, 30f));

    // second must still hear the current value and the later 30, so the property ends up
    // registered even though first was being unregistered at the same time.
    assertEquals("11600207=12.5", second.next());
    assertEquals("11600207=30.0", second.next());
  }
}
