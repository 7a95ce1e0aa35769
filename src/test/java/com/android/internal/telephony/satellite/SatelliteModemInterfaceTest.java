/*
 * Tests SatelliteModemInterface against a small ISatellite service that hands its listener to the
 * test and answers pointing requests with a fixed code. The start method registers the service,
 * builds the interface and signs one handler up for modem-state and transfer-state changes. That
 * handler copies each message into a queue, and next() reads them back in order. Tests call the
 * service's listener directly, as the modem would, and check which messages come out and what
 * results they carry.
 */
package com.android.internal.telephony.satellite;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import android.os.AsyncResult;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ServiceManager;
import android.telephony.satellite.SatelliteManager;
import android.telephony.satellite.stub.ISatellite;
import android.telephony.satellite.stub.ISatelliteCapabilitiesConsumer;
import android.telephony.satellite.stub.ISatelliteListener;
import com.android.internal.telephony.IIntegerConsumer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SatelliteModemInterfaceTest {
  /**
   * The what codes tell apart the three kinds of message that arrive in the one shared queue.
   */
  private static final int MODEM_STATE = 1;
  private static final int TRANSFER_STATE = 2;
  private static final int POINTING_DONE = 3;

  /** A satellite service that answers every request with code, and hands its listener out. */
  private static final class Service extends ISatellite.Stub {
    final int code;
    /**
     * Set by the interface through setSatelliteListener. The tests call it right after start, so
     * they need the interface to have set it while being built.
     */
    ISatelliteListener listener;

    Service(int code) {
      this.code = code;
    }

    @Override
    public void setSatelliteListener(ISatelliteListener listener) {
      this.listener = listener;
    }

    /**
     * This request and the next two are never answered, since none of these tests makes them.
     */
    @Override
    public void requestSatelliteEnabled(boolean enable, boolean demo,
        IIntegerConsumer resultCallback) {}

    @Override
    public void provisionSatelliteService(String token, byte[] data,
        IIntegerConsumer resultCallback) {}

    @Override
    public void requestSatelliteCapabilities(IIntegerConsumer resultCallback,
        ISatelliteCapabilitiesConsumer callback) {}

    @Override
    public void requestIsSatelliteProvisioned(IIntegerConsumer resultCallback,
        IIntegerConsumer callback) {}

    @Override
    public void startSendingSatellitePointingInfo(IIntegerConsumer resultCallback) throws android.os.RemoteException {
      // Answered at once with the code given to the constructor, on the calling thread.
      resultCallback.accept(code);
    }
  }

  private final BlockingQueue<Message> messages = new LinkedBlockingQueue<>();
  private final Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      // A copy is kept because the looper recycles msg once handleMessage returns. Only what and
      // obj are carried over, and arg1 and arg2 become 0.
      messages.add(Message.obtain(null, msg.what, 0, 0, msg.obj));
    }
  };

  private Service service;
  private SatelliteModemInterface modemInterface;

  /**
   * Called once before each test, and a second time by the error-code test with its own code.
   */
  private void start(int code) {
    service = new Service(code);
    ServiceManager.addService(SatelliteModemInterface.SATELLITE_SERVICE, service);
    modemInterface = new SatelliteModemInterface();
    // Both registrations deliver to the same handler, so one modem event can put two messages in
    // the queue, in the order the interface sends them.
    modemInterface.registerForSatelliteModemStateChanged(handler, MODEM_STATE, null);
    modemInterface.registerForDatagramTransferStateChanged(handler, TRANSFER_STATE, null);
  }

  /**
   * If no message comes within five seconds, poll returns null and the test fails. The result is
   * unwrapped from the AsyncResult that the interface puts in obj.
   */
  private Object next(int what) throws InterruptedException {
    Message msg = messages.poll(5, SECONDS);
    assertEquals(what, msg.what);
    return ((AsyncResult) msg.obj).result;
  }

  @BeforeEach
  void startWithAServiceThatSucceeds() {
    start(SatelliteManager.SATELLITE_ERROR_NONE);
  }

  @Test
  void aListeningModemIsAlsoReceivingDatagrams() throws Exception {
    // This one modem event must come out twice: as LISTENING for the modem state, then as
    // RECEIVING for the transfer state.
    service.listener.onSatelliteModemStateChanged(SatelliteManager.SATELLITE_MODEM_STATE_LISTENING);

    assertEquals(SatelliteManager.SATELLITE_MODEM_STATE_LISTENING, next(MODEM_STATE));
    assertEquals(SatelliteManager.SATELLITE_DATAGRAM_TRANSFER_STATE_RECEIVING,
        next(TRANSFER_STATE));
  }

  @Test
  void aModemStateWithNoCounterpartIsUnknownToBoth() throws Exception {
    // With 9, both the modem state and the transfer state must come back as their UNKNOWN values.
    service.listener.onSatelliteModemStateChanged(9);

    assertEquals(SatelliteManager.SATELLITE_MODEM_STATE_UNKNOWN, next(MODEM_STATE));
    assertEquals(SatelliteManager.SATELLITE_DATAGRAM_TRANSFER_STATE_UNKNOWN, next(TRANSFER_STATE));
  }

  @Test
  void theServicesAnswerComesBackAsTheMessagesResult() throws Exception {
    // The string passed as obj must come back as the AsyncResult's userObj, and a success code
    // leaves exception null.
    Message done = handler.obtainMessage(POINTING_DONE, "caller");

    modemInterface.startSendingSatellitePointingInfo(done);

    Message msg = messages.poll(5, SECONDS);
    AsyncResult ar = (AsyncResult) msg.obj;
    assertEquals("caller", ar.userObj);
    assertNull(ar.exception);
  }

  @Test
  void anErrorCodeThatTheFrameworkLacksComesBackAsAGenericError() throws Exception {
    // 99 matches no SatelliteManager error constant, so it must come back as SATELLITE_ERROR
    // inside a SatelliteException.
    start(99);

    modemInterface.startSendingSatellitePointingInfo(handler.obtainMessage(POINTING_DONE));

    AsyncResult ar = (AsyncResult) messages.poll(5, SECONDS).obj;
    assertEquals(SatelliteManager.SATELLITE_ERROR,
        ((SatelliteManager.SatelliteException) ar.exception).getErrorCode());
  }
}
