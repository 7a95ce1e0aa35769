/*
 * Extends Phone for the IMS side of a slot, reusing the default phone's context, commands, phone
 * id and looper. It registers an IMS registration callback, wrapped by
 * ImsRegistrationCallbackHelper and run on this looper through post, for the subscription the
 * default phone holds at construction. It keeps the service state, subscriber URIs and IMS number
 * in volatile fields for readers on other threads. It forwards registration changes to the modem
 * only when they differ from the last ones forwarded.
 */
package com.android.internal.telephony.imsphone;

import android.net.Uri;
import android.telephony.ims.ImsMmTelManager;
import android.telephony.ims.ImsReasonInfo;
import android.telephony.ims.RegistrationManager;
import android.util.LocalLog;
import android.util.Log;
import com.android.internal.telephony.Phone;
import com.android.internal.telephony.metrics.ImsStats;
import com.android.internal.telephony.metrics.TelephonyMetrics;

/**
 * The IMS side of a phone: it follows the IMS registration from the IMS service, tells the
 * default phone and the modem of it, and takes the subscriber's number from the IMS URIs.
 */
public class ImsPhone extends Phone {
  private static final String LOG_TAG = "ImsPhone";
  public static final int STATE_IN_SERVICE = 0;
  public static final int STATE_OUT_OF_SERVICE = 1;

  /**
   * Keeps at most the last 64 lines of the registration log.
   */
  final LocalLog mRegLocalLog = new LocalLog(64);
  final TelephonyMetrics mMetrics = TelephonyMetrics.getInstance();
  final ImsStats mImsStats = new ImsStats();
  final ImsNrSaModeHandler mImsNrSaModeHandler = new ImsNrSaModeHandler();
  /**
   * Stays -1 until a registered state is forwarded. After that it holds the tech of the last
   * registration, even through later unregistrations.
   */
  int mImsRegistrationTech = -1;

  private final Phone mDefaultPhone;
  private final ImsRegistrationCallbackHelper mImsRegistrationCallbackHelper =
      new ImsRegistrationCallbackHelper(new ImsPhone$4(this));
  private volatile int mServiceState = STATE_OUT_OF_SERVICE;
  private volatile Uri[] mCurrentSubscriberUris;
  private volatile String mPhoneNumberFromIms;
  /**
   * Starts at -1 with the other two, so the first call of updateImsRegistrationInfo with real
   * values always reaches the modem.
   */
  private int mNotifiedRegState = -1;
  private int mNotifiedRadioTech = -1;
  private int mNotifiedSuggestedAction = -1;

  /**
   * The IMS phone of defaultPhone: it follows the registration of its subscription's IMS service.
   */
  public ImsPhone(Phone defaultPhone) {
    super(defaultPhone.getContext(), defaultPhone.mCi, defaultPhone.getPhoneId(),
        defaultPhone.getLooper());
    mDefaultPhone = defaultPhone;
    ImsMmTelManager.createForSubscriptionId(defaultPhone.getSubId())
        .registerImsRegistrationCallback(this::post, mImsRegistrationCallbackHelper.getCallback());
  }

  public Phone getDefaultPhone() {
    return mDefaultPhone;
  }

  public int getServiceState() {
    return mServiceState;
  }

  void setServiceState(int state) {
    mServiceState = state;
  }

  public Uri[] getCurrentSubscriberUris() {
    return mCurrentSubscriberUris;
  }

  void setCurrentSubscriberUris(Uri[] uris) {
    mCurrentSubscriberUris = uris;
  }

  /** The number that IMS gave the subscriber; null where it gave none. */
  public String getPhoneNumberFromIms() {
    return mPhoneNumberFromIms;
  }

  /** The subscriber's number is that of the first tel: URI. */
  void setPhoneNumberForSourceIms(Uri[] uris) {
    // Example: with the URIs sip:a and tel:123, the number becomes 123. With no tel URI the
    // earlier number is kept, not cleared.
    for (Uri uri : uris) {
      if ("tel".equals(uri.getScheme())) {
        mPhoneNumberFromIms = uri.toString().substring("tel:".length());
        return;
      }
    }
  }

  void processDisconnectReason(ImsReasonInfo imsReasonInfo) {
    logd("IMS disconnected: " + imsReasonInfo);
  }

  /** Tells the modem of the registration, unless it was told this already. */
  void updateImsRegistrationInfo(int regState, int imsRadioTech, int suggestedAction) {
    // Example: forwarding the same state, tech and action twice sends one update; a change in any
    // of the three sends again.
    if (regState == mNotifiedRegState && imsRadioTech == mNotifiedRadioTech
        && suggestedAction == mNotifiedSuggestedAction) {
      return;
    }
    if (regState == RegistrationManager.REGISTRATION_STATE_REGISTERED) {
      mImsRegistrationTech = imsRadioTech;
    }
    mNotifiedRegState = regState;
    mNotifiedRadioTech = imsRadioTech;
    mNotifiedSuggestedAction = suggestedAction;
    mCi.updateImsRegistrationInfo(regState, imsRadioTech, suggestedAction, null);
  }

  void logd(String s) {
    Log.d(LOG_TAG, s);
  }
}
