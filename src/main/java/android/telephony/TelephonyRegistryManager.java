/*
 * Talks to the telephony registry, which getRegistry fetches by SERVICE_NAME on every call. The
 * two add methods first store the executor on the listener and then register the listener's binder
 * callback, so a change that arrives at once already has an executor to run on. The two notify
 * methods tell the registry that the subscription info, or the opportunistic subscription info,
 * has changed. A RemoteException is rethrown as a runtime exception.
 */
package android.telephony;

import android.os.RemoteException;
import android.os.ServiceManager;
import com.android.internal.telephony.ITelephonyRegistry;
import java.util.concurrent.Executor;

/** The client of the telephony registry: it adds listeners there and tells it of changes. */
public class TelephonyRegistryManager {
  /** The name that the registry is registered under with the ServiceManager. */
  public static final String SERVICE_NAME = "telephony.registry";

  public TelephonyRegistryManager() {}

  /** The registry as it is registered now. */
  private static ITelephonyRegistry getRegistry() {
    return ITelephonyRegistry.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
  }

  public void addOnSubscriptionsChangedListener(
      SubscriptionManager.OnSubscriptionsChangedListener listener, Executor executor) {
    // This must come before registration, because the callback posts to this executor.
    listener.setExecutor(executor);
    try {
      getRegistry().addOnSubscriptionsChangedListener(listener.callback);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** Adds a listener that hears only the changes of the opportunistic subscriptions. */
  public void addOnOpportunisticSubscriptionsChangedListener(
      SubscriptionManager.OnSubscriptionsChangedListener listener, Executor executor) {
    // The listener has a single executor field, shared with the other add method, so a listener
    // added through both runs on the executor set last.
    listener.setExecutor(executor);
    try {
      getRegistry().addOnOpportunisticSubscriptionsChangedListener(listener.callback);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  public void notifySubscriptionInfoChanged() {
    try {
      getRegistry().notifySubscriptionInfoChanged();
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  public void notifyOpportunisticSubscriptionInfoChanged() {
    try {
      getRegistry().notifyOpportunisticSubscriptionInfoChanged();
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }
}
