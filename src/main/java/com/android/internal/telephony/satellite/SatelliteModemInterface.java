package com.android.internal.telephony.satellite;

import android.os.AsyncResult;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;
import android.os.RegistrantList;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.satellite.SatelliteManager;
import android.telephony.satellite.stub.ISatellite;
import android.util.Log;
import com.android.internal.telephony.IIntegerConsumer;

/**
 * The framework's side of the satellite service: it sends each request to the service and
 * answers the request's Message with the service's result, and passes the service's events to
 * the handlers registered for them.
 */
public class SatelliteModemInterface {
  private static final String TAG = "SatelliteModemInterface";
  /** The name that the satellite service is registered under with the ServiceManager. */
  public static final String SATELLITE_SERVICE = "satellite";

  private final ISatellite mSatelliteService;

  final RegistrantList mSatelliteProvisionStateChangedRegistrants = new RegistrantList();
  final RegistrantList mSatellitePositionInfoChangedRegistrants = new RegistrantList();
  final RegistrantList mDatagramTransferStateChangedRegistrants = new RegistrantList();
  final RegistrantList mSatelliteModemStateChangedRegistrants = new RegistrantList();
  final RegistrantList mPendingDatagramsRegistrants = new RegistrantList();
  final RegistrantList mSatelliteDatagramsReceivedRegistrants = new RegistrantList();

  /** Connects to the satellite service, where one is registered, and listens to its events. */
  public SatelliteModemInterface() {
    mSatelliteService = ISatellite.Stub.asInterface(ServiceManager.getService(SATELLITE_SERVICE));
    if (mSatelliteService != null) {
      try {
        mSatelliteService.setSatelliteListener(new SatelliteModemInterface$1(this));
      } catch (RemoteException e) {
        loge("setSatelliteListener: " + e);
      }
    }
  }

  /** Whether a satellite service is there to send requests to. */
  public boolean isSatelliteServiceSupported() {
    return mSatelliteService != null;
  }

  /** h gets message what with an AsyncResult of a Boolean: whether the service is provisioned. */
  public void registerForSatelliteProvisionStateChanged(Handler h, int what, Object obj) {
    mSatelliteProvisionStateChangedRegistrants.add(h, what, obj);
  }

  /** h gets message what with an AsyncResult of a PointingInfo. */
  public void registerForSatellitePositionInfoChanged(Handler h, int what, Object obj) {
    mSatellitePositionInfoChangedRegistrants.add(h, what, obj);
  }

  /** h gets message what with an AsyncResult of an Integer: the datagram transfer state. */
  public void registerForDatagramTransferStateChanged(Handler h, int what, Object obj) {
    mDatagramTransferStateChangedRegistrants.add(h, what, obj);
  }

  /** h gets message what with an AsyncResult of an Integer: the modem state. */
  public void registerForSatelliteModemStateChanged(Handler h, int what, Object obj) {
    mSatelliteModemStateChangedRegistrants.add(h, what, obj);
  }

  /** h gets message what, with no result, when the service has datagrams waiting. */
  public void registerForPendingDatagrams(Handler h, int what, Object obj) {
    mPendingDatagramsRegistrants.add(h, what, obj);
  }

  /**
   * h gets message what with an AsyncResult of a Pair of the SatelliteDatagram and the pending
   * count.
   */
  public void registerForSatelliteDatagramsReceived(Handler h, int what, Object obj) {
    mSatelliteDatagramsReceivedRegistrants.add(h, what, obj);
  }

  public void requestSatelliteEnabled(boolean enableSatellite, boolean enableDemoMode,
      Message message) {
    if (mSatelliteService == null) {
      sendMessageWithResult(message, null, SatelliteManager.SATELLITE_RADIO_NOT_AVAILABLE);
      return;
    }
    try {
      mSatelliteService.requestSatelliteEnabled(enableSatellite, enableDemoMode,
          resultConsumer("requestSatelliteEnabled", message));
    } catch (RemoteException e) {
      loge("requestSatelliteEnabled: " + e);
      sendMessageWithResult(message, null, SatelliteManager.SATELLITE_SERVICE_ERROR);
    }
  }

