// Stand-in for the carrier's IMS service, which registers the device with the IMS network; that
// service and the network are not rebuilt. It keeps the registration that its caller sets and
// reports it to each callback, as it is when the callback is added and on each change.
package android.telephony.ims.aidl;

import android.net.Uri;
import android.os.RemoteException;
import android.telephony.ims.ImsReasonInfo;
import android.telephony.ims.ImsRegistrationAttributes;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImsRegistrationService extends IImsRegistration.Stub {
  private final List<IImsRegistrationCallback> mCallbacks = new CopyOnWriteArrayList<>();
  private ImsRegistrationAttributes mRegistered;

  @Override
  public void addRegistrationCallback(IImsRegistrationCallback callback) throws RemoteException {
    mCallbacks.add(callback);
    // A callback added while registering or deregistered hears nothing here, whereas the
    // framework's ImsRegistrationImplBase also reports those states to a new callback.
    if (mRegistered != null) {
      callback.onRegistered(mRegistered);
    }
  }

  public void registering(ImsRegistrationAttributes attributes) throws RemoteException {
    for (IImsRegistrationCallback callback : mCallbacks) {
      callback.onRegistering(attributes);
    }
  }

  public void registered(ImsRegistrationAttributes attributes) throws RemoteException {
    mRegistered = attributes;
    for (IImsRegistrationCallback callback : mCallbacks) {
      callback.onRegistered(attributes);
    }
  }

  /**
   * The registration over imsRadioTech is lost for info; suggestedAction is the network's advice.
   */
  public void deregistered(ImsReasonInfo info, int suggestedAction, int imsRadioTech)
      throws RemoteException {
    mRegistered = null;
    for (IImsRegistrationCallback callback : mCallbacks) {
      callback.onDeregistered(info, suggestedAction, imsRadioTech);
    }
  }

  public void subscriberAssociatedUrisChanged(Uri[] uris) throws RemoteException {
    for (IImsRegistrationCallback callback : mCallbacks) {
      callback.onSubscriberAssociatedUriChanged(uris);
    }
  }
}
