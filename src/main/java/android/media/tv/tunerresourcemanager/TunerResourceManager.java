package android.media.tv.tunerresourcemanager;

import android.os.RemoteException;
import java.util.concurrent.Executor;

/** The app's side of the tuner resource manager service. */
public class TunerResourceManager {
  private final ITunerResourceManager mService;

  public TunerResourceManager(ITunerResourceManager service) {
    mService = service;
  }

  /** Registers a client whose listener runs on executor when its resources are taken back; its id goes in clientId[0]. */
  public void registerClientProfile(int priority, Executor executor,
      ResourcesReclaimListener listener, int[] clientId) {
    IResourcesReclaimListener binder = new IResourcesReclaimListener.Stub() {
      @Override
      public void onReclaimResources() {
        executor.execute(listener::onReclaimResources);
      }
    };
    try {
      clientId[0] = mService.registerClientProfile(priority, binder);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** Lets the client go, with the resources that it holds. */
  public void unregisterClientProfile(int clientId) {
    try {
      mService.unregisterClientProfile(clientId);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  public boolean requestCasSession(int clientId, int casSystemId) {
    try {
      return mService.requestCasSession(clientId, casSystemId);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  public void releaseCasSession(int clientId, int casSystemId) {
    try {
      mService.releaseCasSession(clientId, casSystemId);
    } catch (RemoteException e) {
      throw e.rethrowFromSystemServer();
    }
  }

  /** Told when the client's resources are taken for a client of higher priority. */
  public abstract static class ResourcesReclaimListener {
    protected void $$robo$init() {}

    public abstract void onReclaimResources();
  }
}
