/*
 * Builds the pieces a phone needs in tests. newPhone registers a new telephony registry and builds
 * a phone on the main looper with a modem that serves the given apns. drainMainLooper blocks until
 * queued main-looper work has run.
 */
package com.android.internal.telephony;

import static java.util.concurrent.TimeUnit.SECONDS;

import android.app.ContextImpl;
import android.os.Handler;
import android.os.Looper;
import android.os.ServiceManager;
import android.telephony.TelephonyRegistryManager;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/** Sets up what the phone process runs beside: the telephony registry, a modem, and its phone. */
public final class TelephonyTestSupport {
  private TelephonyTestSupport() {}

  /**
   * Registers a fresh telephony registry, and gives a phone on the main looper a modem that serves
   * apns.
   */
  public static Phone newPhone(int phoneId, Set<String> apns) {
    ServiceManager.addService(TelephonyRegistryManager.SERVICE_NAME, new TelephonyRegistry());
    return new Phone(new ContextImpl(), new ModemCommands(apns), phoneId, Looper.getMainLooper());
  }

  /** Waits until the main looper has run what was posted to it, and what that posted in turn. */
  public static void drainMainLooper() throws InterruptedException {
    // Each posted runnable runs after everything already queued, so its countdown marks that
    // earlier work as done. Four rounds cover work posted up to four levels deep. A round that
    // waits five seconds without running just moves on, since the await result is ignored.
    for (int round = 0; round < 4; round++) {
      CountDownLatch done = new CountDownLatch(1);
      new Handler(Looper.getMainLooper()).post(done::countDown);
      done.await(5, SECONDS);
    }
  }
}
