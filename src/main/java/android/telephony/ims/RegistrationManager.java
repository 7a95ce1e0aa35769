/*
 * Declares how a caller registers for IMS registration changes, and the RegistrationCallback that
 * an app extends. The callback holds a binder stub that the IMS service calls. Each stub method
 * posts the matching public method to the callback's executor, so the app's overrides run there
 * and not on the binder thread. setExecutor must be called before the binder is handed out, as
 * ImsMmTelManager does.
 */
package android.telephony.ims;

import android.net.Uri;
import android.telephony.ims.aidl.IImsRegistrationCallback;
import java.util.concurrent.Executor;

/** Reaches the IMS registration of a subscription. */
public interface RegistrationManager {
  int REGISTRATION_STATE_NOT_REGISTERED = 0;
  int REGISTRATION_STATE_REGISTERING = 1;
  int REGISTRATION_STATE_REGISTERED = 2;

  /** callback hears the registration, on executor, as it is now and as it changes. */
  void registerImsRegistrationCallback(Executor executor, RegistrationCallback callback);

  /** Hears the IMS registration's changes, on the executor that it was registered with. */
  class RegistrationCallback {
    private Executor mExecutor;

    private final IImsRegistrationCallback mBinder = new IImsRegistrationCallback.Stub() {
      @Override
      public void onRegistered(ImsRegistrationAttributes attributes) {
        // RegistrationCallback.this is named because the stub has its own onRegistered, which a
        // bare call would reach again.
        mExecutor.execute(() -> RegistrationCallback.this.onRegistered(attributes));
      }

      @Override
      public void onRegistering(ImsRegistrationAttributes attributes) {
        mExecutor.execute(() -> RegistrationCallback.this.onRegistering(attributes));
      }

      @Override
      public void onDeregistered(ImsReasonInfo info, int suggestedAction, int imsRadioTech) {
        // The service's onDeregistered lands on the three-argument onUnregistered. By default that
        // form drops the two ints and calls the one-argument form, so an app may override either
        // one.
        mExecutor.execute(() -> onUnregistered(info, suggestedAction, imsRadioTech));
      }

      @Override
      public void onSubscriberAssociatedUriChanged(Uri[] uris) {
        mExecutor.execute(() -> RegistrationCallback.this.onSubscriberAssociatedUriChanged(uris));
      }
    };

    public RegistrationCallback() {}

    /** The host's per-instance hook; a linked subclass fills its own data here. */
    protected void $$robo$init() {}

    public void onRegistered(ImsRegistrationAttributes attributes) {}

    public void onRegistering(ImsRegistrationAttributes attributes) {}

    public void onUnregistered(ImsReasonInfo info) {}

    /** What the network suggests the modem does, and the technology that was lost, beside info. */
    public void onUnregistered(ImsReasonInfo info, int suggestedAction, int imsRadioTech) {
      onUnregistered(info);
    }

    public void onSubscriberAssociatedUriChanged(Uri[] uris) {}

    /**
     * The same stub is returned on every call, so each registration of this callback hands out one
     * binder.
     */
    public final IImsRegistrationCallback getBinder() {
      return mBinder;
    }

    public void setExecutor(Executor executor) {
      mExecutor = executor;
    }
  }
}
