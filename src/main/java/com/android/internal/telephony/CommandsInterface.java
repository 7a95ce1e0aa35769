package com.android.internal.telephony;

import android.os.Message;
import android.telephony.data.DataProfile;

/**
 * The commands that the framework sends to a modem; each answers its Message with an AsyncResult.
 */
public interface CommandsInterface {
  /** Sets up a data call of dataProfile on transport; an exception in the answer is the failure. */
  void setupDataCall(int transport, DataProfile dataProfile, Message result);

  /** Tells the modem how IMS is registered, and what the network suggests that it does. */
  void updateImsRegistrationInfo(int state, int imsRadioTech, int suggestedAction, Message result);
}
