/*
 * Tracks failed data setups as retry entries in a copy-on-write list. evaluateDataSetupRetry adds
 * an entry and, after the carrier's delay, broadcasts ACTION_RETRY carrying the entry's hash code.
 * onAlarmIntentRetry finds the pending entry with that hash and asks the controller to set the
 * network up again. An entry leaves the list the first time its state moves on from
 * RETRY_STATE_NOT_RETRIED, so that state also marks which entries are still pending.
 */
package com.android.internal.telephony.data;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.data.DataProfile;
import android.util.Log;
import com.android.internal.telephony.Phone;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Retries the data setups that failed, each after the carrier's delay, by an alarm that names the
 * retry entry. A retry is dropped once its network is connected, or when the data service is
 * bound again or the carrier config changes.
 */
public class DataRetryManager extends Handler {
  private static final String TAG = "DataRetryManager";
  public static final String ACTION_RETRY = "com.android.internal.telephony.data.ACTION_RETRY";
  public static final String ACTION_RETRY_EXTRA_HASHCODE = "extra_retry_hashcode";
  public static final int RESET_REASON_DATA_CONFIG_CHANGED = 1;
  public static final int RESET_REASON_DATA_SERVICE_BOUND = 4;

  private final Phone mPhone;
  private final DataNetworkController mDataNetworkController;
  private final DataConfigManager mDataConfigManager;
  private final List<DataSetupRetryEntry> mDataRetryEntries = new CopyOnWriteArrayList<>();

  /** A data setup waiting to be tried again. */
  public static final class DataSetupRetryEntry {
    /**
     * An entry starts as NOT_RETRIED and moves only once, to RETRIED, SUCCEEDED or CANCELLED. The
     * other methods act only on NOT_RETRIED entries.
     */
    public static final int RETRY_STATE_NOT_RETRIED = 1;
    public static final int RETRY_STATE_SUCCEEDED = 3;
    public static final int RETRY_STATE_CANCELLED = 4;
    public static final int RETRY_STATE_RETRIED = 2;

    final DataProfile dataProfile;
    final int transport;
    volatile int state = RETRY_STATE_NOT_RETRIED;

    DataSetupRetryEntry(DataProfile dataProfile, int transport) {
      this.dataProfile = dataProfile;
      this.transport = transport;
    }
  }

  DataRetryManager(Phone phone, DataNetworkController dataNetworkController,
      DataConfigManager dataConfigManager) {
    super(phone.getLooper());
    mPhone = phone;
    mDataNetworkController = dataNetworkController;
    mDataConfigManager = dataConfigManager;
    // Registers on a controller that is still being built. Its callbacks run on this handler's
    // looper through post.
    dataNetworkController.registerDataNetworkControllerCallback(new DataRetryManager$3(this,
        this::post));
    phone.getContext().registerReceiver(new DataRetryManager$4(this),
        new IntentFilter(ACTION_RETRY));
  }

  /** The setup of dataProfile on transport failed: it is tried again after the carrier's delay. */
  void evaluateDataSetupRetry(DataProfile dataProfile, int transport) {
    DataSetupRetryEntry entry = new DataSetupRetryEntry(dataProfile, transport);
    // Always adds a new entry, even when one for the same profile and transport is pending, so two
    // failures give two retries.
    mDataRetryEntries.add(entry);
    // The entry's own hash code, not its profile, names it in the broadcast. Without the key in
    // the carrier config the delay is 5000 ms.
    long delay = mDataConfigManager.getDataRetryDelayMillis();
    log("retry of " + dataProfile + " in " + delay + " ms");
    // There is no alarm service here: the handler keeps the time, and the alarm's broadcast goes
    // out when it is due.
    postDelayed(() -> mPhone.getContext().sendBroadcast(
        new Intent(ACTION_RETRY).putExtra(ACTION_RETRY_EXTRA_HASHCODE, entry.hashCode())), delay);
  }

  /** Whether a setup of dataProfile on transport is waiting to be tried again. */
  public boolean isAnySetupRetryScheduled(DataProfile dataProfile, int transport) {
    // Only pending entries count; a retry that has already fired, succeeded or been cancelled is
    // not scheduled.
    return mDataRetryEntries.stream().anyMatch(entry -> entry.state == DataSetupRetryEntry.RETRY_STATE_NOT_RETRIED
        && entry.transport == transport && entry.dataProfile.equals(dataProfile));
  }

  void onReset(int reason) {
    log("reset, reason " + reason);
    mDataRetryEntries.forEach(entry -> cancel(entry, DataSetupRetryEntry.RETRY_STATE_CANCELLED));
  }

  void onDataNetworkConnected(int transport, DataProfile dataProfile) {
    // Marks pending entries with the same transport and an equal profile as succeeded, so their
    // later broadcasts start no setup.
    mDataRetryEntries.stream()
        .filter(entry -> entry.transport == transport && entry.dataProfile.equals(dataProfile))
        .forEach(entry -> cancel(entry, DataSetupRetryEntry.RETRY_STATE_SUCCEEDED));
  }

  /** The alarm of the entry whose hash code is hashCode went off: the setup is tried again. */
  void onAlarmIntentRetry(int hashCode) {
    // The loop walks a snapshot of the copy-on-write list, so the matched entry can be removed
    // inside it.
    for (DataSetupRetryEntry entry : mDataRetryEntries) {
      if (entry.hashCode() == hashCode && entry.state == DataSetupRetryEntry.RETRY_STATE_NOT_RETRIED) {
        // The state is set and the entry removed before the new setup. A duplicate broadcast for
        // the same hash then finds nothing to retry, and a failure of this setup makes a fresh
        // entry.
        entry.state = DataSetupRetryEntry.RETRY_STATE_RETRIED;
        mDataRetryEntries.remove(entry);
        mDataNetworkController.setupDataNetwork(entry.transport, entry.dataProfile);
      }
    }
  }

  private void cancel(DataSetupRetryEntry entry, int state) {
    if (entry.state == DataSetupRetryEntry.RETRY_STATE_NOT_RETRIED) {
      entry.state = state;
      mDataRetryEntries.remove(entry);
    }
  }

  private static void log(String s) {
    Log.d(TAG, s);
  }
}
