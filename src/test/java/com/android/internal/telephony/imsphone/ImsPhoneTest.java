/*
 * Checks how ImsPhone follows IMS registration. A fake registration service is added before the
 * phone is built. Tests fire its registered, deregistered and associated-URI callbacks and drain
 * the main looper. They then read the IMS phone's state and the registration info the modem was
 * last given.
 */
package com.android.internal.telephony.imsphone;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.net.Uri;
import android.os.ServiceManager;
import android.telephony.ims.ImsMmTelManager;
import android.telephony.ims.ImsReasonInfo;
import android.telephony.ims.ImsRegistrationAttributes;
import android.telephony.ims.aidl.ImsRegistrationService;
import com.android.internal.telephony.ModemCommands;
import com.android.internal.telephony.Phone;
import com.android.internal.telephony.TelephonyTestSupport;
import java.util.Set;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ImsPhoneTest {
  private static final int LTE = ImsRegistrationAttributes.REGISTRATION_TECH_LTE;

  private final ImsRegistrationService ims = new ImsRegistrationService();
  private Phone phone;
  private ImsPhone imsPhone;

  @BeforeEach
  void startTheImsPhone() {
    ServiceManager.addService(ImsMmTelManager.IMS_REGISTRATION_SERVICE, ims);
    phone = TelephonyTestSupport.newPhone(0, Set.of());
    imsPhone = new ImsPhone(phone);
  }

  /**
   * Returns the three ints last passed to the modem; the second is the registration technology.
   * After a registration over LTE they are {2, LTE, 0}.
   */
  private int[] modemWasTold() {
    return ((ModemCommands) phone.mCi).getImsRegistrationInfo();
  }

  @Test
  void aRegistrationPutsTheImsPhoneInServiceAndTellsTheModem() throws Exception {
    ims.registered(new ImsRegistrationAttributes(LTE, Set.of()));
    TelephonyTestSupport.drainMainLooper();

    assertEquals(ImsPhone.STATE_IN_SERVICE, imsPhone.getServiceState());
    assertTrue(phone.isImsRegistered());
    assertArrayEquals(new int[] {2, LTE, 0}, modemWasTold());
  }

  @Test
  void theNetworksSuggestionReachesTheModemOnlyForARegistrationError() throws Exception {
    ims.registered(new ImsRegistrationAttributes(LTE, Set.of()));
    // Only the registration-error code sets the last int to 1, while code 500 leaves it 0. In both
    // cases the phone ends out of service and unregistered.
    ims.deregistered(new ImsReasonInfo(ImsReasonInfo.CODE_REGISTRATION_ERROR, 0, ""), 1, LTE);
    TelephonyTestSupport.drainMainLooper();
    int[] afterError = modemWasTold();
    ims.registered(new ImsRegistrationAttributes(LTE, Set.of()));
    ims.deregistered(new ImsReasonInfo(500, 0, ""), 1, LTE);
    TelephonyTestSupport.drainMainLooper();

    assertArrayEquals(new int[] {0, LTE, 1}, afterError);
    assertArrayEquals(new int[] {0, LTE, 0}, modemWasTold());
    assertEquals(ImsPhone.STATE_OUT_OF_SERVICE, imsPhone.getServiceState());
    assertFalse(phone.isImsRegistered());
  }

  @Test
  void theSubscribersNumberIsTakenFromTheTelUri() throws Exception {
    // Gives one sip URI and one tel URI. The number is taken from the tel URI without its scheme,
    // and both URIs are kept.
    ims.subscriberAssociatedUrisChanged(new Uri[] {Uri.parse("sip:alice@ims.example"),
        Uri.parse("tel:+15550100")});
    TelephonyTestSupport.drainMainLooper();

    assertEquals("+15550100", imsPhone.getPhoneNumberFromIms());
    assertEquals(2, imsPhone.getCurrentSubscriberUris().length);
  }
}
