/*
 * Registers an app's RegistrationCallback with the IMS registration service, found in the
 * ServiceManager under IMS_REGISTRATION_SERVICE. The callback's executor is set before its binder
 * is handed to the service, so calls that the service makes at once can already be posted.
 */
package android.telephony.ims;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.ims.aidl.IImsRegistration;
import java.util.concurrent.Executor;

/** Reaches the IMS service's voice and video (MMTEL) feature of a subscription. */
public class ImsMmTelManager implements RegistrationManager {
  /** The name that the IMS service's registration is registered under with the ServiceManager. */
  public static final String IMS_REGISTRATION_SERVICE = "ims_registration";

  private final int mSubId;

  private ImsMmTelManager(int subId) {
    mSubId = subId;
  }

  /**
   * Each call makes a new manager, and mSubId is read only by the error message.
   */
  public static ImsMmTelManager createForSubscriptionId(int subId) {
    return new ImsMmTelManager(subId);
  }

  /** Throws IllegalStateException where no IMS service is there. */
  @Override
  public void registerImsRegistrationCallback(Executor executor, RegistrationCallback callback) {
    IImsRegistration registration =
        IImsRegistration.Stub.asInterface(ServiceManager.getService(IMS_REGISTRATION_SERVICE));
    if (registration == null) {
      throw new IllegalStateException("IMS service is not available for subscription " + mSubId);
    }
    // Must come before addRegistrationCallback, because the callback's stub posts to this
    // executor.
    callback.setExecutor(executor);
    try {
      registration.addRegistrationCallback(callback.getBinder());
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }
}
