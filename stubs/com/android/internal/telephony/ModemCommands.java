// Stand-in for a modem and its radio interface layer, a device that is not rebuilt. It sets up
// the data calls whose access point the network serves and refuses the others, and keeps what it
// is told of the IMS registration.
package com.android.internal.telephony;

import android.os.AsyncResult;
import android.os.Message;
import android.telephony.data.DataProfile;
import java.util.Set;

public class ModemCommands implements CommandsInterface {
  private final Set<String> mServedApns;
  private volatile int[] mImsRegistrationInfo;

  /** servedApns are the access points that the network sets data calls up for. */
  public ModemCommands(Set<String> servedApns) {
    mServedApns = servedApns;
  }

  @Override
  public void setupDataCall(int transport, DataProfile dataProfile, Message result) {
    Exception failure = mServedApns.contains(dataProfile.getApn())
        ? null : new Exception("the network does not serve " + dataProfile.getApn());
    // A served setup answers with a null result here, where Android's radio layer returns a
    // DataCallResponse for the new data call.
    AsyncResult.forMessage(result, null, failure);
    result.sendToTarget();
  }

  @Override
  public void updateImsRegistrationInfo(int state, int imsRadioTech, int suggestedAction,
      Message result) {
    mImsRegistrationInfo = new int[] {state, imsRadioTech, suggestedAction};
    if (result != null) {
      AsyncResult.forMessage(result, null, null);
      result.sendToTarget();
    }
  }

  /** The last IMS registration that the modem was told of: state, radio tech, suggested action. */
  public int[] getImsRegistrationInfo() {
    return mImsRegistrationInfo;
  }
}
