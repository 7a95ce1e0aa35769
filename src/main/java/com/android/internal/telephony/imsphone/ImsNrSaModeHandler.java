/*
 * Keeps one volatile flag for whether IMS is registered over NR. A registration sets it to whether
 * the new tech is NR, and an unregistration clears it only when it names NR.
 */
package com.android.internal.telephony.imsphone;

import android.telephony.ims.ImsRegistrationAttributes;
import java.util.Set;

/** Follows whether IMS is registered over NR, which NR standalone mode depends on. */
public class ImsNrSaModeHandler {
  private volatile boolean mIsImsRegisteredOverNr;

  public void onImsRegistered(int imsRadioTech, Set<String> featureTags) {
    mIsImsRegisteredOverNr = imsRadioTech == ImsRegistrationAttributes.REGISTRATION_TECH_NR;
  }

  public void onImsUnregistered(int imsRadioTech) {
    if (imsRadioTech == ImsRegistrationAttributes.REGISTRATION_TECH_NR) {
      mIsImsRegisteredOverNr = false;
    }
  }

  public boolean isImsRegisteredOverNr() {
    return mIsImsRegisteredOverNr;
  }
}
