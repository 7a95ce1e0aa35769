/*
 * Checks when SatelliteSOSMessageRecommender shows its satellite suggestion during an emergency
 * call. It runs with a fake satellite modem, a fake IMS registration service and a 50 ms timeout.
 * Setup starts a call whose display callback counts in shown. Tests change provisioning and IMS
 * registration, sleep for three timeouts, drain the main looper, then count how often the
 * suggestion was shown.
 */
package com.android.internal.telephony.satellite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.os.Looper;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.telephony.ims.ImsMmTelManager;
import android.telephony.ims.ImsReasonInfo;
import android.telephony.ims.ImsRegistrationAttributes;
import android.telephony.ims.aidl.ImsRegistrationService;
import android.telephony.satellite.stub.SatelliteCapabilities;
import android.telephony.satellite.stub.SatelliteModem;
import com.android.internal.telephony.IIntegerConsumer;
import com.android.internal.telephony.TelephonyTestSupport;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SatelliteSOSMessageRecommenderTest {
  /**
   * Kept short so each wait is only 150 ms, three times this value.
   */
  private static final long TIMEOUT_MILLIS = 50;

  private final ImsRegistrationService ims = new ImsRegistrationService();
  private final AtomicInteger shown = new AtomicInteger();
  private SatelliteController controller;
  private SatelliteSOSMessageRecommender recommender;

  @BeforeEach
  void startAnEmergencyCall() throws Exception {
    ServiceManager.addService(SatelliteModemInterface.SATELLITE_SERVICE,
        new SatelliteModem(new SatelliteCapabilities()));
    ServiceManager.addService(ImsMmTelManager.IMS_REGISTRATION_SERVICE, ims);
    controller = new SatelliteController(Looper.getMainLooper());
    // The registration source is the ImsMmTelManager for subscription 1. One test passes a source
    // that throws in its place.
    recommender = new SatelliteSOSMessageRecommender(Looper.getMainLooper(), controller,
        ImsMmTelManager.createForSubscriptionId(1), TIMEOUT_MILLIS);
    recommender.onEmergencyCallStarted(shown::incrementAndGet);
    TelephonyTestSupport.drainMainLooper();
  }

  private void provision() throws Exception {
    // The result is ignored; the consumer exists only to fill the callback argument.
    controller.provisionSatelliteService(1, "token", new byte[0], new IIntegerConsumer.Stub() {
      @Override
      public void accept(int result) {}
    });
  }

  private void waitOutTheTimeout() throws Exception {
    Thread.sleep(TIMEOUT_MILLIS * 3);
    TelephonyTestSupport.drainMainLooper();
  }

  @Test
  void satelliteIsRecommendedWhenProvisionedAndImsStaysUnregistered() throws Exception {
    provision();
    ims.registered(new ImsRegistrationAttributes(ImsRegistrationAttributes.REGISTRATION_TECH_LTE,
        Set.of()));
    // The deregistration after a registration leaves IMS unregistered. Together with provisioning,
    // this is expected to show the suggestion exactly once.
    ims.deregistered(new ImsReasonInfo(ImsReasonInfo.CODE_REGISTRATION_ERROR, 0, ""), 0, 0);
    waitOutTheTimeout();

    assertEquals(1, shown.get());
  }

  @Test
  void satelliteIsNotRecommendedWhileImsIsRegistered() throws Exception {
    provision();
    ims.registered(new ImsRegistrationAttributes(ImsRegistrationAttributes.REGISTRATION_TECH_LTE,
        Set.of()));
    waitOutTheTimeout();

    assertEquals(0, shown.get());
  }

  @Test
  void satelliteIsRecommendedWhenNoImsServiceIsThere() throws Exception {
    provision();
    AtomicInteger shownWithoutIms = new AtomicInteger();
    new SatelliteSOSMessageRecommender(Looper.getMainLooper(), controller,
        (executor, callback) -> {
          throw new IllegalStateException("no IMS service");
        }, TIMEOUT_MILLIS).onEmergencyCallStarted(shownWithoutIms::incrementAndGet);
    waitOutTheTimeout();

    assertEquals(1, shownWithoutIms.get());
  }

  @Test
  void aSecondCallIsDecidedByItsOwnWait() throws Exception {
    provision();
    // Starts a second call 25 ms into the first call's 50 ms wait. If the first started at t, the
    // second shows no earlier than t+75, not at t+50.
    Thread.sleep(TIMEOUT_MILLIS / 2);
    long secondCallStarted = SystemClock.uptimeMillis();
    AtomicLong shownAt = new AtomicLong();
    recommender.onEmergencyCallStarted(() -> shownAt.set(SystemClock.uptimeMillis()));
    waitOutTheTimeout();

    assertTrue(shownAt.get() >= secondCallStarted + TIMEOUT_MILLIS, "shown at " + shownAt);
  }

  @Test
  void satelliteIsNotRecommendedWhenNotProvisioned() throws Exception {
    // Nothing is shown without provisioning, although IMS never registered.
    waitOutTheTimeout();

    assertEquals(0, shown.get());
  }
}
