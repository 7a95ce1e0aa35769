/*
 * Tracks one phone's IMS registration as three callbacks arrive. Registered sets the state and the
 * transport and adds one to the count, registering moves only the state, and unregistered keeps
 * the reason it was given. Every method is synchronized on the instance, so the fields change
 * together.
 */
package com.android.internal.telephony.metrics;

import android.telephony.ims.ImsReasonInfo;
import android.telephony.ims.RegistrationManager;

/** Counts a phone's IMS registrations, and keeps the state and transport that it is in now. */
public class ImsStats {
  private int mRegistrationState;
  private int mTransportType;
  private int mRegistrationCount;
  private ImsReasonInfo mLastUnregisteredReason;

  public synchronized void onImsRegistered(int transportType) {
    mRegistrationState = RegistrationManager.REGISTRATION_STATE_REGISTERED;
    mTransportType = transportType;
    // Each registered callback counts, so two REGISTERED calls in a row count two.
    mRegistrationCount++;
  }

  public synchronized void onImsRegistering(int imsRadioTech) {
    mRegistrationState = RegistrationManager.REGISTRATION_STATE_REGISTERING;
  }

  public synchronized void onImsUnregistered(ImsReasonInfo reasonInfo) {
    mRegistrationState = RegistrationManager.REGISTRATION_STATE_NOT_REGISTERED;
    mLastUnregisteredReason = reasonInfo;
  }
}
