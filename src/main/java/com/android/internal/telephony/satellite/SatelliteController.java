/*
 * Runs on the given looper as a Handler. Each request goes to SatelliteModemInterface with a
 * Message whose obj is the caller's answer target. The answer comes back to handleMessage as an
 * AsyncResult whose userObj is that target, and getSatelliteError turns its exception into an
 * error code. The five modem events registered in the constructor also come to handleMessage and
 * fan out to the callbacks kept in four lists. A callback whose call throws RemoteException is
 * dropped from its list. The provisioned state is cached from answers and events for
 * isSatelliteProvisioned.
 */
package com.android.internal.telephony.satellite;

import android.os.AsyncResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.telephony.SubscriptionManager;
import android.telephony.satellite.ISatelliteDatagramCallback;
import android.telephony.satellite.ISatelliteProvisionStateCallback;
import android.telephony.satellite.ISatelliteStateCallback;
import android.telephony.satellite.ISatelliteTransmissionUpdateCallback;
import android.telephony.satellite.PointingInfo;
import android.telephony.satellite.SatelliteCapabilities;
import android.telephony.satellite.SatelliteDatagram;
import android.telephony.satellite.SatelliteManager;
import android.util.Log;
import android.util.Pair;
import com.android.internal.telephony.IIntegerConsumer;
import com.android.internal.telephony.IVoidConsumer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone process's satellite controller: it takes the telephony service's satellite requests
 * to the satellite modem, answers them from the modem's results, and tells the registered
 * callbacks of the modem's events.
 */
public class SatelliteController extends Handler {
  private static final String TAG = "SatelliteController";

  /**
   * Codes 1 to 4 and 10 answer requests, with the request's target in the AsyncResult; codes 5 to
   * 9 are the modem events registered in the constructor.
   */
  private static final int EVENT_SET_SATELLITE_ENABLED_DONE = 1;
  private static final int EVENT_PROVISION_SATELLITE_SERVICE_DONE = 2;
  private static final int EVENT_GET_SATELLITE_CAPABILITIES_DONE = 3;
  private static final int EVENT_START_SATELLITE_TRANSMISSION_UPDATES_DONE = 4;
  private static final int EVENT_SATELLITE_PROVISION_STATE_CHANGED = 5;
  private static final int EVENT_SATELLITE_MODEM_STATE_CHANGED = 6;
  private static final int EVENT_SATELLITE_POSITION_INFO_CHANGED = 7;
  private static final int EVENT_SATELLITE_DATAGRAMS_RECEIVED = 8;
  private static final int EVENT_DATAGRAM_TRANSFER_STATE_CHANGED = 9;
  private static final int EVENT_IS_SATELLITE_PROVISIONED_DONE = 10;

  private final SatelliteModemInterface mSatelliteModemInterface;
  /**
   * Copy-on-write, so the dispatch loops can remove a dead callback while iterating a snapshot,
   * and registrations from other threads don't disturb a loop.
   */
  private final List<ISatelliteProvisionStateCallback> mSatelliteProvisionStateCallbacks =
      new CopyOnWriteArrayList<>();
  private final List<ISatelliteStateCallback> mSatelliteStateCallbacks = new CopyOnWriteArrayList<>();
  private final List<ISatelliteDatagramCallback> mSatelliteDatagramCallbacks =
      new CopyOnWriteArrayList<>();
  private final List<ISatelliteTransmissionUpdateCallback> mSatelliteTransmissionUpdateCallbacks =
      new CopyOnWriteArrayList<>();
  /**
   * Written on this handler's thread and read by isSatelliteProvisioned on any thread.
   */
  private volatile boolean mIsSatelliteProvisioned;
  /**
   * Counts received datagrams from 0; used only on this handler's thread.
   */
  private long mNextDatagramId;

