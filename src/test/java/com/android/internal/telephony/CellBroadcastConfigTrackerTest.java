/*
 * Checks that the cell broadcast tracker drops its ID ranges when a different SIM takes its slot
 * and keeps them when the change is elsewhere. Before each test, a phone in slot 0 gets a
 * subscription and the range 4370–4383. A test changes the subscriptions, broadcasts the change
 * and drains the main looper before reading the ranges.
 */
package com.android.internal.telephony;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.os.Looper;
import android.telephony.CellBroadcastIdRange;
import android.telephony.TelephonyRegistryManager;
import com.android.internal.telephony.subscription.SubscriptionManagerService;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CellBroadcastConfigTrackerTest {
  private SubscriptionManagerService subscriptions;
  private CellBroadcastConfigTracker tracker;

  @BeforeEach
  void setRangesForTheSimInSlot0() throws Exception {
    Phone phone = TelephonyTestSupport.newPhone(0, Set.of());
    subscriptions = new SubscriptionManagerService(phone.getContext(), Looper.getMainLooper());
    // Lets the subscription service finish its setup on the main looper before subscriptions are
    // added.
    TelephonyTestSupport.drainMainLooper();
    subscriptions.addSubInfo("8901", 0, false);
    tracker = new CellBroadcastConfigTracker(phone);
    tracker.setCellBroadcastIdRanges(List.of(new CellBroadcastIdRange(4370, 4383, true)));
    // Draining applies the range before any test starts.
    TelephonyTestSupport.drainMainLooper();
  }

  private void notifySubscriptionsChanged() throws Exception {
    new TelephonyRegistryManager().notifySubscriptionInfoChanged();
    // The tracker handles the notification on the main looper, so draining is needed before the
    // ranges are read.
    TelephonyTestSupport.drainMainLooper();
  }

  @Test
  void anotherSimInTheSlotClearsTheRanges() throws Exception {
    // The slot 0 subscription is made inactive and a different one is added to the same slot.
    subscriptions.markSubscriptionsInactive(0);
    subscriptions.addSubInfo("8902", 0, false);
    notifySubscriptionsChanged();

    assertEquals(List.of(), tracker.getCellBroadcastIdRanges());
  }

  @Test
  void aChangeThatLeavesTheSimInTheSlotKeepsTheRanges() throws Exception {
    // The new subscription goes to slot 1, so the subscription in slot 0 stays the same.
    subscriptions.addSubInfo("8903", 1, false);
    notifySubscriptionsChanged();

    assertEquals(4370, tracker.getCellBroadcastIdRanges().get(0).getStartId());
  }
}
