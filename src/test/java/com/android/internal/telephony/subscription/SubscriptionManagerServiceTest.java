/*
 * Checks SubscriptionManagerService's change notifications, its default-SMS handling and its
 * reload from stored state. Setup registers a telephony registry, stores -1 as the default SMS
 * setting and builds the service. It then marks slots 0 to 4 inactive and drains the main looper.
 * Only after that does it add registry listeners counting plain and opportunistic changes, so
 * setup's own changes are never counted.
 */
package com.android.internal.telephony.subscription;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import android.app.ContextImpl;
import android.content.Context;
import android.os.Looper;
import android.os.ServiceManager;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyRegistryManager;
import com.android.internal.telephony.TelephonyRegistry;
import com.android.internal.telephony.TelephonyTestSupport;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SubscriptionManagerServiceTest {
  private final Context context = new ContextImpl();
  private final AtomicInteger changes = new AtomicInteger();
  private final AtomicInteger opportunisticChanges = new AtomicInteger();
  private SubscriptionManagerService service;

  @BeforeEach
  void startTheService() throws Exception {
    ServiceManager.addService(TelephonyRegistryManager.SERVICE_NAME, new TelephonyRegistry());
    // Overwrites whatever default an earlier test stored in the shared settings.
    Settings.Global.putInt(context.getContentResolver(),
        SubscriptionManagerService.SETTING_DEFAULT_SMS_SUB_ID, -1);
    service = new SubscriptionManagerService(context, Looper.getMainLooper());
    // The subscriptions are kept for the process: the SIMs that other tests left are taken out.
    for (int slot = 0; slot < 5; slot++) {
      service.markSubscriptionsInactive(slot);
    }
    TelephonyTestSupport.drainMainLooper();
    TelephonyRegistryManager registry = new TelephonyRegistryManager();
    registry.addOnSubscriptionsChangedListener(new SubscriptionManager.OnSubscriptionsChangedListener() {
      @Override
      public void onSubscriptionsChanged() {
        changes.incrementAndGet();
      }
    }, Runnable::run);
    registry.addOnOpportunisticSubscriptionsChangedListener(new SubscriptionManager.OnSubscriptionsChangedListener() {
      @Override
      public void onSubscriptionsChanged() {
        opportunisticChanges.incrementAndGet();
      }
    }, Runnable::run);
  }

  @Test
  void aNewSubscriptionIsToldOfAndBecomesTheOnlyDefaultForSms() throws Exception {
    BlockingQueue<Integer> heard = new LinkedBlockingQueue<>();
    service.registerCallback(new SubscriptionManagerService.SubscriptionManagerServiceCallback(Runnable::run) {
      @Override
      public void onSubscriptionChanged(int subId) {
        heard.add(subId);
      }
    });

    // The first subscription added is expected to become the default SMS subscription, both in the
    // service and in the stored setting.
    int subId = service.addSubInfo("8901", 0, false);
    TelephonyTestSupport.drainMainLooper();

    assertEquals(subId, heard.poll(5, SECONDS));
    assertEquals(1, changes.get());
    // A non-opportunistic add reaches only the plain listener.
    assertEquals(0, opportunisticChanges.get());
    assertEquals(subId, service.getDefaultSmsSubId());
    assertEquals(subId, Settings.Global.getInt(context.getContentResolver(),
        SubscriptionManagerService.SETTING_DEFAULT_SMS_SUB_ID, -1));
  }

  @Test
  void anOpportunisticSubscriptionIsAlsoToldToItsListeners() throws Exception {
    service.addSubInfo("8901", 0, true);
    TelephonyTestSupport.drainMainLooper();

    assertEquals(1, opportunisticChanges.get());
  }

  @Test
  void settingTheSameDefaultAgainWritesNoSetting() throws Exception {
    // Sets 7, writes 99 straight to the setting, then sets 7 again. 99 surviving shows the service
    // compares with its own remembered value and skips the write.
    service.setDefaultSmsSubId(7);
    Settings.Global.putInt(context.getContentResolver(),
        SubscriptionManagerService.SETTING_DEFAULT_SMS_SUB_ID, 99);

    service.setDefaultSmsSubId(7);

    assertEquals(99, Settings.Global.getInt(context.getContentResolver(),
        SubscriptionManagerService.SETTING_DEFAULT_SMS_SUB_ID, -1));
  }

  @Test
  void aServiceMadeAgainFindsTheSubscriptionsAndTakesTheSimsOutOfEveryActiveModemsSlot()
      throws Exception {
    int inSlot0 = service.addSubInfo("8901", 0, false);
    int inSlot4 = service.addSubInfo("8902", 4, false);

    // A second service over the same context reloads the stored subscriptions. Slot 0's is
    // expected inactive and slot 4 still mapped. New ids continue past the highest: if inSlot4 is
    // n, the next is n+1.
    SubscriptionManagerService again = new SubscriptionManagerService(context,
        Looper.getMainLooper());
    TelephonyTestSupport.drainMainLooper();

    assertFalse(again.mSubscriptionDatabaseManager.getSubscriptionInfoInternal(inSlot0).isActive());
    assertEquals(inSlot4, again.getSubId(4));
    assertEquals(inSlot4 + 1, again.addSubInfo("8903", 1, false));
  }
}
