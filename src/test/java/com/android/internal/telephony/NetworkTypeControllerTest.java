/*
 * Checks how the physical link status and the PCO flag, both reported to the data network
 * controller, set the override network type. Events go to the data network controller, and the
 * controller is read after the main looper has been drained.
 */
package com.android.internal.telephony;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.android.internal.telephony.data.DataNetworkController;
import java.util.Set;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NetworkTypeControllerTest {
  /**
   * This is the status passed for a link that is no longer active. Only the active status comes
   * from the controller.
   */
  private static final int LINK_STATUS_DORMANT = 1;

  private DataNetworkController dataNetworkController;
  private NetworkTypeController controller;

  @BeforeEach
  void startThePhone() {
    Phone phone = TelephonyTestSupport.newPhone(0, Set.of());
    dataNetworkController = new DataNetworkController(phone);
    // Both controllers share one phone. The network type controller learns of changes through the
    // data network controller.
    controller = new NetworkTypeController(phone, dataNetworkController);
  }

  @Test
  void anActiveLinkShows5g() throws Exception {
    dataNetworkController.onPhysicalLinkStatusChanged(NetworkTypeController.LINK_STATUS_ACTIVE);
    TelephonyTestSupport.drainMainLooper();

    // An active link with no PCO flag gives NR_NSA.
    assertEquals(NetworkTypeController.OVERRIDE_NETWORK_TYPE_NR_NSA,
        controller.getOverrideNetworkType());
  }

  @Test
  void pcoAllowsNrAdvancedOnlyWhileTheLinkIsActive() throws Exception {
    // The PCO flag alone gives NONE. Adding an active link gives NR_ADVANCED. Going dormant gives
    // NONE again even though the flag is still set.
    dataNetworkController.onNrAdvancedCapableByPcoChanged(true);
    TelephonyTestSupport.drainMainLooper();
    int beforeLink = controller.getOverrideNetworkType();
    dataNetworkController.onPhysicalLinkStatusChanged(NetworkTypeController.LINK_STATUS_ACTIVE);
    TelephonyTestSupport.drainMainLooper();
    int whileActive = controller.getOverrideNetworkType();
    dataNetworkController.onPhysicalLinkStatusChanged(LINK_STATUS_DORMANT);
    TelephonyTestSupport.drainMainLooper();

    assertEquals(NetworkTypeController.OVERRIDE_NETWORK_TYPE_NONE, beforeLink);
    assertEquals(NetworkTypeController.OVERRIDE_NETWORK_TYPE_NR_ADVANCED, whileActive);
    assertEquals(NetworkTypeController.OVERRIDE_NETWORK_TYPE_NONE,
        controller.getOverrideNetworkType());
  }
}
