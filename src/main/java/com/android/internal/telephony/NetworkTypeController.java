/*
 * Derives an override network type on the phone's looper from two inputs: the last physical link
 * status, and whether PCO allows NR advanced. The constructor registers two
 * data-network-controller callbacks whose executor posts onto this handler. handleMessage records
 * a new link status or just recomputes on EVENT_UPDATE. It stores the result in a volatile field
 * that getOverrideNetworkType can read from any thread.
 */
package com.android.internal.telephony;

import android.os.AsyncResult;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.android.internal.telephony.data.DataNetworkController;

/**
 * Works out the network type that the status bar shows over the one the network reports: 5G where
 * an NR link is active, and 5G advanced where the carrier also allows it through PCO.
 */
public class NetworkTypeController extends Handler {
  private static final String TAG = "NetworkTypeController";
  static final int EVENT_UPDATE = 0;
  static final int EVENT_PHYSICAL_LINK_STATUS_CHANGED = 4;

  public static final int OVERRIDE_NETWORK_TYPE_NONE = 0;
  public static final int OVERRIDE_NETWORK_TYPE_NR_NSA = 3;
  public static final int OVERRIDE_NETWORK_TYPE_NR_ADVANCED = 5;
  /** The data link is up and carrying data. */
  public static final int LINK_STATUS_ACTIVE = 2;

  /**
   * Read by handleMessage on each recompute, so a change takes effect only at the next
   * EVENT_UPDATE or link-status message.
   */
  boolean mIsNrAdvancedAllowedByPco;
  private int mPhysicalLinkStatus;
  private volatile int mOverrideNetworkType = OVERRIDE_NETWORK_TYPE_NONE;

  /** Listens to the data network controller's PCO and physical link reports. */
  public NetworkTypeController(Phone phone, DataNetworkController dataNetworkController) {
    super(phone.getLooper());
    dataNetworkController.registerDataNetworkControllerCallback(new NetworkTypeController$3(this,
        this::post));
    dataNetworkController.registerDataNetworkControllerCallback(new NetworkTypeController$4(this,
        this::post));
  }

  public void sendMessage(int what) {
    sendMessage(obtainMessage(what));
  }

  public int getOverrideNetworkType() {
    return mOverrideNetworkType;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == EVENT_PHYSICAL_LINK_STATUS_CHANGED) {
      // The new link status arrives as the AsyncResult's result. Any message code other than these
      // two returns without a recompute.
      mPhysicalLinkStatus = (Integer) ((AsyncResult) msg.obj).result;
    } else if (msg.what != EVENT_UPDATE) {
      return;
    }
    // Example: link status 2 with PCO allowing gives 5, status 2 without it gives 3, and any other
    // status gives 0 whatever the PCO says.
    int type = mPhysicalLinkStatus != LINK_STATUS_ACTIVE ? OVERRIDE_NETWORK_TYPE_NONE
        : mIsNrAdvancedAllowedByPco ? OVERRIDE_NETWORK_TYPE_NR_ADVANCED : OVERRIDE_NETWORK_TYPE_NR_NSA;
    if (type != mOverrideNetworkType) {
      log("override network type " + mOverrideNetworkType + " -> " + type);
      mOverrideNetworkType = type;
    }
  }

  void log(String s) {
    Log.d(TAG, s);
  }
}
