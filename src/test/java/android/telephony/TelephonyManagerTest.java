/*
 * Tests the telephony manager's asynchronous requests against a telephony service registered in
 * the service manager. Each test registers its own service through startRadio, then calls the
 * manager with a direct executor and a small receiver. The receivers, Outcome and Keys, each put
 * whatever answer arrives, success or failure, into one future. The test waits on that future for
 * up to five seconds and casts the answer to the type it expects.
 */
package android.telephony;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.app.ContextImpl;
import android.content.Context;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.os.ServiceManager;
import android.telephony.data.NetworkSlicingConfig;
import com.android.internal.telephony.TelephonyService;
import java.util.concurrent.CompletableFuture;
import org.junit.jupiter.api.Test;

class TelephonyManagerTest {
  /**
   * These are passed as the application type of a bootstrap request. The test expects the USIM
   * type to succeed and the SIM type to fail as not supported.
   */
  private static final int APPTYPE_SIM = 1;
  private static final int APPTYPE_USIM = 2;

  private final TelephonyManager manager = new TelephonyManager(new ContextImpl());

  /**
   * Each test registers a new service before it calls the manager, so the slicing configuration
   * the service answers with is chosen per test. A null configuration means the service has none.
   */
  private static void startRadio(NetworkSlicingConfig slicingConfig) {
    ServiceManager.addService(Context.TELEPHONY_SERVICE, new TelephonyService(null, slicingConfig));
  }

  /**
   * Both callbacks complete the same future, so a test reads one value and casts it to the kind of
   * answer it expects. If the answer came the other way, the cast fails with a ClassCastException.
   * Only the first completion counts.
   */
  private static final class Outcome<R> implements OutcomeReceiver<R, Exception> {
    final CompletableFuture<Object> got = new CompletableFuture<>();

    @Override
    public void onResult(R result) {
      got.complete(result);
    }

    @Override
    public void onError(Exception error) {
      got.complete(error);
    }
  }

  /**
   * Folds a key delivery into one string, the transaction id followed by the key length, so a
   * 32-byte key gives "<id> 32". A failure completes the future with the reason as an Integer.
   */
  private static final class Keys extends TelephonyManager.BootstrapAuthenticationCallback {
    final CompletableFuture<Object> got = new CompletableFuture<>();

    @Override
    public void onKeysAvailable(byte[] gbaKey, String transactionId) {
      got.complete(transactionId + " " + gbaKey.length);
    }

    @Override
    public void onAuthenticationFailure(int reason) {
      got.complete(reason);
    }
  }

  @Test
  void bootstrapAuthenticationGivesKeysForAUsimAndFailsForASim() throws Exception {
    startRadio(null);
    Keys usim = new Keys();
    Keys sim = new Keys();

    // Runnable::run delivers the callback on whichever thread the manager uses to hand it over.
    manager.bootstrapAuthenticationRequest(APPTYPE_USIM, Uri.parse("https://naf.example/x"), false,
        Runnable::run, usim);
    manager.bootstrapAuthenticationRequest(APPTYPE_SIM, Uri.parse("https://naf.example/x"), false,
        Runnable::run, sim);

    // The check passes only if the transaction id ends with "@" and the NAF URI and the key is 32
    // bytes long.
    assertTrue(((String) usim.got.get(5, SECONDS)).endsWith("@https://naf.example/x 32"));
    assertEquals(TelephonyManager.GBA_FAILURE_REASON_FEATURE_NOT_SUPPORTED, sim.got.get(5,
        SECONDS));
  }

  @Test
  void slicingConfigurationComesBackAsTheResult() throws Exception {
    startRadio(new NetworkSlicingConfig(new int[] {1, 3}));
    Outcome<NetworkSlicingConfig> outcome = new Outcome<>();

    manager.getNetworkSlicingConfiguration(Runnable::run, outcome);

    assertArrayEquals(new int[] {1, 3}, ((NetworkSlicingConfig) outcome.got.get(5,
        SECONDS)).getSliceServiceTypes());
  }

  @Test
  void aRadioWithoutSlicingConfigurationAnswersWithAModemError() throws Exception {
    startRadio(null);
    Outcome<NetworkSlicingConfig> outcome = new Outcome<>();

    manager.getNetworkSlicingConfiguration(Runnable::run, outcome);

    // This cast fails if the configuration arrived through onResult instead of onError.
    TelephonyManager.ModemErrorException error = (TelephonyManager.ModemErrorException) outcome.got.get(5, SECONDS);
    assertEquals(2, error.getErrorCode());
  }
}
