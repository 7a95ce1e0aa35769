/*
 * Each query wraps the caller's executor and consumer, together with this manager, in a new
 * listener object and hands it to the IWifiManager service. The method then returns without
 * waiting, and the consumer hears the answer only once the service calls that listener back.
 */
package android.net.wifi;

import android.os.RemoteException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * The app's side of the wifi service. Each query hands the service a listener, which delivers the
 * answer to the caller's consumer on the caller's executor.
 */
public class WifiManager {
  /**
   * Used by every query; the constructor does not check it for null.
   */
  private final IWifiManager mService;

  public WifiManager(IWifiManager service) {
    mService = service;
  }

  /** The passphrase of the soft AP as it was last configured since the device booted. */
  public void queryLastConfiguredTetheredApPassphraseSinceBoot(Executor executor,
      Consumer<String> resultCallback) {
    try {
      mService.queryLastConfiguredTetheredApPassphraseSinceBoot(
          new WifiManager$3(this, executor, resultCallback));
    } catch (RemoteException e) {
      // A failed binder call surfaces as the unchecked exception that rethrowFromSystemServer
      // gives, so callers need no throws clause.
      throw e.rethrowFromSystemServer();
    }
  }

  /** How many TDLS sessions are enabled now. */
  public void getNumberOfEnabledTdlsSessions(Executor executor, Consumer<Integer> resultsCallback) {
    try {
      mService.getNumberOfEnabledTdlsSessions(new WifiManager$15(this, executor, resultsCallback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** Enables or disables TDLS with a peer; the consumer learns whether the service did it. */
  public void setTdlsEnabledWithMacAddress(String remoteMacAddress, boolean enable,
      Executor executor, Consumer<Boolean> resultsCallback) {
    try {
      // The address and the flag reach the service as given; this method does not check the
      // address.
      mService.setTdlsEnabledWithMacAddress(remoteMacAddress, enable,
          new WifiManager$16(this, executor, resultsCallback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** Each combination of bands that the device can use at once, as an array of bands. */
  public void getSupportedSimultaneousBandCombinations(Executor executor,
      Consumer<List<int[]>> resultsCallback) {
    try {
      mService.getSupportedSimultaneousBandCombinations(
          new WifiManager$20(this, executor, resultsCallback));
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }
}
