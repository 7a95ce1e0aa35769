/*
 * Keeps subscriptions in a static sorted map shared by every instance in the process, and gives
 * new ids from a static counter. Each insert or slot change tells the callback, through its
 * executor, which subscription changed. reloadDatabase posts to this handler's looper and then
 * reports onInitialized through the same executor.
 */
package com.android.internal.telephony.subscription;

import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The subscriptions' database: it loads them, keeps them, and tells its callback once they are
 * loaded and of each change after. The telephony provider that stores them is not rebuilt: they
 * are kept for this process, and a load finds what is kept.
 */
public class SubscriptionDatabaseManager extends Handler {
  /**
   * Static, so every instance in the process sees the same subscriptions; it is sorted by subId,
   * so getAllSubscriptions lists them in id order.
   */
  private static final Map<Integer, SubscriptionInfoInternal> sAllSubscriptionInfoInternalCache =
      new ConcurrentSkipListMap<>();
  private final SubscriptionDatabaseManagerCallback mCallback;
  /**
   * Ids start at 1 and are never reused, even across instances.
   */
  private static final AtomicInteger sNextSubId = new AtomicInteger(1);

  /** Hears the database's load and changes, on the executor that it was made with. */
  public static class SubscriptionDatabaseManagerCallback {
    private final Executor mExecutor;

    public SubscriptionDatabaseManagerCallback() {
      this(null);
    }

    public SubscriptionDatabaseManagerCallback(Executor executor) {
      mExecutor = executor;
    }

    /** The host's per-instance hook; a linked subclass fills its own data here. */
    protected void $$robo$init() {}

    public void invokeFromExecutor(Runnable runnable) {
      mExecutor.execute(runnable);
    }

    public void onInitialized() {}

    public void onSubscriptionChanged(int subId) {}
  }

  public SubscriptionDatabaseManager(Looper looper, SubscriptionDatabaseManagerCallback callback) {
    super(looper);
    mCallback = callback;
  }

  /** Loads the subscriptions again; the callback hears when they are in. */
  public void reloadDatabase() {
    // Goes through this handler's looper first, then the callback's executor runs onInitialized;
    // the map is left as it is.
    post(() -> mCallback.invokeFromExecutor(mCallback::onInitialized));
  }

  /** Adds a subscription for the SIM iccId in simSlotIndex; returns its new id. */
  public int insertSubscriptionInfo(String iccId, int simSlotIndex,
      boolean isOpportunistic) {
    // getAndIncrement keeps ids unique under concurrent inserts; for example, the first insert
    // gets 1 and the second gets 2.
    int subId = sNextSubId.getAndIncrement();
    sAllSubscriptionInfoInternalCache.put(subId,
        new SubscriptionInfoInternal(subId, iccId, simSlotIndex, isOpportunistic));
    notifyChanged(subId);
    return subId;
  }

  /** The subscription subId; null where there is none. */
  public SubscriptionInfoInternal getSubscriptionInfoInternal(int subId) {
    return sAllSubscriptionInfoInternalCache.get(subId);
  }

  public List<SubscriptionInfoInternal> getAllSubscriptions() {
    // A copy: later changes do not show in the returned list, and the list cannot be modified.
    return List.copyOf(sAllSubscriptionInfoInternalCache.values());
  }

  public void setSimSlotIndex(int subId, int simSlotIndex) {
    // computeIfPresent swaps in, atomically, a copy with the new slot; for an unknown subId it
    // returns null and no one is told.
    SubscriptionInfoInternal info = sAllSubscriptionInfoInternalCache.computeIfPresent(subId,
        (id, old) -> old.withSimSlotIndex(simSlotIndex));
    if (info != null) {
      notifyChanged(subId);
    }
  }

  private void notifyChanged(int subId) {
    // onSubscriptionChanged runs on the callback's executor, not on this handler.
    mCallback.invokeFromExecutor(() -> mCallback.onSubscriptionChanged(subId));
  }
}
