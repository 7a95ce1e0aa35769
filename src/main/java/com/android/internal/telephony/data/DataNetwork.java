/*
 * Represents one data network that has been set up, on a handler looper. Its MTU starts from the
 * carrier config's default MTU and is read again on EVENT_DATA_CONFIG_UPDATED. DefaultState
 * registers a config-manager callback, executed through this handler's post, when the network is
 * made, and unregisters it on tearDown, so only live networks follow the config.
 */
package com.android.internal.telephony.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.data.DataProfile;
import android.util.Log;

/**
 * One data network that is set up: its profile, its transport, and the MTU that the carrier sets.
 */
public class DataNetwork extends Handler {
  private static final String TAG = "DataNetwork";
  static final int EVENT_DATA_CONFIG_UPDATED = 1;

  private final DataConfigManager mDataConfigManager;
  private final DataProfile mDataProfile;
  private final int mTransport;
  private final DefaultState mDefaultState = new DefaultState(this);
  /**
   * Volatile because it is written on the handler's looper and read by getMtu from any thread.
   */
  private volatile int mMtu;

  /** The state of a data network all the while it is up: it follows the carrier config. */
  public static final class DefaultState {
    final DataNetwork dataNetwork;
    private DataConfigManager.DataConfigManagerCallback mDataConfigManagerCallback;

    DefaultState(DataNetwork dataNetwork) {
      this.dataNetwork = dataNetwork;
    }

    void enter() {
      // Makes a fresh callback on each entry, and its calls run on the network's looper through
      // post.
      mDataConfigManagerCallback = new DataNetwork$DefaultState$1(this, dataNetwork::post);
      dataNetwork.mDataConfigManager.registerCallback(mDataConfigManagerCallback);
    }

    void exit() {
      dataNetwork.mDataConfigManager.unregisterCallback(mDataConfigManagerCallback);
    }
  }

  DataNetwork(Looper looper, DataConfigManager dataConfigManager, int transport,
      DataProfile dataProfile) {
    super(looper);
    mDataConfigManager = dataConfigManager;
    mTransport = transport;
    mDataProfile = dataProfile;
    // Read before the default state is entered, so the MTU is set even if no config update ever
    // comes.
    mMtu = dataConfigManager.getDefaultMtu();
    mDefaultState.enter();
  }

  public void sendMessage(int what) {
    sendMessage(obtainMessage(what));
  }

  /** The network is gone: it no longer follows the carrier config. */
  void tearDown() {
    // Without this the callback stays registered in the config manager after the network is gone.
    mDefaultState.exit();
  }

  public DataProfile getDataProfile() {
    return mDataProfile;
  }

  public int getTransport() {
    return mTransport;
  }

  public int getMtu() {
    return mMtu;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == EVENT_DATA_CONFIG_UPDATED) {
      mMtu = mDataConfigManager.getDefaultMtu();
      Log.d(TAG, mDataProfile + ": carrier config updated, mtu=" + mMtu);
    }
  }
}
