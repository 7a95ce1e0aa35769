/*
 * Forwards satellite requests from an app to the telephony service registered under
 * Context.TELEPHONY_SERVICE. Each public method looks the service up through getITelephony and
 * passes the fixed subscription id. It also passes a wrapper built from the caller's executor and
 * listener or callback. A RemoteException from the service is turned into the unchecked exception
 * that rethrowFromSystemServer gives. The int constants are the codes seen by listeners and
 * returned by the registration methods.
 */
package android.telephony.satellite;

import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.SubscriptionManager;
import android.util.Log;
import com.android.internal.telephony.ITelephony;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * The app's side of satellite messaging: each call goes to the telephony service, and its result
 * comes back on the caller's executor.
 */
public final class SatelliteManager {
  private static final String TAG = "SatelliteManager";

  /**
   * The values leave gaps and are not ordered by severity, so compare against these names rather
   * than testing a numeric range.
   */
  public static final int SATELLITE_ERROR_NONE = 0;
  public static final int SATELLITE_ERROR = 1;
  public static final int SATELLITE_SERVICE_ERROR = 3;
  public static final int SATELLITE_INVALID_MODEM_STATE = 7;
  public static final int SATELLITE_INVALID_ARGUMENTS = 8;
  public static final int SATELLITE_RADIO_NOT_AVAILABLE = 10;
  public static final int SATELLITE_REQUEST_NOT_SUPPORTED = 11;
  public static final int SATELLITE_SERVICE_NOT_PROVISIONED = 13;

  /**
   * Modem-state values; UNKNOWN is -1 and the numbering skips a value, so test each state by name.
   */
  public static final int SATELLITE_MODEM_STATE_IDLE = 0;
  public static final int SATELLITE_MODEM_STATE_LISTENING = 1;
  public static final int SATELLITE_MODEM_STATE_DATAGRAM_TRANSFERRING = 2;
  public static final int SATELLITE_MODEM_STATE_OFF = 4;
  public static final int SATELLITE_MODEM_STATE_UNAVAILABLE = 5;
  public static final int SATELLITE_MODEM_STATE_UNKNOWN = -1;

  /**
   * Transfer-state values, with the same pattern: -1 for unknown and gaps in the numbering.
   */
  public static final int SATELLITE_DATAGRAM_TRANSFER_STATE_IDLE = 0;
  public static final int SATELLITE_DATAGRAM_TRANSFER_STATE_SENDING = 1;
  public static final int SATELLITE_DATAGRAM_TRANSFER_STATE_RECEIVING = 4;
  public static final int SATELLITE_DATAGRAM_TRANSFER_STATE_UNKNOWN = -1;

  /** Bundle keys of the results that the telephony service sends back. */
  public static final String KEY_SATELLITE_SUPPORTED = "satellite_supported";
  public static final String KEY_SATELLITE_PROVISIONED = "satellite_provisioned";
  public static final String KEY_SATELLITE_CAPABILITIES = "satellite_capabilities";

  /**
   * Every request goes to the default subscription; no method here lets a caller choose another.
   */
  private final int mSubId = SubscriptionManager.DEFAULT_SUBSCRIPTION_ID;

  public SatelliteManager() {}

  /** A satellite request that ended with an error code. */
  public static class SatelliteException extends Exception {
    /**
     * getErrorCode returns the code unchanged, and the message embeds it, so code 8 gives
     * "satellite error 8".
     */
    private final int mErrorCode;

    public SatelliteException(int errorCode) {
      super("satellite error " + errorCode);
      mErrorCode = errorCode;
    }

    public int getErrorCode() {
      return mErrorCode;
    }
  }

  /**
   * Starts the satellite's position and datagram-transfer updates to callback; resultListener hears
   * whether they started.
   */
  public void startSatelliteTransmissionUpdates(Executor executor, Consumer<Integer> resultListener,
      SatelliteTransmissionUpdateCallback callback) {
    // This lookup sits outside the try, so a missing service surfaces as IllegalStateException
    // rather than through rethrowFromSystemServer.
    ITelephony telephony = getITelephony();
    try {
      // Two wrappers go to the service, and each gets this manager and the executor:
      // SatelliteManager$8 carries resultListener, and SatelliteManager$7 carries the update
      // callback.
      telephony.startSatelliteTransmissionUpdates(mSubId,
          new SatelliteManager$8(this, executor, resultListener),
          new SatelliteManager$7(this, executor, callback));
    } catch (RemoteException ex) {
      // rethrowFromSystemServer returns the exception to throw, and the throw statement ends the
      // method; callers never see the checked RemoteException.
      throw ex.rethrowFromSystemServer();
    }
  }

  /**
   * Registers callback for the modem's state changes; returns the error code of the registration.
   */
  public int registerForSatelliteModemStateChanged(Executor executor,
      SatelliteStateCallback callback) {
    try {
      // The int comes straight from the service and is returned as is; compare it with the
      // SATELLITE_ error constants. Later state changes reach callback only through
      // SatelliteManager$13.
      return getITelephony().registerForSatelliteModemStateChanged(mSubId,
          new SatelliteManager$13(this, executor, callback));
    } catch (RemoteException ex) {
      throw ex.rethrowFromSystemServer();
    }
  }

  /**
   * Registers callback for the datagrams received over satellite; returns the error code of the
   * registration.
   */
  public int registerForSatelliteDatagram(Executor executor, SatelliteDatagramCallback callback) {
    try {
      // Same shape as the modem-state registration, with SatelliteManager$14 wrapping the datagram
      // callback.
      return getITelephony().registerForSatelliteDatagram(mSubId,
          new SatelliteManager$14(this, executor, callback));
    } catch (RemoteException ex) {
      throw ex.rethrowFromSystemServer();
    }
  }

  /**
   * Provisions the satellite service with the carrier's token and data; resultListener hears the
   * error code.
   */
  public void provisionSatelliteService(String token, byte[] provisionData, Executor executor,
      Consumer<Integer> resultListener) {
    try {
      // Nothing is returned here; the outcome reaches resultListener only through
      // SatelliteManager$15.
      getITelephony().provisionSatelliteService(mSubId, token, provisionData,
          new SatelliteManager$15(this, executor, resultListener));
    } catch (RemoteException ex) {
      throw ex.rethrowFromSystemServer();
    }
  }

  private static ITelephony getITelephony() {
    // Looked up on each call rather than cached; asInterface yields null when no binder is
    // registered under that name, which the check below turns into an exception.
    ITelephony telephony = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
    if (telephony == null) {
      throw new IllegalStateException("telephony service is null.");
    }
    return telephony;
  }

  static void logd(String log) {
    Log.d(TAG, log);
  }
}
