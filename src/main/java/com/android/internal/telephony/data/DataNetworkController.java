/*
 * Drives one phone's data networks on the phone's looper. setupDataNetwork asks the modem through
 * the phone's commands, and the reply comes back as EVENT_SETUP_DATA_NETWORK_DONE. There a failure
 * goes to the retry manager, and a success adds a DataNetwork and is announced to the registered
 * callbacks. The controller owns the config manager and the retry manager and shares the config
 * manager with each network. On each subscription change it compares the slot's subscription to
 * decide whether all networks are torn down.
 */
package com.android.internal.telephony.data;

import android.os.AsyncResult;
import android.os.Handler;
import android.os.Message;
import android.telephony.SubscriptionManager;
import android.telephony.data.DataProfile;
import android.util.Log;
import com.android.internal.telephony.Phone;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

/**
 * Sets up a phone's data networks through its modem, has failed setups retried, and tells its
 * callbacks of the data stack's events. The data networks belong to the subscription in the
 * phone's slot: when another comes in, they are torn down.
 */
public class DataNetworkController extends Handler {
  private static final String TAG = "DataNetworkController";
  private static final int EVENT_SETUP_DATA_NETWORK_DONE = 1;
  static final int EVENT_SUBSCRIPTION_CHANGED = 15;

  private final Phone mPhone;
  private final DataConfigManager mDataConfigManager;
  private final DataRetryManager mDataRetryManager;
  private final List<DataNetwork> mDataNetworkList = new CopyOnWriteArrayList<>();
  private final Set<DataNetworkControllerCallback> mDataNetworkControllerCallbacks =
      new CopyOnWriteArraySet<>();
  /**
   * The subscription that the current networks belong to. It is taken at construction and updated
   * only when handleMessage sees a change.
   */
  private int mSubId;

  /** Hears the data stack's events, on the executor that it was made with. */
  public static class DataNetworkControllerCallback extends DataCallback {
    public DataNetworkControllerCallback() {}

    public DataNetworkControllerCallback(Executor executor) {
      super(executor);
    }

    public void onDataServiceBound(int transport) {}

    public void onDataNetworkConnected(int transport, DataProfile dataProfile) {}

    public void onNrAdvancedCapableByPcoChanged(boolean nrAdvancedCapable) {}

    public void onPhysicalLinkStatusChanged(int status) {}
  }

  public DataNetworkController(Phone phone) {
    super(phone.getLooper());
    mPhone = phone;
    mSubId = phone.getSubId();
    // Made before the retry manager, whose constructor needs it.
    mDataConfigManager = new DataConfigManager();
    mDataConfigManager.registerCallback(new DataNetworkController$8(this, this::post));
    // Passes this before construction ends. The retry manager registers its callback in the
    // controller's callback set, which the field initializer has already built.
    mDataRetryManager = new DataRetryManager(phone, this, mDataConfigManager);
    // Its listener runs through this handler's post, so subscription changes are handled on the
    // phone's looper.
    new SubscriptionManager(phone.getContext())
        .addOnSubscriptionsChangedListener(this::post, new DataNetworkController$9(this));
  }

  public void registerDataNetworkControllerCallback(DataNetworkControllerCallback callback) {
    mDataNetworkControllerCallbacks.add(callback);
  }

  public DataConfigManager getDataConfigManager() {
    return mDataConfigManager;
  }

  public DataRetryManager getDataRetryManager() {
    return mDataRetryManager;
  }

  /** Asks the modem for a data network of dataProfile on transport; a failure is retried later. */
  public void setupDataNetwork(int transport, DataProfile dataProfile) {
    // The message carries transport in arg1 and the profile as obj. handleMessage reads them back
    // from the reply.
    mPhone.mCi.setupDataCall(transport, dataProfile,
        obtainMessage(EVENT_SETUP_DATA_NETWORK_DONE, transport, 0, dataProfile));
  }

  /** The data service of transport is bound: the callbacks hear it. */
  public void onDataServiceBound(int transport) {
    notifyCallbacks(callback -> callback.onDataServiceBound(transport));
  }

  /** The network's PCO now allows NR advanced or not: the callbacks hear it. */
  public void onNrAdvancedCapableByPcoChanged(boolean nrAdvancedCapable) {
    notifyCallbacks(callback -> callback.onNrAdvancedCapableByPcoChanged(nrAdvancedCapable));
  }

  /** The data networks' physical link is now status: the callbacks hear it. */
  public void onPhysicalLinkStatusChanged(int status) {
    notifyCallbacks(callback -> callback.onPhysicalLinkStatusChanged(status));
  }

  /** The retries that were set up under the old config are dropped. */
  void onCarrierConfigUpdated() {
    log("carrier config updated");
    // Cancels every pending retry. Their delayed broadcasts may still go out, but they then match
    // no pending entry in onAlarmIntentRetry.
    mDataRetryManager.onReset(DataRetryManager.RESET_REASON_DATA_CONFIG_CHANGED);
  }

  /** The device config changed; the data stack reads none of it, so the change is only logged. */
  void onDeviceConfigUpdated() {
    log("device config updated");
  }

  public List<DataNetwork> getDataNetworkList() {
    // Returns an unmodifiable copy, so later setups and teardowns do not change what a caller
    // holds.
    return List.copyOf(mDataNetworkList);
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case EVENT_SETUP_DATA_NETWORK_DONE -> {
        AsyncResult ar = (AsyncResult) msg.obj;
        int transport = msg.arg1;
        DataProfile dataProfile = (DataProfile) ar.userObj;
        // On failure nothing is added to the list, and the retry manager schedules a new setup of
        // the same profile and transport.
        if (ar.exception != null) {
          log("setup of " + dataProfile + " failed: " + ar.exception.getMessage());
          mDataRetryManager.evaluateDataSetupRetry(dataProfile, transport);
          return;
        }
        // The new network shares this looper and config manager, so its MTU follows the same
        // carrier config.
        mDataNetworkList.add(new DataNetwork(getLooper(), mDataConfigManager, transport,
            dataProfile));
        // The network is in the list before callbacks are told, so one that reads
        // getDataNetworkList already finds it.
        notifyCallbacks(callback -> callback.onDataNetworkConnected(transport, dataProfile));
      }
      case EVENT_SUBSCRIPTION_CHANGED -> {
        int subId = mPhone.getSubId();
        // Only a real change tears the networks down. Example: a subscription going from 1 to 2
        // tears down every network, while a repeated notice for 2 leaves them up.
        if (subId != mSubId) {
          log("subscription changed from " + mSubId + " to " + subId + ": data networks torn down");
          mSubId = subId;
          // Each teardown unregisters that network's config callback before the list is emptied.
          mDataNetworkList.forEach(DataNetwork::tearDown);
          mDataNetworkList.clear();
        }
      }
      default -> log("unexpected message " + msg.what);
    }
  }

  private void notifyCallbacks(java.util.function.Consumer<DataNetworkControllerCallback> event) {
    // Each event is handed to each callback's own executor rather than run on the caller's thread.
    mDataNetworkControllerCallbacks.forEach(callback -> callback.invokeFromExecutor(() -> event.accept(callback)));
  }

  private static void log(String s) {
    Log.d(TAG, s);
  }
}