  /**
   * Connects to the satellite modem and listens to its events, then asks, as the phone process
   * starts, whether satellite is supported and provisioned and what it can do; the answer to
   * provisioning turns the satellite off until it is asked for.
   */
  public SatelliteController(Looper looper) {
    super(looper);
    mSatelliteModemInterface = new SatelliteModemInterface();
    // Each of the five events posts to this handler with its EVENT_ code as what.
    mSatelliteModemInterface.registerForSatelliteProvisionStateChanged(this,
        EVENT_SATELLITE_PROVISION_STATE_CHANGED, null);
    mSatelliteModemInterface.registerForSatelliteModemStateChanged(this,
        EVENT_SATELLITE_MODEM_STATE_CHANGED, null);
    mSatelliteModemInterface.registerForSatellitePositionInfoChanged(this,
        EVENT_SATELLITE_POSITION_INFO_CHANGED, null);
    mSatelliteModemInterface.registerForSatelliteDatagramsReceived(this,
        EVENT_SATELLITE_DATAGRAMS_RECEIVED, null);
    mSatelliteModemInterface.registerForDatagramTransferStateChanged(this,
        EVENT_DATAGRAM_TRANSFER_STATE_CHANGED, null);
    // The three start-up requests use the default subscription id.
    int subId = SubscriptionManager.DEFAULT_SUBSCRIPTION_ID;
    // Answered within this call. The next two answer later through handleMessage, except that with
    // no modem service requestIsSatelliteProvisioned also answers at once.
    requestIsSatelliteSupported(subId, new SatelliteController$1(this, this));
    requestIsSatelliteProvisioned(subId, new SatelliteController$10(this, this));
    requestSatelliteCapabilities(subId, new SatelliteController$11(this, this));
  }

  /** result gets NONE and KEY_SATELLITE_SUPPORTED: whether there is a satellite modem. */
  public void requestIsSatelliteSupported(int subId, ResultReceiver result) {
    Bundle bundle = new Bundle();
    // Never sends an error: the answer is NONE with true or false.
    bundle.putBoolean(SatelliteManager.KEY_SATELLITE_SUPPORTED,
        mSatelliteModemInterface.isSatelliteServiceSupported());
    result.send(SatelliteManager.SATELLITE_ERROR_NONE, bundle);
  }

  /**
   * result gets the modem's KEY_SATELLITE_PROVISIONED, or the modem's error, or
   * REQUEST_NOT_SUPPORTED where there is no modem.
   */
  public void requestIsSatelliteProvisioned(int subId, ResultReceiver result) {
    // Without a modem service, no modem call is made and the bundle is null.
    if (!mSatelliteModemInterface.isSatelliteServiceSupported()) {
      result.send(SatelliteManager.SATELLITE_REQUEST_NOT_SUPPORTED, null);
      return;
    }
    // obtainMessage puts result in obj, and handleMessage expects it back as the AsyncResult's
    // userObj, cast to ResultReceiver.
    mSatelliteModemInterface.requestIsSatelliteProvisioned(
        obtainMessage(EVENT_IS_SATELLITE_PROVISIONED_DONE, result));
  }

  /** result gets the modem's KEY_SATELLITE_CAPABILITIES, or the modem's error. */
  public void requestSatelliteCapabilities(int subId, ResultReceiver result) {
    mSatelliteModemInterface.requestSatelliteCapabilities(
        obtainMessage(EVENT_GET_SATELLITE_CAPABILITIES_DONE, result));
  }

  public void requestSatelliteEnabled(int subId, boolean enableSatellite, boolean enableDemoMode,
      IIntegerConsumer callback) {
    // The consumer hears only an error code, NONE on success.
    mSatelliteModemInterface.requestSatelliteEnabled(enableSatellite, enableDemoMode,
        obtainMessage(EVENT_SET_SATELLITE_ENABLED_DONE, callback));
  }

  public void provisionSatelliteService(int subId, String token, byte[] provisionData,
      IIntegerConsumer callback) {
    mSatelliteModemInterface.provisionSatelliteService(token, provisionData,
        obtainMessage(EVENT_PROVISION_SATELLITE_SERVICE_DONE, callback));
  }

  /**
   * callback hears the satellite's position and the datagram transfer states once the modem has
   * started to report them.
   */
  public void startSatelliteTransmissionUpdates(int subId, IIntegerConsumer errorCallback,
      ISatelliteTransmissionUpdateCallback callback) {
    // Both callbacks ride in one Pair, so the answer can tell errorCallback and, on success only,
    // start sending updates to callback.
    mSatelliteModemInterface.startSendingSatellitePointingInfo(
        obtainMessage(EVENT_START_SATELLITE_TRANSMISSION_UPDATES_DONE, Pair.create(errorCallback,
            callback)));
  }

