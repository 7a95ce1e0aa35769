/*
 * Drives DeviceLockManager against a DeviceLockServiceStandIn reached through BinderDriver. It
 * checks that lock and unlock requests reach the service and that outcomes are handed to the
 * caller's executor. The executor is queued::add, so each result waits in queued until the test
 * runs it. Because of this, the test can show that nothing arrived before then. The queued and
 * outcomes fields are shared by every call in a test.
 */
package android.devicelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import android.os.BinderDriver;
import android.os.OutcomeReceiver;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class DeviceLockManagerTest {
  /**
   * The executor queue: the manager's deliveries land here and run only when the test drains the
   * list.
   */
  private final List<Runnable> queued = new ArrayList<>();
  private final List<Object> outcomes = new ArrayList<>();
  /**
   * Records "done" for a success and the exception object itself for a failure, so both the order
   * and the exception type can be asserted.
   */
  private final OutcomeReceiver<Void, Exception> receiver = new OutcomeReceiver<>() {
    @Override
    public void onResult(Void result) {
      outcomes.add("done");
    }

    @Override
    public void onError(Exception error) {
      outcomes.add(error);
    }
  };

  /**
   * Each call builds a new manager over a fresh remote binder of the same service object, so the
   * lock state carries over through the service.
   */
  private static DeviceLockManager managerOf(IDeviceLockService.Stub service) {
    return new DeviceLockManager(
        IDeviceLockService.Stub.asInterface(BinderDriver.remote(service)));
  }

  @Test
  void lockAndUnlockReachTheServiceAndReportOnTheExecutor() throws Exception {
    DeviceLockServiceStandIn service = new DeviceLockServiceStandIn(0, "490154203237518");
    List<Boolean> locked = new ArrayList<>();
    IIsDeviceLockedCallback.Stub state = new IIsDeviceLockedCallback.Stub() {
      @Override
      public void onIsDeviceLocked(boolean isDeviceLocked) {
        locked.add(isDeviceLocked);
      }

      @Override
      public void onError(int errCode) {}
    };

    // The service's lock state is read right after each request, so locked gets true after lock
    // and false after unlock.
    managerOf(service).lockDevice(queued::add, receiver);
    service.isDeviceLocked(state);
    managerOf(service).unlockDevice(queued::add, receiver);
    service.isDeviceLocked(state);

    // Nothing is recorded until the queued runnables run, which shows that delivery goes through
    // the executor.
    assertEquals(List.of(), outcomes);
    queued.forEach(Runnable::run);
    assertEquals(List.of("done", "done"), outcomes);
    assertEquals(List.of(true, false), locked);
  }

  @Test
  void errorCodeBecomesItsExceptionOnTheExecutor() {
    DeviceLockServiceStandIn refusing = new DeviceLockServiceStandIn(0, null) {
      @Override
      public void lockDevice(ILockUnlockDeviceCallback callback) throws android.os.RemoteException {
        callback.onError(ILockUnlockDeviceCallback.ERROR_SECURITY);
      }

      @Override
      public void unlockDevice(ILockUnlockDeviceCallback callback)
          throws android.os.RemoteException {
        callback.onError(ILockUnlockDeviceCallback.ERROR_UNKNOWN);
      }
    };

    managerOf(refusing).lockDevice(queued::add, receiver);
    managerOf(refusing).unlockDevice(queued::add, receiver);

    assertEquals(List.of(), outcomes);
    queued.forEach(Runnable::run);
    // ERROR_SECURITY is expected to arrive as a SecurityException. ERROR_UNKNOWN is expected as
    // exactly RuntimeException, checked by class and not by instanceof.
    assertInstanceOf(SecurityException.class, outcomes.get(0));
    assertEquals(RuntimeException.class, outcomes.get(1).getClass());
  }
}
