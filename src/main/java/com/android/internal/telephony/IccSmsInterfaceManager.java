/*
 * Maps a subscription to the phone that serves it by scanning the device's phones through the
 * PhoneFactoryProxy, and falls back to the default phone.
 */
package com.android.internal.telephony;

import android.telephony.SubscriptionManager;

/** The SMS side of a phone's SIM: it finds the phone that sends for a subscription. */
public class IccSmsInterfaceManager {
  /** Reaches the device's phones. */
  public interface PhoneFactoryProxy {
    Phone getPhone(int index);

    Phone getDefaultPhone();

    Phone[] getPhones();
  }

  private final PhoneFactoryProxy mPhoneFactoryProxy = new IccSmsInterfaceManager$2(this);

  /** The phone whose slot holds subscription subId; the default phone where none does. */
  public Phone getPhoneForSubscription(int subId) {
    // Scans by index up to the phone count. An invalid subId never matches, so it always falls
    // through to the default phone.
    int count = mPhoneFactoryProxy.getPhones().length;
    for (int i = 0; i < count; i++) {
      Phone phone = mPhoneFactoryProxy.getPhone(i);
      if (subId != SubscriptionManager.INVALID_SUBSCRIPTION_ID && phone.getSubId() == subId) {
        return phone;
      }
    }
    return mPhoneFactoryProxy.getDefaultPhone();
  }
}
