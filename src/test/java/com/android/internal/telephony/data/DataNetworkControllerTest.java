/*
 * Exercises the data network controller on a phone from TelephonyTestSupport. The tests treat a
 * setup as failing while servedApns lacks "internet" and as connecting once it holds it. Each test
 * drives the controller, drains the main looper so posted work runs, then checks the network list,
 * the MTU or the retry manager. Carrier config changes go through the controller's config manager,
 * and subscription changes go through the subscription service and the telephony registry.
 */
package com.android.internal.telephony.data;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.os.Looper;
import android.os.PersistableBundle;
import android.telephony.AccessNetworkConstants;
import android.telephony.TelephonyRegistryManager;
import android.telephony.data.DataProfile;
import com.android.internal.telephony.Phone;
import com.android.internal.telephony.TelephonyTestSupport;
import com.android.internal.telephony.subscription.SubscriptionManagerService;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DataNetworkControllerTest {
  private static final int WWAN = AccessNetworkConstants.TRANSPORT_TYPE_WWAN;
  private static final DataProfile INTERNET = new DataProfile("internet");

  /**
   * Tests add to this set after the phone is built and expect later setups to succeed, so the
   * modem must see later additions.
   */
  private final Set<String> servedApns = new HashSet<>();
  private SubscriptionManagerService subscriptions;
  private Phone phone;
  private DataNetworkController controller;
  private DataRetryManager retries;

  @BeforeEach
  void startThePhone() throws Exception {
    phone = TelephonyTestSupport.newPhone(0, servedApns);
    subscriptions = new SubscriptionManagerService(phone.getContext(), Looper.getMainLooper());
    // Lets the startup work posted by the phone and the subscription service run before the
    // controller is made.
    TelephonyTestSupport.drainMainLooper();
    controller = new DataNetworkController(phone);
    retries = controller.getDataRetryManager();
  }

  /**
   * Puts only the retry delay in the bundle. The tests expect any new carrier config to drop
   * retries that are already scheduled.
   */
  private void setRetryDelay(long millis) {
    PersistableBundle config = new PersistableBundle();
    config.putLong(DataConfigManager.KEY_DATA_RETRY_DELAY_MILLIS_LONG, millis);
    controller.getDataConfigManager().updateCarrierConfig(config);
  }

  /**
   * Fails only while servedApns lacks "internet". Draining lets the failure reach the retry
   * manager before the caller checks it.
   */
  private void failASetup() throws Exception {
    controller.setupDataNetwork(WWAN, INTERNET);
    TelephonyTestSupport.drainMainLooper();
  }

  @Test
  void aConnectedNetworkFollowsTheCarriersMtu() throws Exception {
    servedApns.add("internet");
    controller.setupDataNetwork(WWAN, INTERNET);
    TelephonyTestSupport.drainMainLooper();
    DataNetwork network = controller.getDataNetworkList().get(0);
    int before = network.getMtu();

    PersistableBundle config = new PersistableBundle();
    config.putInt(DataConfigManager.KEY_DEFAULT_MTU_INT, 1280);
    controller.getDataConfigManager().updateCarrierConfig(config);
    TelephonyTestSupport.drainMainLooper();

    // 1500 is what the network had before any carrier MTU was set. The change to 1280 must reach a
    // network that is already connected, not only new ones.
    assertEquals(1500, before);
    assertEquals(1280, network.getMtu());
  }

  @Test
  void aDeviceConfigUpdateReachesTheController() throws Exception {
    CountDownLatch updated = new CountDownLatch(1);
    // This second controller shares the phone from setup. Its hook counts the latch down when a
    // device config update is delivered to it.
    DataNetworkController heard = new DataNetworkController(phone) {
      @Override
      void onDeviceConfigUpdated() {
        updated.countDown();
      }
    };

    heard.getDataConfigManager().updateDeviceConfig(new PersistableBundle());

    assertTrue(updated.await(5, SECONDS));
  }

  @Test
  void aFailedSetupIsRetriedWhenItsAlarmGoesOff() throws Exception {
    // With a 200 ms delay, the retry comes due before the 400 ms sleep ends. The APN is served
    // first, so the retried setup succeeds, and the drain lets the retry run.
    setRetryDelay(200);
    failASetup();
    boolean scheduled = retries.isAnySetupRetryScheduled(INTERNET, WWAN);

    servedApns.add("internet");
    Thread.sleep(400);
    TelephonyTestSupport.drainMainLooper();

    // The retry was pending after the failure and gone once it ran. It left one network, carrying
    // the internet profile.
    assertTrue(scheduled);
    assertFalse(retries.isAnySetupRetryScheduled(INTERNET, WWAN));
    assertEquals(INTERNET, controller.getDataNetworkList().get(0).getDataProfile());
  }

  @Test
  void retriesAreDroppedWhenTheDataServiceIsBoundOrTheConfigChanges() throws Exception {
    // A 60 s delay keeps the retry from firing during the test, so only the bind or the config
    // change can remove it.
    setRetryDelay(60_000);
    failASetup();
    controller.onDataServiceBound(WWAN);
    TelephonyTestSupport.drainMainLooper();
    boolean afterBinding = retries.isAnySetupRetryScheduled(INTERNET, WWAN);

    failASetup();
    boolean afterSecondFailure = retries.isAnySetupRetryScheduled(INTERNET, WWAN);
    // Any new carrier config, here a 30 s delay, is expected to drop the retry that the second
    // failure scheduled.
    setRetryDelay(30_000);
    TelephonyTestSupport.drainMainLooper();

    assertFalse(afterBinding);
    assertTrue(afterSecondFailure);
    assertFalse(retries.isAnySetupRetryScheduled(INTERNET, WWAN));
  }

  @Test
  void aConnectedNetworkCancelsTheRetryOfItsProfile() throws Exception {
    setRetryDelay(60_000);
    failASetup();

    // The second setup succeeds because the APN is now served. That success is expected to cancel
    // the pending 60 s retry for the same profile.
    servedApns.add("internet");
    controller.setupDataNetwork(WWAN, INTERNET);
    TelephonyTestSupport.drainMainLooper();

    assertFalse(retries.isAnySetupRetryScheduled(INTERNET, WWAN));
  }

  @Test
  void anotherSubscriptionInTheSlotTearsTheDataNetworksDown() throws Exception {
    servedApns.add("internet");
    controller.setupDataNetwork(WWAN, INTERNET);
    TelephonyTestSupport.drainMainLooper();
    int before = controller.getDataNetworkList().size();

    // Adds a subscription in slot 0, the phone's id, and notifies the registry. The one connected
    // network is expected to be torn down.
    subscriptions.addSubInfo("8901", 0, false);
    new TelephonyRegistryManager().notifySubscriptionInfoChanged();
    TelephonyTestSupport.drainMainLooper();

    assertEquals(1, before);
    assertEquals(0, controller.getDataNetworkList().size());
  }
}
