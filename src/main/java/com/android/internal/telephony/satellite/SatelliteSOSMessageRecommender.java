/*
 * Handler that runs all its state on one Looper. onEmergencyCallStarted posts its setup there: it
 * seeds the provisioned flag, subscribes to IMS registration and provision changes, and starts a
 * timer. State changes arrive as messages that update two flags. When the timer fires, the display
 * Runnable runs if IMS is not registered and satellite is provisioned.
 */
package com.android.internal.telephony.satellite;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SubscriptionManager;
import android.telephony.ims.RegistrationManager;
import android.util.Log;

/**
 * Watches an emergency call: where IMS has not registered when the wait is over and satellite
 * messaging is provisioned, it recommends that the user sends the emergency message over
 * satellite.
 */
public class SatelliteSOSMessageRecommender extends Handler {
  private static final String TAG = "SatelliteSOSMessageRecommender";

  private static final int EVENT_TIME_OUT = 2;
  static final int EVENT_IMS_REGISTRATION_STATE_CHANGED = 3;
  static final int EVENT_SATELLITE_PROVISIONED_STATE_CHANGED = 5;

  private final SatelliteController mSatelliteController;
  private final RegistrationManager mRegistrationManager;
  private final long mTimeoutMillis;
  private final RegistrationManager.RegistrationCallback mImsRegistrationStateCallback =
      new SatelliteSOSMessageRecommender$1(this);
  private final SatelliteSOSMessageRecommender$2 mISatelliteProvisionStateCallback =
      new SatelliteSOSMessageRecommender$2(this);
  /**
   * Both flags change only on this handler's thread, in the posted setup and in handleMessage.
   */
  private boolean mIsImsRegistered;
  private boolean mIsSatelliteProvisioned;
  /**
   * Set by onEmergencyCallStarted and cleared at every timeout, whether or not it ran.
   */
  private Runnable mEmergencyMessageDisplay;

  public SatelliteSOSMessageRecommender(Looper looper, SatelliteController satelliteController,
      RegistrationManager registrationManager, long timeoutMillis) {
    super(looper);
    mSatelliteController = satelliteController;
    mRegistrationManager = registrationManager;
    mTimeoutMillis = timeoutMillis;
  }

  /**
   * An emergency call has started: listens to the IMS registration and the satellite provisioning
   * while it waits; display runs, on this handler, when the recommendation is made.
   */
  public void onEmergencyCallStarted(Runnable display) {
    // Posted so that the setup runs on the handler thread, in order with the callbacks' messages.
    post(() -> {
      mEmergencyMessageDisplay = display;
      // The flag starts from the controller's cached value; later changes arrive as
      // EVENT_SATELLITE_PROVISIONED_STATE_CHANGED.
      mIsSatelliteProvisioned = mSatelliteController.isSatelliteProvisioned();
      try {
        // Passing this::post as the executor makes the IMS callback run on this handler.
        mRegistrationManager.registerImsRegistrationCallback(this::post,
            mImsRegistrationStateCallback);
      } catch (IllegalStateException e) {
        logd("no IMS service: " + e.getMessage());
        // With no IMS service, IMS counts as not registered, so the recommendation depends on
        // provisioning alone.
        mIsImsRegistered = false;
      }
      mSatelliteController.registerForSatelliteProvisionStateChanged(
          SubscriptionManager.DEFAULT_SUBSCRIPTION_ID, mISatelliteProvisionStateCallback);
      // A second call restarts the wait and does not add a second timeout; for example, calls at 0
      // s and 5 s with a 30 s wait time out once, at 35 s.
      removeMessages(EVENT_TIME_OUT);
      sendMessageDelayed(obtainMessage(EVENT_TIME_OUT), mTimeoutMillis);
    });
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case EVENT_IMS_REGISTRATION_STATE_CHANGED -> mIsImsRegistered = (Boolean) msg.obj;
      case EVENT_SATELLITE_PROVISIONED_STATE_CHANGED -> mIsSatelliteProvisioned = (Boolean) msg.obj;
      case EVENT_TIME_OUT -> {
        logd("timed out: imsRegistered=" + mIsImsRegistered + ", provisioned=" + mIsSatelliteProvisioned);
        // All three conditions must hold: if IMS is registered at the timeout, nothing is shown
        // even when satellite is provisioned.
        if (!mIsImsRegistered && mIsSatelliteProvisioned && mEmergencyMessageDisplay != null) {
          mEmergencyMessageDisplay.run();
        }
        mEmergencyMessageDisplay = null;
      }
      default -> logd("unexpected message " + msg.what);
    }
  }

  static void logd(String log) {
    Log.d(TAG, log);
  }
}
