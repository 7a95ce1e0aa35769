// Stand-in for the system's tuner resource manager service, which is not rebuilt here. It hands
// each CA system's session to one client at a time, and takes it back from a client of lower
// priority when one of higher priority asks; the session is free again once its client gives it
// back or goes.
package android.media.tv.tunerresourcemanager;

import android.os.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TunerResourceManagerService extends ITunerResourceManager.Stub {
  private final List<Integer> mPriorities = new ArrayList<>();
  private final List<IResourcesReclaimListener> mListeners = new ArrayList<>();
  private final Map<Integer, Integer> mHolders = new HashMap<>();

  @Override
  public synchronized int registerClientProfile(int priority, IResourcesReclaimListener listener) {
    mPriorities.add(priority);
    mListeners.add(listener);
    return mPriorities.size() - 1;
  }

  @Override
  public synchronized void unregisterClientProfile(int clientId) {
    mListeners.set(clientId, null);
    mHolders.values().removeIf(holder -> holder == clientId);
  }

  @Override
  public synchronized void releaseCasSession(int clientId, int casSystemId) {
    mHolders.remove(casSystemId, clientId);
  }

  @Override
  public boolean requestCasSession(int clientId, int casSystemId) throws RemoteException {
    IResourcesReclaimListener loser;
    synchronized (this) {
      Integer holder = mHolders.get(casSystemId);
      if (holder != null && holder != clientId && mPriorities.get(holder) >= mPriorities.get(clientId)) {
        return false;
      }
      mHolders.put(casSystemId, clientId);
      loser = holder == null || holder == clientId ? null : mListeners.get(holder);
    }
    if (loser != null) {
      loser.onReclaimResources();
    }
    return true;
  }
}
