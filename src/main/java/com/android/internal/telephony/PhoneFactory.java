/*
 * Keeps a static array of phones, one for each modem's commands and all on the main looper, and
 * hands out the first as the default. Every access is synchronized on the class.
 */
package com.android.internal.telephony;

import android.content.Context;
import android.os.Looper;

/** Makes the device's phones, one a modem, and hands them out. */
public class PhoneFactory {
  private static Phone[] sPhones = new Phone[0];

  private PhoneFactory() {}

  /** Makes one phone for each modem's commands; the first is the default phone. */
  public static synchronized void makeDefaultPhones(Context context,
      CommandsInterface[] commandsInterfaces) {
    Phone[] phones = new Phone[commandsInterfaces.length];
    for (int i = 0; i < phones.length; i++) {
      phones[i] = new Phone(context, commandsInterfaces[i], i, Looper.getMainLooper());
    }
    // Swaps in the whole array at once, so a second call replaces all the phones made earlier.
    sPhones = phones;
  }

  public static synchronized Phone getDefaultPhone() {
    if (sPhones.length == 0) {
      throw new IllegalStateException("Default phones haven't been made yet!");
    }
    return sPhones[0];
  }

  /** The phone of phoneId; null where there is none. */
  public static synchronized Phone getPhone(int phoneId) {
    return phoneId >= 0 && phoneId < sPhones.length ? sPhones[phoneId] : null;
  }

  public static synchronized Phone[] getPhones() {
    // Returns a copy, so callers cannot change the held array.
    return sPhones.clone();
  }
}
