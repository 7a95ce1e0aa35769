/*
 * Wraps one phone slot around its modem commands and a looper-bound handler. It looks up the
 * slot's active subscription through the subscription service and keeps an IMS registration flag.
 */
package com.android.internal.telephony;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import com.android.internal.telephony.subscription.SubscriptionManagerService;

/** One phone of the device: the modem of one SIM slot and what the framework keeps of it. */
public class Phone extends Handler {
  public final int mPhoneId;
  public final CommandsInterface mCi;
  private final Context mContext;
  /**
   * Volatile so that a write on one thread is seen by reads on another without other locking.
   */
  private volatile boolean mImsRegistered;

  public Phone(Context context, CommandsInterface ci, int phoneId, Looper looper) {
    super(looper);
    mContext = context;
    mCi = ci;
    mPhoneId = phoneId;
  }

  public int getPhoneId() {
    return mPhoneId;
  }

  public Context getContext() {
    return mContext;
  }

  /**
   * The subscription that is active in this phone's slot; INVALID_SUBSCRIPTION_ID where none is.
   */
  public int getSubId() {
    SubscriptionManagerService service = SubscriptionManagerService.getInstance();
    // Returns INVALID_SUBSCRIPTION_ID while the subscription service does not yet exist; otherwise
    // the service answers for this slot's phone id.
    return service == null ? SubscriptionManager.INVALID_SUBSCRIPTION_ID : service.getSubId(mPhoneId);
  }

  public void setImsRegistrationState(boolean registered) {
    mImsRegistered = registered;
  }

  public boolean isImsRegistered() {
    return mImsRegistered;
  }
}
