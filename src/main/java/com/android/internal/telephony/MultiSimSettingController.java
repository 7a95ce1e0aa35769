/*
 * Holds one eagerly made controller that, on each subscription change, makes the sole active
 * subscription the default SMS subscription.
 */
package com.android.internal.telephony;

import com.android.internal.telephony.subscription.SubscriptionManagerService;
import java.util.List;

/**
 * Keeps the default subscriptions right as SIMs come and go: with one active SIM, it is the
 * default.
 */
public class MultiSimSettingController {
  private static final MultiSimSettingController INSTANCE = new MultiSimSettingController();

  private MultiSimSettingController() {}

  public static MultiSimSettingController getInstance() {
    return INSTANCE;
  }

  /** Where one subscription alone is active and it is not the default for SMS, it becomes that. */
  public void notifySubscriptionInfoChanged() {
    SubscriptionManagerService service = SubscriptionManagerService.getInstance();
    List<Integer> active = service.getActiveSubIdList();
    // Acts only when exactly one subscription is active; with none or several, the default is left
    // as it is. The comparison also skips a write that would change nothing.
    if (active.size() == 1 && service.getDefaultSmsSubId() != active.get(0)) {
      service.setDefaultSmsSubId(active.get(0));
    }
  }
}
