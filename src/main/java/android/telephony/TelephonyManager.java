/*
 * Forwards the app's requests to the telephony service, which getITelephony looks up in the
 * ServiceManager on every call. Each asynchronous request passes the service an object built from
 * this manager, the caller's executor and the caller's callback. A RemoteException from the
 * service is turned into a runtime exception by rethrowFromSystemServer. Only getActiveModemCount
 * reads a local property instead of asking the service.
 */
package android.telephony;

import android.content.Context;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.data.NetworkSlicingConfig;
import com.android.internal.telephony.ITelephony;
import java.util.concurrent.Executor;

/** The app's side of the phone: each call goes to the telephony service of the phone process. */
public class TelephonyManager {
  /** The key of the slicing configuration in the bundle that getSlicingConfig's receiver gets. */
  public static final String KEY_SLICING_CONFIG_HANDLE = "slicing_config_handle";
  public static final int GBA_FAILURE_REASON_FEATURE_NOT_SUPPORTED = 2;

  /**
   * Fixed to DEFAULT_SUBSCRIPTION_ID, so every request made through this manager names the default
   * subscription.
   */
  private final int mSubId = SubscriptionManager.DEFAULT_SUBSCRIPTION_ID;

  public TelephonyManager(Context context) {}

  /** Hears the outcome of a bootstrap authentication request. */
  public static class BootstrapAuthenticationCallback {
    /** The key that the application shares with the network, and its transaction id. */
    public void onKeysAvailable(byte[] gbaKey, String transactionId) {}

    public void onAuthenticationFailure(int reason) {}
  }

  /** The radio did not answer in time. */
  public class TimeoutException extends Exception {
    private final int mErrorCode;

    public TimeoutException(int errorCode) {
      super("radio timed out, code " + errorCode);
      mErrorCode = errorCode;
    }

    public int getErrorCode() {
      return mErrorCode;
    }
  }

  /** The modem answered with an error. */
  public class ModemErrorException extends Exception {
    private final int mErrorCode;

    public ModemErrorException(int errorCode) {
      super("modem error " + errorCode);
      mErrorCode = errorCode;
    }

    public int getErrorCode() {
      return mErrorCode;
    }
  }

  /** The number of modems that are in use: one, or more on a device of several SIMs. */
  public int getActiveModemCount() {
    // A missing property reads as the empty string and falls to the default, so "dsds" or "dsda"
    // gives 2, "tsts" gives 3, and anything else, including an unset property, gives 1.
    return switch (System.getProperty("persist.radio.multisim.config", "")) {
      case "dsds", "dsda" -> 2;
      case "tsts" -> 3;
      default -> 1;
    };
  }

  /**
   * Asks for the key that the application at nafId shares with the network; callback hears the
   * key or the reason of the failure, on executor.
   */
  public void bootstrapAuthenticationRequest(int appType, Uri nafId, boolean forceBootStrapping,
      Executor executor, BootstrapAuthenticationCallback callback) {
    try {
      getITelephony().bootstrapAuthenticationRequest(mSubId, appType, nafId, forceBootStrapping,
          new TelephonyManager$18(this, executor, callback));
    } catch (RemoteException e) {
      // rethrowFromSystemServer is declared to return a RuntimeException, and throwing it here
      // lets the compiler see that the method ends.
      throw e.rethrowFromSystemServer();
    }
  }

  /**
   * Asks the radio for its network slicing configuration; callback hears it, or a TimeoutException
   * or ModemErrorException, on executor.
   */
  public void getNetworkSlicingConfiguration(Executor executor,
      OutcomeReceiver<NetworkSlicingConfig, Exception> callback) {
    try {
      getITelephony().getSlicingConfig(new TelephonyManager$19(this, null, executor, callback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  private static ITelephony getITelephony() {
    ITelephony telephony = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
    // Throws IllegalStateException instead of handing a null service to the callers.
    if (telephony == null) {
      throw new IllegalStateException("telephony service is null.");
    }
    return telephony;
  }
}
