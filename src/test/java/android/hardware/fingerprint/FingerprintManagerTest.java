/*
 * Drives a FingerprintManager from a ContextImpl against a FingerprintServiceStandIn registered in
 * ServiceManager. Every callback is recorded as a string in events, so the order of outcomes can
 * be asserted. Requests are made from the test thread, and the callbacks are expected on the main
 * looper. awaitMainThread posts a marker there and waits, so everything queued before it has been
 * delivered. setUp registers a fresh service before each test. Some tests register subclasses that
 * send extra receiver calls, then check that calls belonging to no running request are not passed
 * on.
 */
package android.hardware.fingerprint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.app.ContextImpl;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FingerprintManagerTest {
  /**
   * Callbacks may add from the main looper thread while the test thread reads.
   */
  private final List<String> events = new CopyOnWriteArrayList<>();
  /**
   * Holds the fingerprint from the latest match so that a later remove can name it.
   */
  private final AtomicReference<Fingerprint> matched = new AtomicReference<>();
  private FingerprintManager manager;

  /**
   * Each event includes its sensor or user id, so the expected list shows which request it came
   * from.
   */
  private final FingerprintManager.AuthenticationCallback authentication = new FingerprintManager.AuthenticationCallback() {
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
      matched.set(result.getFingerprint());
      events.add("matched " + result.getFingerprint().getName() + " of " + result.getUserId() + " " + result.isStrongBiometric());
    }

    @Override
    public void onAuthenticationFailed() {
      events.add("no match");
    }

    @Override
    public void onAuthenticationAcquired(int acquireInfo) {
      events.add("acquired " + acquireInfo);
    }

    @Override
    public void onUdfpsPointerDown(int sensorId) {
      events.add("down " + sensorId);
    }

    @Override
    public void onUdfpsPointerUp(int sensorId) {
      events.add("up " + sensorId);
    }
  };

  private final FingerprintManager.RemovalCallback removal = new FingerprintManager.RemovalCallback() {
    @Override
    public void onRemovalError(Fingerprint fp, int errMsgId, CharSequence errString) {
      events.add("not removed " + errMsgId);
    }

    @Override
    public void onRemovalSucceeded(Fingerprint fp, int remaining) {
      events.add("removed " + fp.getName());
    }
  };

  @BeforeEach
  void setUp() {
    ServiceManager.addService(Context.FINGERPRINT_SERVICE, new FingerprintServiceStandIn());
    manager = (FingerprintManager) new ContextImpl().getSystemService(Context.FINGERPRINT_SERVICE);
  }

  private static void awaitMainThread() throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    new Handler(Looper.getMainLooper()).post(done::countDown);
    assertTrue(done.await(5, TimeUnit.SECONDS));
  }

  @Test
  void eachRequestsOutcomeReachesItsCallbackOnTheMainThread() throws Exception {
    manager.enroll(0, new FingerprintManager.EnrollmentCallback() {
      @Override
      public void onEnrollmentProgress(int remaining) {
        // Also records whether this runs on the main looper thread; the expected text ends in
        // true.
        events.add("enrolled, " + remaining + " left " + Looper.getMainLooper().isCurrentThread());
      }
    });
    manager.authenticate(2, 0, authentication);
    manager.generateChallenge(2, 0, (sensorId, userId, challenge) -> events.add("challenge " + challenge));
    manager.detectFingerprint(2, 0, (sensorId, userId, strong) -> events.add("detected on " + sensorId + " " + strong));
    // Delivery must finish before remove, because remove reads matched, which is set only by the
    // authentication success.
    awaitMainThread();
    manager.remove(matched.get(), 0, removal);
    awaitMainThread();

    // The expected order is enrollment; then authentication's pointer down, acquired, pointer up
    // and match; then challenge; then detection; then removal of the matched print.
    assertEquals(List.of("enrolled, 0 left true", "down 2", "acquired 0", "up 2", "matched Finger 1 of 0 true",
        "challenge 1", "detected on 2 true", "removed Finger 1"), events);
  }

  @Test
  void withNoPrintNothingMatchesAndNothingIsRemoved() throws Exception {
    // Nothing was enrolled, so authentication ends in no match, and removing an unknown print
    // gives FINGERPRINT_ERROR_UNABLE_TO_REMOVE.
    manager.authenticate(2, 0, authentication);
    manager.remove(new Fingerprint("Finger 9", 9), 0, removal);
    awaitMainThread();

    assertEquals(List.of("down 2", "acquired 0", "up 2", "no match",
        "not removed " + FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_REMOVE), events);
  }

  @Test
  void aPointerLiftedAfterTheMatchLeavesTheMainThreadRunning() throws Exception {
    ServiceManager.addService(Context.FINGERPRINT_SERVICE, new FingerprintServiceStandIn() {
      @Override
      public void authenticate(int sensorId, int userId, IFingerprintServiceReceiver receiver)
          throws RemoteException {
        // After the normal answer, the service sends one more pointer-up. The expected list holds
        // only one "up 2", so the extra one is not delivered. awaitMainThread returning shows the
        // main thread is still running.
        super.authenticate(sensorId, userId, receiver);
        receiver.onUdfpsPointerUp(sensorId);
      }
    });
    // The manager is fetched again so that it is bound to the service registered just above.
    manager = (FingerprintManager) new ContextImpl().getSystemService(Context.FINGERPRINT_SERVICE);
    manager.enroll(0, new FingerprintManager.EnrollmentCallback() {});
    manager.authenticate(2, 0, authentication);
    awaitMainThread();

    assertEquals(List.of("down 2", "acquired 0", "up 2", "matched Finger 1 of 0 true"), events);
  }

  @Test
  void anEnrollmentOnTheUnderDisplaySensorHearsItsResultWithNoAuthenticationRunning() throws Exception {
    ServiceManager.addService(Context.FINGERPRINT_SERVICE, new FingerprintServiceStandIn() {
      @Override
      public void enroll(int userId, IFingerprintServiceReceiver receiver) throws RemoteException {
        // Sends authentication-style events during enrollment. No authentication is running, so
        // only the enrollment progress is expected to be recorded.
        receiver.onUdfpsPointerDown(2);
        receiver.onAcquired(FingerprintManager.FINGERPRINT_ACQUIRED_GOOD, 0);
        receiver.onUdfpsPointerUp(2);
        receiver.onAuthenticationFailed();
        super.enroll(userId, receiver);
      }
    });
    manager = (FingerprintManager) new ContextImpl().getSystemService(Context.FINGERPRINT_SERVICE);
    manager.enroll(7, new FingerprintManager.EnrollmentCallback() {
      @Override
      public void onEnrollmentProgress(int remaining) {
        events.add("enrolled, " + remaining + " left");
      }
    });
    awaitMainThread();

    assertEquals(List.of("enrolled, 0 left"), events);
  }

  @Test
  void aRequestMadeTwiceInOneTurnOfTheMainThreadAnswersTheSecondCallbackOnceAndTheMainThreadLives() throws Exception {
    // All six calls run inside one main-looper task, so no answer can be delivered between them.
    new Handler(Looper.getMainLooper()).post(() -> {
      manager.enroll(9, new FingerprintManager.EnrollmentCallback() {});
      manager.enroll(9, new FingerprintManager.EnrollmentCallback() {
        @Override
        public void onEnrollmentProgress(int remaining) {
          events.add("enrolled, " + remaining + " left");
        }
      });
      manager.authenticate(0, 9, new FingerprintManager.AuthenticationCallback() {});
      manager.authenticate(0, 9, authentication);
      manager.remove(new Fingerprint("Finger 1", 1), 9, new FingerprintManager.RemovalCallback() {});
      manager.remove(new Fingerprint("Finger 2", 2), 9, removal);
    });
    // Waits twice, because answers produced by the posted task can be queued after the first
    // marker; the second marker follows them.
    awaitMainThread();
    awaitMainThread();

    // Each request was made twice for user 9. The second callbacks are expected to report exactly
    // once each, with one enrollment, one full authentication sequence and one removal.
    assertEquals(List.of("enrolled, 0 left", "down 0", "acquired 0", "up 0", "matched Finger 1 of 9 true",
        "removed Finger 1"), events);
  }
}
