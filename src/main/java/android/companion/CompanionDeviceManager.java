/*
 * Asks the companion device service to start a system data transfer for an association. It turns
 * the service's result code into an OutcomeReceiver call on the caller's executor. A new binder
 * callback is created for each call, and a failed remote call is rethrown from the system server.
 */
package android.companion;

import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.os.RemoteException;
import com.android.internal.os.IResultReceiver;
import java.util.concurrent.Executor;

/**
 * The app's side of the companion device service. A transfer hands the service a receiver, which
 * reports the outcome to the caller's executor.
 */
public final class CompanionDeviceManager {
  private final ICompanionDeviceManager mService;

  public CompanionDeviceManager(ICompanionDeviceManager service) {
    mService = service;
  }

  /** Starts the system data transfer that the user approved for the association. */
  public void startSystemDataTransfer(int associationId, Executor executor,
      OutcomeReceiver<Void, CompanionException> result) {
    try {
      mService.startSystemDataTransfer(associationId, new IResultReceiver.Stub() {
        @Override
        public void send(int resultCode, Bundle resultData) {
          // Any code other than RESULT_OK, not only RESULT_ERROR, is reported as an error carrying
          // the message stored under KEY_ERROR_MESSAGE.
          if (resultCode == ICompanionDeviceManager.RESULT_OK) {
            // The outcome is posted through the executor, so result runs on the thread the caller
            // chose, not on the thread that delivered send.
            executor.execute(() -> result.onResult(null));
          } else {
            String message = resultData.getString(ICompanionDeviceManager.KEY_ERROR_MESSAGE);
            executor.execute(() -> result.onError(new CompanionException(message)));
          }
        }
      });
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }
}
