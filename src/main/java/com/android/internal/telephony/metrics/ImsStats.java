package com.android.internal.telephony.metrics;

import android.telephony.ims.ImsReasonInfo;

/** Counts a phone's IMS registrations, and keeps the state and transport that it is in now. */
public class ImsStats {
  private int mRegistrationState;
  private int mTransportType;
  private int mRegistrationCount;
  private ImsReasonInfo mLastUnregisteredReason;

  public synchronized void onImsRegistered(int transportType) {
    mRegistrationState = 2;
    mTransportType = transportType;
    mRegistrationCount++;
  }

  public synchronized void onImsRegistering(int imsRadioTech) {
    mRegistrationState = 1;
  }

  public synchronized void onImsUnregistered(ImsReasonInfo reasonInfo) {
    mRegistrationState = 0;
    mLastUnregisteredReason = reasonInfo;
  }
}
