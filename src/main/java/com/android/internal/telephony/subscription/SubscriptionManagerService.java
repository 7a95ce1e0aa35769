/*
 * Tracks the phone process's subscriptions. Reads and changes go through one
 * SubscriptionDatabaseManager, and the default SMS subscription sits in a WatchedInt seeded from
 * the global setting. The constructor publishes the service to getInstance before it reloads the
 * database, so getInstance already returns this service while the reload runs. Slot queries and
 * slot clearing filter the database's full list on every call and keep no copy of their own.
 * Registered callbacks are kept in a package-visible set, and each one runs its work through its
 * own executor.
 */
package com.android.internal.telephony.subscription;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.LocalLog;
import android.util.Log;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

/**
 * The phone process's subscription service: it keeps the subscriptions through its database, the
 * default subscription for SMS in the settings, and tells its callbacks and the telephony registry
 * of each change.
 */
public class SubscriptionManagerService {
  private static final String LOG_TAG = "SMSVC";
  /** The setting that holds the default subscription for SMS. */
  public static final String SETTING_DEFAULT_SMS_SUB_ID = "multi_sim_sms";

  /**
   * Written by the constructor and read without a lock; volatile makes the assignment visible to
   * getInstance on other threads, and a later construction replaces it.
   */
  private static volatile SubscriptionManagerService sInstance;

  final Context mContext;
  final TelephonyManager mTelephonyManager;
  final SubscriptionDatabaseManager mSubscriptionDatabaseManager;
  /**
   * A copy-on-write set: registering the same callback twice keeps one entry, since the callback
   * class keeps Object's identity equality, and iterating needs no lock while callbacks are being
   * added.
   */
  final Set<SubscriptionManagerServiceCallback> mSubscriptionManagerServiceCallbacks =
      new CopyOnWriteArraySet<>();
  private final WatchedInt mDefaultSmsSubId;
  /**
   * Holds the most recent 128 lines written through logl; older lines drop out.
   */
  private final LocalLog mLocalLog = new LocalLog(128);

  /** An int whose every change can be watched by a subclass. */
  public static class WatchedInt {
    /**
     * Starts at 0 when the no-argument constructor is used.
     */
    protected int mValue;

    public WatchedInt() {}

    public WatchedInt(int initialValue) {
      mValue = initialValue;
    }

    /** The host's per-instance hook; a linked subclass fills its own data here. */
    protected void $$robo$init() {}

    public int get() {
      return mValue;
    }

    /** Sets the value; false where it held that value already. */
    public boolean set(int newValue) {
      // Comparing first means a repeated value is neither stored nor reported as a change: from 0,
      // set(5) returns true and a second set(5) returns false.
      if (mValue == newValue) {
        return false;
      }
      mValue = newValue;
      return true;
    }
  }

  /** Hears each change of a subscription, on the executor that it was made with. */
  public static class SubscriptionManagerServiceCallback {
    private final Executor mExecutor;

    public SubscriptionManagerServiceCallback(Executor executor) {
      mExecutor = executor;
    }

    public void invokeFromExecutor(Runnable runnable) {
      // Runs runnable on whatever thread the executor chooses; with a direct executor such as
      // Runnable::run it runs at once on the caller's thread.
      mExecutor.execute(runnable);
    }

    public void onSubscriptionChanged(int subId) {}
  }

  /** Starts the service, and loads the subscriptions' database. */
  public SubscriptionManagerService(Context context, Looper looper) {
    mContext = context;
    mTelephonyManager = new TelephonyManager(context);
    // Settings.Global.getInt returns INVALID_SUBSCRIPTION_ID when the setting is absent, so a
    // device without the setting starts with no default SMS subscription; the value goes to
    // SubscriptionManagerService$3 together with this service.
    mDefaultSmsSubId = new SubscriptionManagerService$3(this, Settings.Global.getInt(
        context.getContentResolver(), SETTING_DEFAULT_SMS_SUB_ID,
            SubscriptionManager.INVALID_SUBSCRIPTION_ID));
    // The Handler's post method serves as an Executor here, so work handed to it runs on looper's
    // thread.
    mSubscriptionDatabaseManager = new SubscriptionDatabaseManager(looper,
        new SubscriptionManagerService$4(this, new Handler(looper)::post));
    sInstance = this;
    mSubscriptionDatabaseManager.reloadDatabase();
  }

  /** The service of this process; null until it is made. */
  public static SubscriptionManagerService getInstance() {
    return sInstance;
  }

  public void registerCallback(SubscriptionManagerServiceCallback callback) {
    mSubscriptionManagerServiceCallbacks.add(callback);
  }

  /** A SIM iccId is in slot simSlotIndex: returns the id of its new subscription. */
  public int addSubInfo(String iccId, int simSlotIndex, boolean isOpportunistic) {
    return mSubscriptionDatabaseManager.insertSubscriptionInfo(iccId, simSlotIndex,
        isOpportunistic);
  }

  /**
   * The subscription that is active in slot simSlotIndex; INVALID_SUBSCRIPTION_ID where none is.
   */
  public int getSubId(int simSlotIndex) {
    // Takes the first match in getAllSubscriptions order: with subscription 1 in slot 0 and
    // subscription 2 in slot 1, getSubId(1) gives 2 and getSubId(5) gives INVALID_SUBSCRIPTION_ID.
    return mSubscriptionDatabaseManager.getAllSubscriptions().stream()
        .filter(info -> info.getSimSlotIndex() == simSlotIndex)
        .mapToInt(SubscriptionInfoInternal::getSubscriptionId)
        .findFirst().orElse(SubscriptionManager.INVALID_SUBSCRIPTION_ID);
  }

  public List<Integer> getActiveSubIdList() {
    // Stream.toList gives an unmodifiable list in database order; with no active subscription it
    // is empty, never null.
    return mSubscriptionDatabaseManager.getAllSubscriptions().stream()
        .filter(SubscriptionInfoInternal::isActive)
        .map(SubscriptionInfoInternal::getSubscriptionId)
        .toList();
  }

  /** The SIMs of slot phoneId are out of it, until the slot is read again. */
  public void markSubscriptionsInactive(int phoneId) {
    // Slot numbers are matched against phoneId, and each match is written back one at a time with
    // INVALID_SIM_SLOT_INDEX, after which getSubId(phoneId) finds none of them.
    mSubscriptionDatabaseManager.getAllSubscriptions().stream()
        .filter(info -> info.getSimSlotIndex() == phoneId)
        .forEach(info -> mSubscriptionDatabaseManager.setSimSlotIndex(info.getSubscriptionId(),
            SubscriptionInfoInternal.INVALID_SIM_SLOT_INDEX));
  }

  public int getDefaultSmsSubId() {
    return mDefaultSmsSubId.get();
  }

  public void setDefaultSmsSubId(int subId) {
    // The boolean from set is dropped; setting the current value again changes nothing.
    mDefaultSmsSubId.set(subId);
  }

  void log(String s) {
    Log.d(LOG_TAG, s);
  }

  /** Logs s, and keeps it among the service's recent lines. */
  void logl(String s) {
    // Writes to logcat under LOG_TAG first, then to mLocalLog; log alone skips mLocalLog.
    log(s);
    mLocalLog.log(s);
  }
}
