/*
 * Runs on the phone's looper and keeps one immutable list of ranges. The constructor records the
 * current subscription ID and registers a listener whose callbacks are posted to this handler. On
 * EVENT_SUBSCRIPTION_CHANGED, handleMessage compares the phone's ID with the recorded one and
 * clears the ranges only when they differ. setCellBroadcastIdRanges also goes through the looper,
 * so every write to mCbRanges happens in order on one thread.
 */
package com.android.internal.telephony;

import android.os.Message;
import android.os.Handler;
import android.telephony.CellBroadcastIdRange;
import android.telephony.SubscriptionManager;
import android.util.Log;
import java.util.List;

/**
 * Keeps the cell broadcast ranges that a phone takes. The ranges belong to the subscription that
 * set them: when another subscription comes into the phone's slot, they are cleared.
 */
public class CellBroadcastConfigTracker extends Handler {
  private static final String TAG = "CellBroadcastConfigTracker";
  static final int EVENT_SUBSCRIPTION_CHANGED = 5;

  private final Phone mPhone;
  private int mSubId;
  private volatile List<CellBroadcastIdRange> mCbRanges = List.of();

  /** Starts to follow the subscriptions of phone's slot. */
  public CellBroadcastConfigTracker(Phone phone) {
    super(phone.getLooper());
    mPhone = phone;
    mSubId = phone.getSubId();
    new SubscriptionManager(phone.getContext())
        .addOnSubscriptionsChangedListener(this::post, new CellBroadcastConfigTracker$1(this));
  }

  public void sendMessage(int what) {
    sendMessage(obtainMessage(what));
  }

  public void setCellBroadcastIdRanges(List<CellBroadcastIdRange> ranges) {
    // Copies before posting, so the caller may change its list afterwards; a null list or a null
    // element throws here.
    List<CellBroadcastIdRange> copy = List.copyOf(ranges);
    post(() -> mCbRanges = copy);
  }

  public List<CellBroadcastIdRange> getCellBroadcastIdRanges() {
    return mCbRanges;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == EVENT_SUBSCRIPTION_CHANGED) {
      int subId = mPhone.getSubId();
      if (subId != mSubId) {
        Log.d(TAG, "subscription changed from " + mSubId + " to " + subId + ": ranges cleared");
        mSubId = subId;
        mCbRanges = List.of();
      }
    }
  }
}