  public void provisionSatelliteService(String token, byte[] provisionData, Message message) {
    if (mSatelliteService == null) {
      sendMessageWithResult(message, null, SatelliteManager.SATELLITE_RADIO_NOT_AVAILABLE);
      return;
    }
    try {
      mSatelliteService.provisionSatelliteService(token, provisionData,
          resultConsumer("provisionSatelliteService", message));
    } catch (RemoteException e) {
      loge("provisionSatelliteService: " + e);
      sendMessageWithResult(message, null, SatelliteManager.SATELLITE_SERVICE_ERROR);
    }
  }

  /** Answers message with the service's SatelliteCapabilities, or with its error. */
  public void requestSatelliteCapabilities(Message message) {
    if (mSatelliteService == null) {
      sendMessageWithResult(message, null, SatelliteManager.SATELLITE_RADIO_NOT_AVAILABLE);
      return;
    }
    try {
      mSatelliteService.requestSatelliteCapabilities(
          resultConsumer("requestSatelliteCapabilities", message),
          new SatelliteModemInterface$10(this, message));
    } catch (RemoteException e) {
      loge("requestSatelliteCapabilities: " + e);
      sendMessageWithResult(message, null, SatelliteManager.SATELLITE_SERVICE_ERROR);
    }
  }

  /** Answers message with a Boolean: whether the service is provisioned; or with its error. */
  public void requestIsSatelliteProvisioned(Message message) {
    if (mSatelliteService == null) {
      sendMessageWithResult(message, null, SatelliteManager.SATELLITE_RADIO_NOT_AVAILABLE);
      return;
    }
    try {
      mSatelliteService.requestIsSatelliteProvisioned(
          resultConsumer("requestIsSatelliteProvisioned", message), new IIntegerConsumer.Stub() {
            @Override
            public void accept(int provisioned) {
              logd("requestIsSatelliteProvisioned: " + provisioned);
              Binder.withCleanCallingIdentity(() -> sendMessageWithResult(message,
                  provisioned != 0, SatelliteManager.SATELLITE_ERROR_NONE));
            }
          });
    } catch (RemoteException e) {
      loge("requestIsSatelliteProvisioned: " + e);
      sendMessageWithResult(message, null, SatelliteManager.SATELLITE_SERVICE_ERROR);
    }
  }

  /** Asks the service to report the satellite's position; message hears whether it started. */
  public void startSendingSatellitePointingInfo(Message message) {
    if (mSatelliteService == null) {
      sendMessageWithResult(message, null, SatelliteManager.SATELLITE_RADIO_NOT_AVAILABLE);
      return;
    }
    try {
      mSatelliteService.startSendingSatellitePointingInfo(new SatelliteModemInterface$11(this,
          message));
    } catch (RemoteException e) {
      loge("startSendingSatellitePointingInfo: " + e);
      sendMessageWithResult(message, null, SatelliteManager.SATELLITE_SERVICE_ERROR);
    }
  }

  /** A consumer of the service's result code that answers message with it, and no result object. */
  private static IIntegerConsumer resultConsumer(String request, Message message) {
    return new IIntegerConsumer.Stub() {
      @Override
      public void accept(int result) {
        int error = SatelliteServiceUtils.fromSatelliteError(result);
        logd(request + ": " + error);
        Binder.withCleanCallingIdentity(() -> sendMessageWithResult(message, null, error));
      }
    };
  }

  /** Sends message to its handler with result, and a SatelliteException where error is not NONE. */
  static void sendMessageWithResult(Message message, Object result, int error) {
    SatelliteManager.SatelliteException exception = error == SatelliteManager.SATELLITE_ERROR_NONE
        ? null : new SatelliteManager.SatelliteException(error);
    AsyncResult.forMessage(message, result, exception);
    message.sendToTarget();
  }

  static void logd(String log) {
    Log.d(TAG, log);
  }

  static void loge(String log) {
    Log.e(TAG, log);
  }
}