  public int registerForSatelliteModemStateChanged(int subId, ISatelliteStateCallback callback) {
    return register(mSatelliteStateCallbacks, callback);
  }

  public int registerForSatelliteDatagram(int subId, ISatelliteDatagramCallback callback) {
    return register(mSatelliteDatagramCallbacks, callback);
  }

  public int registerForSatelliteProvisionStateChanged(int subId,
      ISatelliteProvisionStateCallback callback) {
    return register(mSatelliteProvisionStateCallbacks, callback);
  }

  public boolean isSatelliteProvisioned() {
    return mIsSatelliteProvisioned;
  }

  private <T> int register(List<T> callbacks, T callback) {
    // Without a modem service nothing is added, and the caller gets REQUEST_NOT_SUPPORTED instead
    // of NONE.
    if (!mSatelliteModemInterface.isSatelliteServiceSupported()) {
      return SatelliteManager.SATELLITE_REQUEST_NOT_SUPPORTED;
    }
    // There is no duplicate check, so a callback added twice hears each event twice.
    callbacks.add(callback);
    return SatelliteManager.SATELLITE_ERROR_NONE;
  }

  @Override
  public void handleMessage(Message msg) {
    // Every message handled here must carry an AsyncResult, request answers and modem events
    // alike.
    AsyncResult ar = (AsyncResult) msg.obj;
    switch (msg.what) {
      case EVENT_SET_SATELLITE_ENABLED_DONE, EVENT_PROVISION_SATELLITE_SERVICE_DONE ->
          accept((IIntegerConsumer) ar.userObj, getSatelliteError(ar));
      case EVENT_GET_SATELLITE_CAPABILITIES_DONE -> {
        int error = getSatelliteError(ar);
        Bundle bundle = new Bundle();
        // On an error the receiver gets the code with an empty bundle.
        if (error == SatelliteManager.SATELLITE_ERROR_NONE) {
          bundle.putParcelable(SatelliteManager.KEY_SATELLITE_CAPABILITIES,
              (SatelliteCapabilities) ar.result);
        }
        ((ResultReceiver) ar.userObj).send(error, bundle);
      }
      case EVENT_IS_SATELLITE_PROVISIONED_DONE -> {
        int error = getSatelliteError(ar);
        Bundle bundle = new Bundle();
        if (error == SatelliteManager.SATELLITE_ERROR_NONE) {
          // The cache changes only on success; an error leaves the last known value.
          mIsSatelliteProvisioned = (Boolean) ar.result;
          bundle.putBoolean(SatelliteManager.KEY_SATELLITE_PROVISIONED, mIsSatelliteProvisioned);
        }
        ((ResultReceiver) ar.userObj).send(error, bundle);
      }
      case EVENT_START_SATELLITE_TRANSMISSION_UPDATES_DONE -> {
        @SuppressWarnings("unchecked")
        Pair<IIntegerConsumer, ISatelliteTransmissionUpdateCallback> request =
            (Pair<IIntegerConsumer, ISatelliteTransmissionUpdateCallback>) ar.userObj;
        int error = getSatelliteError(ar);
        if (error == SatelliteManager.SATELLITE_ERROR_NONE) {
          // Added only once the modem has started; repeated successful starts add the same
          // callback again.
          mSatelliteTransmissionUpdateCallbacks.add(request.second);
        }
        accept(request.first, error);
      }
      case EVENT_SATELLITE_PROVISION_STATE_CHANGED -> {
        boolean provisioned = (Boolean) ar.result;
        // Cached before the callbacks are told, so one that queries isSatelliteProvisioned sees
        // the new value.
        mIsSatelliteProvisioned = provisioned;
        for (ISatelliteProvisionStateCallback callback : mSatelliteProvisionStateCallbacks) {
          try {
            callback.onSatelliteProvisionStateChanged(provisioned);
          } catch (RemoteException e) {
            // A RemoteException means the callback's process is gone; the callback is dropped and
            // the loop goes on over its snapshot.
            mSatelliteProvisionStateCallbacks.remove(callback);
          }
        }
      }
      case EVENT_SATELLITE_MODEM_STATE_CHANGED -> {
        int state = (Integer) ar.result;
        for (ISatelliteStateCallback callback : mSatelliteStateCallbacks) {
          try {
            callback.onSatelliteModemStateChanged(state);
          } catch (RemoteException e) {
            mSatelliteStateCallbacks.remove(callback);
          }
        }
      }
      case EVENT_SATELLITE_POSITION_INFO_CHANGED -> {
        PointingInfo pointingInfo = (PointingInfo) ar.result;
        for (ISatelliteTransmissionUpdateCallback callback : mSatelliteTransmissionUpdateCallbacks) {
          try {
            callback.onSatellitePositionChanged(pointingInfo);
          } catch (RemoteException e) {
            mSatelliteTransmissionUpdateCallbacks.remove(callback);
          }
        }
      }
      case EVENT_DATAGRAM_TRANSFER_STATE_CHANGED -> {
        // A state of neither direction, idle or unknown, is that of both. The modem's state
        // carries no pending count and no error.
        int state = (Integer) ar.result;
        for (ISatelliteTransmissionUpdateCallback callback : mSatelliteTransmissionUpdateCallbacks) {
          try {
            // For example, SENDING reaches only onSendDatagramStateChanged, RECEIVING only
            // onReceiveDatagramStateChanged, and idle reaches both. A RemoteException from the
            // send call skips the receive call and drops the callback.
            if (state != SatelliteManager.SATELLITE_DATAGRAM_TRANSFER_STATE_RECEIVING) {
              callback.onSendDatagramStateChanged(state, 0, SatelliteManager.SATELLITE_ERROR_NONE);
            }
            if (state != SatelliteManager.SATELLITE_DATAGRAM_TRANSFER_STATE_SENDING) {
              callback.onReceiveDatagramStateChanged(state, 0,
                  SatelliteManager.SATELLITE_ERROR_NONE);
            }
          } catch (RemoteException e) {
            mSatelliteTransmissionUpdateCallbacks.remove(callback);
          }
        }
      }
      case EVENT_SATELLITE_DATAGRAMS_RECEIVED -> {
        @SuppressWarnings("unchecked")
        Pair<SatelliteDatagram, Integer> received = (Pair<SatelliteDatagram, Integer>) ar.result;
        // Taken once before the loop, so every callback sees the same id for this datagram, and
        // the next datagram gets the next id.
        long datagramId = mNextDatagramId++;
        for (ISatelliteDatagramCallback callback : mSatelliteDatagramCallbacks) {
          try {
            callback.onSatelliteDatagramReceived(datagramId, received.first, received.second,
                new IVoidConsumer.Stub() {
                  @Override
                  public void accept() {
                    logd("datagram " + datagramId + " acknowledged");
                  }
                });
          } catch (RemoteException e) {
            mSatelliteDatagramCallbacks.remove(callback);
          }
        }
      }
      default -> logd("unexpected message " + msg.what);
    }
  }

  /**
   * A dead caller is logged, not rethrown, so the handler goes on with its next message.
   */
  private static void accept(IIntegerConsumer callback, int error) {
    try {
      callback.accept(error);
    } catch (RemoteException e) {
      logd("the caller is gone: " + e);
    }
  }

  /**
   * The error that ar holds: NONE where it has no exception, SATELLITE_ERROR where the exception is
   * not a satellite one.
   */
  private static int getSatelliteError(AsyncResult ar) {
    if (ar.exception == null) {
      return SatelliteManager.SATELLITE_ERROR_NONE;
    }
    // For example, a SatelliteException gives its own code, while an IllegalStateException or any
    // other exception gives the generic SATELLITE_ERROR.
    return ar.exception instanceof SatelliteManager.SatelliteException e
        ? e.getErrorCode() : SatelliteManager.SATELLITE_ERROR;
  }

  static void logd(String log) {
    Log.d(TAG, log);
  }
}
