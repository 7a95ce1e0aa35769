// Stand-in for the system's telephony registry service, which is not rebuilt. It keeps the
// listeners that are added to it and calls each one when it is told of a change.
package com.android.internal.telephony;

import android.os.RemoteException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TelephonyRegistry extends ITelephonyRegistry.Stub {
  private final List<IOnSubscriptionsChangedListener> mListeners = new CopyOnWriteArrayList<>();
  private final List<IOnSubscriptionsChangedListener> mOpportunisticListeners =
      new CopyOnWriteArrayList<>();

  @Override
  public void addOnSubscriptionsChangedListener(IOnSubscriptionsChangedListener callback) {
    // A new listener is not called here, whereas Android's registry calls it at once if
    // subscriptions have already been reported.
    mListeners.add(callback);
  }

  @Override
  public void addOnOpportunisticSubscriptionsChangedListener(IOnSubscriptionsChangedListener callback) {
    mOpportunisticListeners.add(callback);
  }

  @Override
  public void notifySubscriptionInfoChanged() {
    notifyAll(mListeners);
  }

  @Override
  public void notifyOpportunisticSubscriptionInfoChanged() {
    notifyAll(mOpportunisticListeners);
  }

  /** A listener whose process is gone is dropped. */
  private static void notifyAll(List<IOnSubscriptionsChangedListener> listeners) {
    for (IOnSubscriptionsChangedListener listener : listeners) {
      try {
        listener.onSubscriptionsChanged();
      } catch (RemoteException e) {
        listeners.remove(listener);
      }
    }
  }
}
