/*
 * Adapts the platform's RegistrationCallback to the ImsRegistrationUpdate interface. Each callback
 * records the new registration state in a volatile field before passing the event on, so an update
 * handler that calls isImsRegistered already sees the new state. URI changes are passed on without
 * touching the state.
 */
package com.android.internal.telephony.imsphone;

import android.net.Uri;
import android.telephony.ims.ImsReasonInfo;
import android.telephony.ims.ImsRegistrationAttributes;
import android.telephony.ims.RegistrationManager;

/** Keeps the IMS registration state from the IMS service's callback, and hands each change on. */
public class ImsRegistrationCallbackHelper {
  /** Hears the changes of the IMS registration. */
  public interface ImsRegistrationUpdate {
    void handleImsRegistered(ImsRegistrationAttributes attributes);

    void handleImsRegistering(int imsRadioTech);

    void handleImsUnregistered(ImsReasonInfo imsReasonInfo, int suggestedAction, int imsRadioTech);

    void handleImsSubscriberAssociatedUriChanged(Uri[] uris);
  }

  private final ImsRegistrationUpdate mImsRegistrationUpdate;
  /**
   * Starts as not registered, so isImsRegistered is false until the service reports a
   * registration.
   */
  private volatile int mRegistrationState = RegistrationManager.REGISTRATION_STATE_NOT_REGISTERED;

  private final RegistrationManager.RegistrationCallback mImsRegistrationCallback =
      new RegistrationManager.RegistrationCallback() {
        @Override
        public void onRegistered(ImsRegistrationAttributes attributes) {
          mRegistrationState = RegistrationManager.REGISTRATION_STATE_REGISTERED;
          mImsRegistrationUpdate.handleImsRegistered(attributes);
        }

        @Override
        public void onRegistering(ImsRegistrationAttributes attributes) {
          mRegistrationState = RegistrationManager.REGISTRATION_STATE_REGISTERING;
          // Only the registration tech from the attributes is passed on in the registering case.
          mImsRegistrationUpdate.handleImsRegistering(attributes.getRegistrationTechnology());
        }

        @Override
        public void onUnregistered(ImsReasonInfo info, int suggestedAction, int imsRadioTech) {
          mRegistrationState = RegistrationManager.REGISTRATION_STATE_NOT_REGISTERED;
          // The update gets the tech that the service reports for the unregistration, not the tech
          // of the earlier registration.
          mImsRegistrationUpdate.handleImsUnregistered(info, suggestedAction, imsRadioTech);
        }

        @Override
        public void onSubscriberAssociatedUriChanged(Uri[] uris) {
          mImsRegistrationUpdate.handleImsSubscriberAssociatedUriChanged(uris);
        }
      };

  public ImsRegistrationCallbackHelper(ImsRegistrationUpdate update) {
    mImsRegistrationUpdate = update;
  }

  /** The callback to register with the IMS service. */
  public RegistrationManager.RegistrationCallback getCallback() {
    return mImsRegistrationCallback;
  }

  public boolean isImsRegistered() {
    // True only in the registered state; registering counts as not registered.
    return mRegistrationState == RegistrationManager.REGISTRATION_STATE_REGISTERED;
  }
}
