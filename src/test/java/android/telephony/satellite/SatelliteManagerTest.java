/*
 * Runs the satellite manager end to end against a stub modem and a real satellite controller on
 * the main looper. Before each test, the modem and the telephony service are registered in the
 * service manager and the main looper is given time to settle. Tests drive the satellite side
 * through the modem stub, with calls such as moveSatellite and receiveDatagram. They turn the
 * satellite on and off through the controller and observe the manager's callbacks through futures
 * and queues. Several tests need the modem to be on, and they switch it on with provisionAndEnable
 * before registering for updates.
 */
package android.telephony.satellite;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ServiceManager;
import android.telephony.SubscriptionManager;
import android.telephony.satellite.stub.SatelliteModem;
import com.android.internal.telephony.IIntegerConsumer;
import com.android.internal.telephony.TelephonyService;
import com.android.internal.telephony.TelephonyTestSupport;
import com.android.internal.telephony.satellite.SatelliteController;
import com.android.internal.telephony.satellite.SatelliteModemInterface;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SatelliteManagerTest {
  /**
   * The stub plays the satellite side: tests move the satellite and inject datagrams through it.
   */
  private final SatelliteModem modem = new SatelliteModem(new android.telephony.satellite.stub.SatelliteCapabilities());
  private final SatelliteManager manager = new SatelliteManager();
  /**
   * This is created anew before each test. Tests call it directly to switch the satellite on or
   * off.
   */
  private SatelliteController controller;

  @BeforeEach
  void startThePhoneProcess() throws Exception {
    // The modem is registered under the satellite service name before the controller is created.
    ServiceManager.addService(SatelliteModemInterface.SATELLITE_SERVICE, modem);
    controller = new SatelliteController(Looper.getMainLooper());
    ServiceManager.addService(Context.TELEPHONY_SERVICE, new TelephonyService(controller, null));
    // Posts a no-op to the main looper and waits for it to run, three times in a row. Work that
    // the controller's setup queued, and any work that this work queues in turn, gets a chance to
    // run before the test starts. A round that times out after five seconds is not reported.
    for (int round = 0; round < 3; round++) {
      CountDownLatch done = new CountDownLatch(1);
      new Handler(Looper.getMainLooper()).post(done::countDown);
      done.await(5, SECONDS);
    }
  }

  /**
   * Provisions with a non-empty token and ignores the result of that step. It then asks the
   * controller to turn the satellite on for the default subscription and returns the controller's
   * result code, waiting at most five seconds for it.
   */
  private int provisionAndEnable() throws Exception {
    CompletableFuture<Integer> enabled = new CompletableFuture<>();
    manager.provisionSatelliteService("token", new byte[0], Runnable::run, result -> {});
    controller.requestSatelliteEnabled(SubscriptionManager.DEFAULT_SUBSCRIPTION_ID, true, false,
        new IIntegerConsumer.Stub() {
          @Override
          public void accept(int result) {
            enabled.complete(result);
          }
        });
    return enabled.get(5, SECONDS);
  }

  @Test
  void provisioningAnswersEachRequestWithItsResult() throws Exception {
    CompletableFuture<Integer> withoutToken = new CompletableFuture<>();
    CompletableFuture<Integer> withToken = new CompletableFuture<>();

    // An empty token is refused with SATELLITE_INVALID_ARGUMENTS, while a token with data
    // succeeds. Each future holds the answer to its own request.
    manager.provisionSatelliteService("", new byte[0], Runnable::run, withoutToken::complete);
    manager.provisionSatelliteService("token", new byte[] {1}, Runnable::run, withToken::complete);

    assertEquals(SatelliteManager.SATELLITE_INVALID_ARGUMENTS, withoutToken.get(5, SECONDS));
    assertEquals(SatelliteManager.SATELLITE_ERROR_NONE, withToken.get(5, SECONDS));
  }

  @Test
  void transmissionUpdatesStartOnlyWithTheModemOnAndThenReportThePosition() throws Exception {
    CompletableFuture<Integer> whileOff = new CompletableFuture<>();
    CompletableFuture<Integer> whileOn = new CompletableFuture<>();
    CompletableFuture<PointingInfo> position = new CompletableFuture<>();
    SatelliteTransmissionUpdateCallback callback = new SatelliteTransmissionUpdateCallback() {
      @Override
      public void onSatellitePositionChanged(PointingInfo pointingInfo) {
        position.complete(pointingInfo);
      }

      @Override
      public void onSendDatagramStateChanged(int state, int sendPendingCount, int errorCode) {}

      @Override
      public void onReceiveDatagramStateChanged(int state, int receivePendingCount,
          int errorCode) {}
    };

    // The modem is still off at this point, so starting updates is refused with
    // SATELLITE_INVALID_MODEM_STATE.
    manager.startSatelliteTransmissionUpdates(Runnable::run, whileOff::complete, callback);
    assertEquals(SatelliteManager.SATELLITE_INVALID_MODEM_STATE, whileOff.get(5, SECONDS));
    assertEquals(SatelliteManager.SATELLITE_ERROR_NONE, provisionAndEnable());
    manager.startSatelliteTransmissionUpdates(Runnable::run, whileOn::complete, callback);
    assertEquals(SatelliteManager.SATELLITE_ERROR_NONE, whileOn.get(5, SECONDS));
    // Once updates have started, moving the stub's satellite to azimuth 120 and elevation 35 must
    // arrive as a PointingInfo carrying the same two angles.
    modem.moveSatellite(120f, 35f);

    PointingInfo info = position.get(5, SECONDS);
    assertEquals(120f, info.getSatelliteAzimuthDegrees());
    assertEquals(35f, info.getSatelliteElevationDegrees());
  }

  @Test
  void eachTransferStateReachesTheCallbackOfItsDirectionAndAStateOfNeitherReachesBoth()
      throws Exception {
    BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    CompletableFuture<Integer> started = new CompletableFuture<>();
    provisionAndEnable();
    manager.startSatelliteTransmissionUpdates(Runnable::run, started::complete,
        new SatelliteTransmissionUpdateCallback() {
          @Override
          public void onSatellitePositionChanged(PointingInfo pointingInfo) {}

          @Override
          public void onSendDatagramStateChanged(int state, int sendPendingCount, int errorCode) {
            heard.add("send " + state);
          }

          @Override
          public void onReceiveDatagramStateChanged(int state, int receivePendingCount,
              int errorCode) {
            heard.add("receive " + state);
          }
        });
    started.get(5, SECONDS);

    // Two datagrams are injected, with pending counts of 1 and 0. Each must produce a
    // receive-state callback with state 4. Turning the satellite off must then report state -1 to
    // both the send and the receive callbacks.
    modem.receiveDatagram(new byte[] {1}, 1);
    modem.receiveDatagram(new byte[] {2}, 0);
    controller.requestSatelliteEnabled(SubscriptionManager.DEFAULT_SUBSCRIPTION_ID, false, false,
        new IIntegerConsumer.Stub() {
          @Override
          public void accept(int result) {}
        });
    // Runs everything queued on the main looper, so that all four callbacks have been heard before
    // the queue is read.
    TelephonyTestSupport.drainMainLooper();

    // List.copyOf takes the queue in insertion order. The test therefore also checks that the two
    // receive events come before the two off events.
    assertEquals(List.of("receive 4", "receive 4", "send -1", "receive -1"), List.copyOf(heard));
  }

  @Test
  void theModemStateReachesTheStateCallback() throws Exception {
    BlockingQueue<Integer> states = new LinkedBlockingQueue<>();

    // Registers before switching the modem on, so the IDLE state reported while it is being
    // enabled is caught. poll returns null after five seconds, which fails the comparison.
    int registered = manager.registerForSatelliteModemStateChanged(Runnable::run, states::add);
    provisionAndEnable();

    assertEquals(SatelliteManager.SATELLITE_ERROR_NONE, registered);
    assertEquals(SatelliteManager.SATELLITE_MODEM_STATE_IDLE, states.poll(5, SECONDS));
  }

  @Test
  void aReceivedDatagramReachesTheDatagramCallbackWhichAcknowledgesIt() throws Exception {
    CompletableFuture<byte[]> received = new CompletableFuture<>();
    CompletableFuture<Integer> pending = new CompletableFuture<>();

    int registered = manager.registerForSatelliteDatagram(Runnable::run,
        (datagramId, datagram, pendingCount, ack) -> {
          // The callback acknowledges the datagram through the given consumer before recording
          // what it received.
          ack.accept(null);
          pending.complete(pendingCount);
          received.complete(datagram.getSatelliteDatagram());
        });
    modem.receiveDatagram(new byte[] {4, 2}, 3);

    assertEquals(SatelliteManager.SATELLITE_ERROR_NONE, registered);
    assertArrayEquals(new byte[] {4, 2}, received.get(5, SECONDS));
    // The pending count given to the modem stub, 3, must reach the callback unchanged.
    assertEquals(3, pending.get(5, SECONDS));
  }
}
