/*
 * Holds the carrier and device configs as volatile bundles that are replaced whole. It reads the
 * MTU and the retry delay from the carrier config, with fixed defaults. On each update it runs
 * every registered callback's matching hook on that callback's own executor.
 */
package com.android.internal.telephony.data;

import android.os.PersistableBundle;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

/**
 * Holds the carrier's and the device's data settings, and tells its callbacks when either config
 * changes.
 */
public class DataConfigManager {
  public static final String KEY_DEFAULT_MTU_INT = "default_mtu_int";
  public static final String KEY_DATA_RETRY_DELAY_MILLIS_LONG = "data_retry_delay_millis_long";
  private static final int DEFAULT_MTU = 1500;
  private static final long DEFAULT_DATA_RETRY_DELAY_MILLIS = 5000;

  /**
   * A copy-on-write set: registering the same callback twice keeps one copy. Notifying iterates a
   * snapshot, so a callback may unregister while it is being notified.
   */
  private final Set<DataConfigManagerCallback> mDataConfigManagerCallbacks = new CopyOnWriteArraySet<>();
  private volatile PersistableBundle mCarrierConfig = new PersistableBundle();
  private volatile PersistableBundle mDeviceConfig = new PersistableBundle();

  /** Hears the changes of the data config. */
  public static class DataConfigManagerCallback extends DataCallback {
    public DataConfigManagerCallback() {}

    public DataConfigManagerCallback(Executor executor) {
      super(executor);
    }

    public void onCarrierConfigChanged() {}

    public void onDeviceConfigChanged() {}
  }

  public void registerCallback(DataConfigManagerCallback callback) {
    mDataConfigManagerCallbacks.add(callback);
  }

  public void unregisterCallback(DataConfigManagerCallback callback) {
    mDataConfigManagerCallbacks.remove(callback);
  }

  /** The carrier's config is now config: the callbacks hear it. */
  public void updateCarrierConfig(PersistableBundle config) {
    // Stored before notifying, so a callback that reads getDefaultMtu or the retry delay sees the
    // new values.
    mCarrierConfig = config;
    mDataConfigManagerCallbacks.forEach(callback -> callback.invokeFromExecutor(callback::onCarrierConfigChanged));
  }

  /** The device's config is now config: the callbacks hear it. */
  public void updateDeviceConfig(PersistableBundle config) {
    mDeviceConfig = config;
    mDataConfigManagerCallbacks.forEach(callback -> callback.invokeFromExecutor(callback::onDeviceConfigChanged));
  }

  public int getDefaultMtu() {
    // A missing key gives 1500, as with the empty bundle held before any update.
    return mCarrierConfig.getInt(KEY_DEFAULT_MTU_INT, DEFAULT_MTU);
  }

  /** How long a failed data setup waits before it is tried again. */
  public long getDataRetryDelayMillis() {
    // Example: without the key the delay is 5000 ms.
    return mCarrierConfig.getLong(KEY_DATA_RETRY_DELAY_MILLIS_LONG,
        DEFAULT_DATA_RETRY_DELAY_MILLIS);
  }
}
