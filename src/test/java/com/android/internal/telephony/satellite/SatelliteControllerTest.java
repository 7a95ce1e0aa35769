/*
 * Tests SatelliteController against a SatelliteModem stub that each test registers under the
 * satellite service name before it builds a controller on the main looper. The receiver and
 * consumer helpers turn the controller's callbacks into futures, and each test waits on these for
 * up to five seconds. The stub starts unprovisioned and off, answers each request from that state,
 * and keeps it across controllers. This lets the tests provision or enable it through one
 * controller and then check what a second controller reports.
 */
package com.android.internal.telephony.satellite;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.ServiceManager;
import android.telephony.satellite.SatelliteCapabilities;
import android.telephony.satellite.SatelliteManager;
import android.telephony.satellite.stub.SatelliteModem;
import com.android.internal.telephony.IIntegerConsumer;
import com.android.internal.telephony.TelephonyTestSupport;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SatelliteControllerTest {
  private static final int SUB_ID = 1;
  private SatelliteController controller;

  @BeforeEach
  void startTheModemAndTheController() throws Exception {
    android.telephony.satellite.stub.SatelliteCapabilities capabilities =
        new android.telephony.satellite.stub.SatelliteCapabilities();
    // These values are what the capabilities test expects back: the array {3} must come back as
    // the set {3}, and 255 must come back unchanged.
    capabilities.supportedRadioTechnologies = new int[] {3};
    capabilities.isPointingRequired = true;
    capabilities.maxBytesPerOutgoingDatagram = 255;
    // A fresh modem for every test, so provisioning and enabling done by one test never carry into
    // the next.
    ServiceManager.addService(SatelliteModemInterface.SATELLITE_SERVICE,
        new SatelliteModem(capabilities));
    // Built only after the modem is registered, because every request in these tests is answered
    // by that modem.
    controller = new SatelliteController(Looper.getMainLooper());
    TelephonyTestSupport.drainMainLooper();
  }

  /**
   * With a null handler, onReceiveResult runs on the thread that sends the result. The future then
   * holds {resultCode, resultData} in that order, which the tests index as [0] and [1].
   */
  private static ResultReceiver receiver(CompletableFuture<Object[]> got) {
    return new ResultReceiver(null) {
      @Override
      protected void onReceiveResult(int resultCode, Bundle resultData) {
        got.complete(new Object[] {resultCode, resultData});
      }
    };
  }

  /**
   * Only the first accept counts, since complete ignores later calls. Passing a fresh future that
   * is never read discards the result.
   */
  private static IIntegerConsumer consumer(CompletableFuture<Integer> got) {
    return new IIntegerConsumer.Stub() {
      @Override
      public void accept(int result) {
        got.complete(result);
      }
    };
  }

  @Test
  void theModemsCapabilitiesComeBackAsTheRequestsResult() throws Exception {
    CompletableFuture<Object[]> got = new CompletableFuture<>();

    controller.requestSatelliteCapabilities(SUB_ID, receiver(got));

    // A result that does not arrive within five seconds throws TimeoutException and fails the
    // test.
    Object[] result = got.get(5, SECONDS);
    SatelliteCapabilities capabilities =
        ((Bundle) result[1]).getParcelable(SatelliteManager.KEY_SATELLITE_CAPABILITIES,
            SatelliteCapabilities.class);
    assertEquals(SatelliteManager.SATELLITE_ERROR_NONE, result[0]);
    assertEquals(Set.of(3), capabilities.getSupportedRadioTechnologies());
    assertTrue(capabilities.isPointingRequired());
    assertEquals(255, capabilities.getMaxBytesPerOutgoingDatagram());
  }

  @Test
  void theModemsErrorComesBackAsTheRequestsResult() throws Exception {
    CompletableFuture<Integer> got = new CompletableFuture<>();

    // The modem is still unprovisioned here, so the stub refuses to enable and answers
    // SATELLITE_SERVICE_NOT_PROVISIONED.
    controller.requestSatelliteEnabled(SUB_ID, true, false, consumer(got));

    assertEquals(SatelliteManager.SATELLITE_SERVICE_NOT_PROVISIONED, got.get(5, SECONDS));
  }

  @Test
  void provisioningReportedByTheModemIsWhatTheControllerAnswers() throws Exception {
    CompletableFuture<Object[]> before = new CompletableFuture<>();
    CompletableFuture<Object[]> after = new CompletableFuture<>();

    // Asked before provisioning, the stub answers 0, which must come back as false.
    controller.requestIsSatelliteProvisioned(SUB_ID, receiver(before));
    // A non-empty token passes the stub's check. A null or empty token would be answered with
    // SATELLITE_INVALID_ARGUMENTS and leave it unprovisioned.
    controller.provisionSatelliteService(SUB_ID, "token", new byte[0],
        consumer(new CompletableFuture<>()));
    TelephonyTestSupport.drainMainLooper();
    controller.requestIsSatelliteProvisioned(SUB_ID, receiver(after));

    assertFalse(((Bundle) before.get(5,
        SECONDS)[1]).getBoolean(SatelliteManager.KEY_SATELLITE_PROVISIONED));
    assertTrue(((Bundle) after.get(5,
        SECONDS)[1]).getBoolean(SatelliteManager.KEY_SATELLITE_PROVISIONED));
  }

  @Test
  void aStartingControllerLearnsTheProvisioningFromTheModem() throws Exception {
    CompletableFuture<Object[]> got = new CompletableFuture<>();
    controller.provisionSatelliteService(SUB_ID, "token", new byte[0],
        consumer(new CompletableFuture<>()));
    TelephonyTestSupport.drainMainLooper();

    // A second controller on the same registered modem, which has stayed provisioned.
    SatelliteController restarted = new SatelliteController(Looper.getMainLooper());
    TelephonyTestSupport.drainMainLooper();
    // Read straight after start-up, with no request made, so the value can only come from what the
    // controller learned while starting.
    boolean provisionedAtStart = restarted.isSatelliteProvisioned();
    restarted.requestIsSatelliteProvisioned(SUB_ID, receiver(got));

    assertTrue(provisionedAtStart);
    assertTrue(((Bundle) got.get(5,
        SECONDS)[1]).getBoolean(SatelliteManager.KEY_SATELLITE_PROVISIONED));
  }

  @Test
  void aStartingControllerTurnsTheSatelliteOff() throws Exception {
    CompletableFuture<Integer> enabled = new CompletableFuture<>();
    CompletableFuture<Integer> started = new CompletableFuture<>();
    controller.provisionSatelliteService(SUB_ID, "token", new byte[0], consumer(new CompletableFuture<>()));
    // Enabling succeeds only because the provisioning on the previous line has already set the
    // stub's flag.
    controller.requestSatelliteEnabled(SUB_ID, true, false, consumer(enabled));
    enabled.get(5, SECONDS);

    SatelliteController restarted = new SatelliteController(Looper.getMainLooper());
    TelephonyTestSupport.drainMainLooper();
    // The stub answers SATELLITE_INVALID_MODEM_STATE only while it is off. So this result shows
    // that starting the second controller turned it off after the first had enabled it.
    restarted.startSatelliteTransmissionUpdates(SUB_ID, consumer(started), null);

    assertEquals(SatelliteManager.SATELLITE_ERROR_NONE, enabled.get());
    assertEquals(SatelliteManager.SATELLITE_INVALID_MODEM_STATE, started.get(5, SECONDS));
  }
}
