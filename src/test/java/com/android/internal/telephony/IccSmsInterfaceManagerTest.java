/*
 * Checks which phone sends SMS for a given subscription id. The phone of the subscription's slot
 * sends, and the default phone sends for an id that is unknown or invalid.
 */
package com.android.internal.telephony;

import static org.junit.jupiter.api.Assertions.assertSame;

import android.app.ContextImpl;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import com.android.internal.telephony.subscription.SubscriptionManagerService;
import java.util.Set;
import org.junit.jupiter.api.Test;

class IccSmsInterfaceManagerTest {
  @Test
  void theSubscriptionsPhoneSendsAndTheDefaultPhoneSendsForAnUnknownOrInvalidOne()
      throws Exception {
    ContextImpl context = new ContextImpl();
    // Creates phones for three slots, and only slots 0 and 1 get subscriptions.
    PhoneFactory.makeDefaultPhones(context, new CommandsInterface[] {
        new ModemCommands(Set.of()), new ModemCommands(Set.of()), new ModemCommands(Set.of())});
    SubscriptionManagerService subscriptions = new SubscriptionManagerService(context,
        Looper.getMainLooper());
    TelephonyTestSupport.drainMainLooper();
    subscriptions.addSubInfo("8900", 0, false);
    int subInSlot1 = subscriptions.addSubInfo("8901", 1, false);
    IccSmsInterfaceManager manager = new IccSmsInterfaceManager();

    assertSame(PhoneFactory.getPhone(1), manager.getPhoneForSubscription(subInSlot1));
    // Adding 100 to a fresh id gives an id that no added subscription has.
    assertSame(PhoneFactory.getDefaultPhone(), manager.getPhoneForSubscription(subInSlot1 + 100));
    // The phone of the empty slot 2 has no subscription either, yet it is not the one meant.
    assertSame(PhoneFactory.getDefaultPhone(),
        manager.getPhoneForSubscription(SubscriptionManager.INVALID_SUBSCRIPTION_ID));
  }
}
