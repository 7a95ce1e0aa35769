/*
 * One process-wide instance from getInstance collects events as strings in a list that only grows;
 * writes are synchronized on that instance, so the list keeps the order in which they arrived.
 */
package com.android.internal.telephony.metrics;

import android.telephony.ims.ImsReasonInfo;
import java.util.ArrayList;
import java.util.List;

/** Records the telephony events that the device's metrics report, in the order that they came. */
public class TelephonyMetrics {
  private static final TelephonyMetrics INSTANCE = new TelephonyMetrics();

  private final List<String> mEvents = new ArrayList<>();

  public static TelephonyMetrics getInstance() {
    return INSTANCE;
  }

  /** IMS of phoneId is now in state; reason says why it was lost, where it was. */
  public synchronized void writeOnImsConnectionState(int phoneId, int state, ImsReasonInfo reason) {
    // A null reason adds nothing; for example, phone 0 in state 1 with no reason adds "phone 0 ims
    // state 1".
    mEvents.add("phone " + phoneId + " ims state " + state + (reason == null ? "" : " " + reason));
  }
}
